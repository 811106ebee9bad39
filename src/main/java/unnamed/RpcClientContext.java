package unnamed;

import com.bytedance.rpc.RpcConfig;
import com.bytedance.rpc.callback.RpcInterceptor;
import com.bytedance.rpc.callback.RpcInvokeInterceptor;
import com.bytedance.sdk.pai.proguard.rpc.RpcExtension;
import com.bytedance.sdk.pai.proguard.rpc.RpcHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An RPC client: its settings, interceptors, handlers and extensions. */
public class RpcClientContext {
    private final RpcConfig config;
    private final List<RpcInvokeInterceptor> invokeInterceptors = new ArrayList<>();
    private final List<RpcHandler> handlers = new ArrayList<>();
    private final List<RpcExtension> extensions = new ArrayList<>();
    private final List<RpcInterceptor> interceptors = new ArrayList<>();

    public RpcClientContext(RpcConfig config) {
        this.config = config;
    }

    public RpcConfig getConfig() {
        return config;
    }

    public List<RpcInvokeInterceptor> getInvokeInterceptors() {
        return invokeInterceptors;
    }

    public List<RpcHandler> getHandlers() {
        return handlers;
    }

    public List<RpcExtension> getExtensions() {
        return extensions;
    }

    /** The client's interceptors: they run before those of a request's settings. */
    public List<RpcInterceptor> getInterceptors() {
        return interceptors;
    }

    /** Whether a call can carry the header named name: its headers or queries hold it. */
    public boolean processRequest(String name, Map<String, String> headers, Map<String, String> queries) {
        return headers.containsKey(name) || queries.containsKey(name);
    }
}
