package unnamed;

import com.bytedance.rpc.callback.RpcCallback;
import com.bytedance.rpc.serialize.SerializeType;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * An RPC method: a method of a service interface. It is called asynchronously when its last parameter is an
 * RpcCallback, and one way when it answers nothing.
 */
public class MethodMeta {
    private final String serviceName;
    private final Method method;
    private final String[] headerNames;

    /** headerNames: the headers every call of it must carry. */
    public MethodMeta(String serviceName, Method method, String... headerNames) {
        this.serviceName = serviceName;
        this.method = method;
        this.headerNames = headerNames;
    }

    public Type getReturnType() {
        return method.getGenericReturnType();
    }

    /** The service interface. */
    public Class getRawClass() {
        return method.getDeclaringClass();
    }

    public boolean isAsyncCall() {
        Class<?>[] types = method.getParameterTypes();
        return types.length > 0 && RpcCallback.class.isAssignableFrom(types[types.length - 1]);
    }

    public String getMethodName() {
        return method.getName();
    }

    public Method getMethod() {
        return method;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isOneway() {
        return method.getReturnType() == void.class && !isAsyncCall();
    }

    public String[] getHeaderNames() {
        return headerNames;
    }

    public SerializeType getSerializeType() {
        return SerializeType.JSON;
    }
}
