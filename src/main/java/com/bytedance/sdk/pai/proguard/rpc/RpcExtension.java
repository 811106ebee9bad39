package com.bytedance.sdk.pai.proguard.rpc;

/** An extension of an RPC client (none is registered here). */
public interface RpcExtension {
}
