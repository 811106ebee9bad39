package com.bytedance.sdk.pai.proguard.au;

/** Stand-in for the device benchmark the engine logs (native, not served): nothing was measured. */
public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public double b() {
        return 0.0;
    }
}
