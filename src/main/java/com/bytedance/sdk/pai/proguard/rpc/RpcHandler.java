package com.bytedance.sdk.pai.proguard.rpc;

/** A handler of an RPC client (none is registered here). */
public interface RpcHandler {
}
