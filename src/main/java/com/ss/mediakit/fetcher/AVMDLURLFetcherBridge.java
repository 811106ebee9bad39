/*
 * Declares a native method that passes a redirect URL, a URL list and an error message to a native
 * task pointer.
 */
package com.ss.mediakit.fetcher;

import unnamed.URLFetcher;

public class AVMDLURLFetcherBridge {
    private static native void _notifyFetcherResult(long mdlUnderlyingTaskCPtr, String redirectUrl, String URLList, String errorMsg);

    public static void setFetcher(URLFetcher fetcher) {}
}
