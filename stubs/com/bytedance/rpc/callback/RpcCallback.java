package com.bytedance.rpc.callback;

/** Stand-in for the RPC SDK's answer callback (the SDK is not served). */
public interface RpcCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);
}
