package com.bytedance.rpc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the RPC SDK's client settings (the SDK is not served): the headers and query parameters every
 * call carries, and the timeouts in milliseconds (0: none set).
 */
public class RpcConfig {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> queries = new LinkedHashMap<>();
    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;

    public RpcConfig(long connectTimeout, long readTimeout, long writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getQueries() {
        return queries;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }
}
