package com.bytedance.rpc;

import unnamed.RpcClientContext;

/** Stand-in for the RPC SDK's per-request settings (the SDK is not served): the client's timeouts. */
public class RpcRequestModifier {
    private final RpcClientContext context;

    public RpcRequestModifier(RpcClientContext context) {
        this.context = context;
    }

    public long getConnectTimeout() {
        return context.getConfig().getConnectTimeout();
    }

    public long getReadTimeout() {
        return context.getConfig().getReadTimeout();
    }

    public long getWriteTimeout() {
        return context.getConfig().getWriteTimeout();
    }
}
