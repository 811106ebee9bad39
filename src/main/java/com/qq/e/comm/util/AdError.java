/*
 * Holds an integer error code and a message in public, mutable fields with matching getters; the
 * no-argument constructor leaves them as 0 and null.
 */
package com.qq.e.comm.util;

public class AdError {
    
    public int errorCode;
    
    public String errorMsg;
    
    public AdError() {}
    
    public AdError(int errorCode, String errorMsg) {
        super();
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
