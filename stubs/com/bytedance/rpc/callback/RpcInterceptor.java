package com.bytedance.rpc.callback;

import java.util.Map;

/** Stand-in for the RPC SDK's request interceptor (the SDK is not served): changes a call's headers and queries. */
public interface RpcInterceptor {
    void intercept(Map<String, String> headers, Map<String, String> queries);
}
