/*
 * Gathers per-request settings from a client context: interceptors, handlers, extensions, headers,
 * queries and timeouts. Interceptors come from two sources, the context and a local list guarded
 * by its own lock, and are merged into one array on each call. The array getters copy context
 * lists into fresh arrays and return an empty array instead of null. Headers and queries from the
 * context's config are merged into caller maps before the context may process the request.
 */
package unnamed;

import com.bytedance.rpc.RpcConfig;
import com.bytedance.rpc.RpcRequestModifier;
import com.bytedance.rpc.callback.RpcInterceptor;
import com.bytedance.rpc.callback.RpcInvokeInterceptor;
import com.bytedance.sdk.pai.proguard.rpc.RpcExtension;
import com.bytedance.sdk.pai.proguard.rpc.RpcHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RpcRequestConfig {
    /**
     * Locally added interceptors; every read and write locks on this list itself.
     */
    public final List<RpcInterceptor> interceptors = new ArrayList<>(4);
    public RpcClientContext host;
    public RpcRequestModifier requestModifier;

    public RpcRequestConfig(RpcClientContext clientContext) {
        this.host = clientContext;
        // Built once from the context, it supplies the timeouts read by getTotalTimeout.
        this.requestModifier = new RpcRequestModifier(this.host);
    }

    public RpcInvokeInterceptor[] getInvokeInterceptors() {
        List<RpcInvokeInterceptor> invokeInterceptors = this.host.getInvokeInterceptors();
        // A null list from the context gives an empty array; toArray into an array of exact size
        // fills it in place.
        RpcInvokeInterceptor[] rpcInvokeInterceptorArr = new RpcInvokeInterceptor[invokeInterceptors == null ? 0 : invokeInterceptors.size()];
        if (rpcInvokeInterceptorArr.length > 0) {
            invokeInterceptors.toArray(rpcInvokeInterceptorArr);
        }
        return rpcInvokeInterceptorArr;
    }

    public RpcHandler[] getHandlers() {
        List<RpcHandler> handlers = this.host.getHandlers();
        RpcHandler[] handlerArr = new RpcHandler[handlers == null ? 0 : handlers.size()];
        if (handlerArr.length > 0) {
            handlers.toArray(handlerArr);
        }
        return handlerArr;
    }

    public RpcExtension[] getExtensions() {
        List<RpcExtension> extensions = this.host.getExtensions();
        RpcExtension[] extensionArr = new RpcExtension[extensions == null ? 0 : extensions.size()];
        if (extensionArr.length > 0) {
            extensions.toArray(extensionArr);
        }
        return extensionArr;
    }

    // Context interceptors first, followed by the locally added ones
    public RpcInterceptor[] getAllInterceptors() {
        int i;
        List<RpcInterceptor> hostInterceptors = this.host.getInterceptors();
        List<RpcInterceptor> list;
        synchronized (this.interceptors) {
            // Copied under the lock so the merge below works on a stable snapshot while other
            // threads add or remove.
            list = new ArrayList<>(this.interceptors);
        }
        int i2 = 0;
        if (hostInterceptors == null) {
            i = 0;
        } else {
            i = hostInterceptors.size();
        }
        if (list != null) {
            i2 = list.size();
        }
        // For example, two context interceptors and one local one give an array of three: the
        // context's fill slots 0 and 1 and the local one goes into slot 2.
        RpcInterceptor[] rpcInterceptorArr = new RpcInterceptor[i + i2];
        if (i > 0) {
            // The array is larger than the list, so toArray sets the slot just past the copied
            // items to null; the loop below overwrites it.
            hostInterceptors.toArray(rpcInterceptorArr);
        }
        if (i2 > 0) {
            if (i == 0) {
                list.toArray(rpcInterceptorArr);
            } else {
                for (int i3 = 0; i3 < i2; i3++) {
                    rpcInterceptorArr[i + i3] = list.get(i3);
                }
            }
        }
        return rpcInterceptorArr;
    }

    public void addInterceptor(RpcInterceptor rpcInterceptor) {
        if (rpcInterceptor != null) {
            List<RpcInterceptor> list = this.interceptors;
            synchronized (list) {
                // Duplicates by equals are skipped, so an interceptor is held at most once; null
                // is ignored.
                if (!list.contains(rpcInterceptor)) {
                    this.interceptors.add(rpcInterceptor);
                }
            }
        }
    }

    public void removeInterceptor(RpcInterceptor rpcInterceptor) {
        if (rpcInterceptor != null) {
            List<RpcInterceptor> list = this.interceptors;
            synchronized (list) {
                this.interceptors.remove(rpcInterceptor);
            }
        }
    }

    public RpcRequestModifier getRequestModifier() {
        return this.requestModifier;
    }

    public boolean prepareRequest(String str, Map<String, String> map, Map<String, String> map2) {
        RpcConfig rpcConfig = getRpcConfig();
        // Config entries are put in first, overwriting same-named caller entries, so
        // processRequest sees the merged maps.
        map.putAll(rpcConfig.getHeaders());
        map2.putAll(rpcConfig.getQueries());
        if (str == null) {
            // A null first argument skips the context and reports success.
            return true;
        }
        return this.host.processRequest(str, map, map2);
    }

    // Sum of all timeouts plus a margin, or 0 if any of them is not set
    public long getTotalTimeout() {
        long connectTimeout = this.requestModifier.getConnectTimeout();
        long readTimeout = this.requestModifier.getReadTimeout();
        long writeTimeout = this.requestModifier.getWriteTimeout();
        if (connectTimeout <= 0 || readTimeout <= 0 || writeTimeout <= 0) {
            return 0L;
        }
        // For example, timeouts of 1000, 2000 and 3000 give 6100.
        return connectTimeout + readTimeout + writeTimeout + 100;
    }

    public RpcConfig getRpcConfig() {
        return this.host.getConfig();
    }
}
