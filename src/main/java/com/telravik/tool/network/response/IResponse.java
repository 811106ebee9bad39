package com.telravik.tool.network.response;

/** The answer of a backend request: the parsed body, or an error code and message. */
public interface IResponse<T> {
    void onSuccess(T response);

    void onFailure(String code, String msg);
}
