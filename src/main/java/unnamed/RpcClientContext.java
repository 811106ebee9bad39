package unnamed;

import com.alibaba.fastjson.JSON;
import com.bytedance.rpc.RpcConfig;
import com.bytedance.rpc.RpcRequestModifier;
import com.bytedance.rpc.callback.RpcCallback;
import com.bytedance.rpc.callback.RpcInterceptor;
import com.bytedance.rpc.callback.RpcInvokeInterceptor;
import com.bytedance.sdk.pai.proguard.rpc.RpcExtension;
import com.bytedance.sdk.pai.proguard.rpc.RpcHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An RPC client: its settings, interceptors, handlers and extensions, and the sending of a call. A call goes
 * as a JSON POST of its arguments to base URL/service/method and reads the JSON answer as the call's response
 * type.
 */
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

    /**
     * Sends one call: the settings' headers and queries, failing when one the method names is missing, then
     * the interceptors in turn, with the settings' timeouts. Answers the answer read as the response type; an
     * asynchronous call hands it, or the failure, to its callback instead.
     */
    public Object call(RpcRequest request) throws IOException {
        RpcCallback callback = request.isAsyncCall() ? request.getCallback() : null;
        try {
            Object result = exchange(request);
            if (callback != null) {
                callback.onSuccess(result);
            }
            return result;
        } catch (IOException | RuntimeException e) {
            if (callback == null) {
                throw e;
            }
            callback.onFailure(e);
            return null;
        }
    }

    private Object exchange(RpcRequest request) throws IOException {
        RpcRequestConfig settings = request.getMatcher();
        Map<String, String> headers = new LinkedHashMap<>();
        Map<String, String> queries = new LinkedHashMap<>();
        if (!request.matchesHeaders(headers, queries)) {
            throw new IOException("a header of " + request.getServiceName() + "." + request.getMethodName() + " is missing");
        }
        for (RpcInterceptor interceptor : settings.getAllInterceptors()) {
            interceptor.intercept(headers, queries);
        }
        StringBuilder url = new StringBuilder(config.getBaseUrl()).append('/').append(request.getServiceName())
                .append('/').append(request.getMethodName());
        char separator = '?';
        for (Map.Entry<String, String> query : queries.entrySet()) {
            url.append(separator).append(URLEncoder.encode(query.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(query.getValue(), "UTF-8"));
            separator = '&';
        }
        List<Object> arguments = new ArrayList<>();
        for (Object argument : request.getArgs()) {
            if (!(argument instanceof RpcCallback)) {
                arguments.add(argument);
            }
        }
        RpcRequestModifier modifier = settings.getRequestModifier();
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout((int) modifier.getConnectTimeout());
            connection.setReadTimeout((int) modifier.getReadTimeout());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(JSON.toJSONString(arguments).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            if (request.isOneway()) {
                return null;
            }
            String text = body.toString("UTF-8");
            Type type = request.getResponseType();
            return type == null ? JSON.parse(text) : JSON.parseObject(text, type);
        } finally {
            connection.disconnect();
        }
    }
}
