/*
 * Bundles one RPC method invocation (its method metadata, arguments, callback, matcher and a
 * request id) and works out at construction the Type the response should be read as. Asynchronous
 * calls take that type from the generic argument of the supplied callback type, and synchronous
 * calls take it from the method's return type or a Class argument. Most getters forward to
 * MethodMeta, and matchesHeaders runs the matcher's prepareRequest over the method's header names.
 */
package unnamed;

import com.bytedance.rpc.RpcConfig;
import com.bytedance.rpc.callback.RpcCallback;
import com.bytedance.rpc.serialize.SerializeType;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Map;

public class RpcRequest
{
    public MethodMeta methodInfo;
    public Object[] args;
    public RpcCallback callback;
    public int requestId;
    public static com.bytedance.sdk.pai.proguard.d.c requestIdGenerator;
    public Type responseType;
    public Type rawType;
    public RpcRequestConfig matcher;
    public RpcConfig config;
    
    /**
     * rawType must be set before the branch, because the synchronous path passes it to
     * resolveTypeFromArgs.
     */
    public RpcRequest(final RpcRequestConfig matcher, final MethodMeta methodInfo, final Object[] args, final RpcCallback callback, final Type type) {
        this.matcher = matcher;
        this.methodInfo = methodInfo;
        this.args = args;
        this.callback = callback;
        // Each request takes its id from the static generator shared by all instances.
        this.requestId = RpcRequest.requestIdGenerator.a();
        this.rawType = com.bytedance.sdk.pai.proguard.d.f.b(methodInfo.getReturnType());
        if (this.isAsyncCall()) {
            this.responseType = this.resolveResponseType(callback, type);
        }
        else {
            this.responseType = this.resolveTypeFromArgs(args, this.rawType);
        }
    }
    
    /**
     * Only a type of exactly Object.class is replaced, and the last Class argument wins: for args
     * {"x", String.class, Integer.class} the result is Integer.class. With no Class argument or an
     * empty array, the given type is returned.
     */
    public final Type resolveTypeFromArgs(final Object[] array, final Type type) {
        Type o = null;
        if (type == Object.class && array.length > 0) {
            for (final Object o2 : array) {
                if (o2 instanceof Class) {
                    o = (Type)o2;
                }
            }
        }
        if (o != null) {
            return o;
        }
        return type;
    }
    
    public MethodMeta getMethodInfo() {
        return this.methodInfo;
    }
    
    public Class getRawClass() {
        return this.methodInfo.getRawClass();
    }
    
    public boolean isAsyncCall() {
        return this.methodInfo.isAsyncCall();
    }
    
    public String getMethodName() {
        return this.methodInfo.getMethodName();
    }
    
    public Method getMethod() {
        return this.methodInfo.getMethod();
    }
    
    public int getRequestId() {
        return this.requestId;
    }
    
    public String getServiceName() {
        return this.methodInfo.getServiceName();
    }
    
    public boolean isOneway() {
        return this.methodInfo.isOneway();
    }
    
    /**
     * With no header names, prepareRequest is called once with a null name and its result is
     * returned; otherwise every name must pass, so three names with two successes gives 2 != 3 and
     * false.
     */
    public boolean matchesHeaders(final Map<String, String> map, final Map<String, String> map2) {
        final String[] headerNames = this.methodInfo.getHeaderNames();
        final int n = (headerNames == null) ? 0 : headerNames.length;
        if (n == 0) {
            return this.matcher.prepareRequest(null, map, map2);
        }
        int n2 = 0;
        // There is no early exit, so prepareRequest() runs for every name even after one has failed.
        for (int i = 0; i < n; ++i) {
            if (this.matcher.prepareRequest(headerNames[i], map, map2)) {
                ++n2;
            }
        }
        return n2 == n;
    }
    
    public SerializeType getSerializeType() {
        return this.methodInfo.getSerializeType();
    }
    
    /**
     * For a type such as RpcCallback<List<String>> this yields List<String>; a type that is not
     * parameterized gives null.
     */
    public final Type resolveResponseType(final RpcCallback rpcCallback, final Type type) {
        Type type2 = null;
        if (type instanceof ParameterizedType) {
            final Type[] actualTypeArguments = ((ParameterizedType)type).getActualTypeArguments();
            if (actualTypeArguments != null && actualTypeArguments.length != 0) {
                type2 = actualTypeArguments[0];
            }
        }
        // A wildcard such as RpcCallback<?> carries no concrete type, so the first type argument
        // of the callback object's first generic interface is used instead, when that interface is
        // parameterized.
        if (type2 instanceof WildcardType) {
            Type[] genericInterfaces = null;
            if (rpcCallback != null) {
                genericInterfaces = rpcCallback.getClass().getGenericInterfaces();
            }
            if (genericInterfaces != null && genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
                type2 = ((ParameterizedType)genericInterfaces[0]).getActualTypeArguments()[0];
            }
        }
        return type2;
    }
    
    public RpcCallback getCallback() {
        return this.callback;
    }
    
    public Object[] getArgs() {
        return this.args;
    }
    
    public Type getResponseType() {
        return this.responseType;
    }
    
    public RpcRequestConfig getMatcher() {
        return this.matcher;
    }
    
    static {
        RpcRequest.requestIdGenerator = new com.bytedance.sdk.pai.proguard.d.c(1, 999999999);
    }
}
