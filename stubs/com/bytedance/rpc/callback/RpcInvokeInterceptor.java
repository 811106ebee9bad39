package com.bytedance.rpc.callback;

/** Stand-in for the RPC SDK's invocation interceptor (the SDK is not served; nothing here calls one). */
public interface RpcInvokeInterceptor {
}
