package com.bytedance.sdk.pai.proguard.av;

/** Stand-in for the super-resolution module's log hook (native, not served): it keeps the sink. */
public class g {
    public interface a_2 {
        int log(String tag, String message);
    }

    static a_2 sink;

    public static void a(a_2 logSink) {
        sink = logSink;
    }
}
