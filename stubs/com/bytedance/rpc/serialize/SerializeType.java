package com.bytedance.rpc.serialize;

/** Stand-in for the RPC SDK's body formats (the SDK is not served): JSON. */
public enum SerializeType {
    JSON
}
