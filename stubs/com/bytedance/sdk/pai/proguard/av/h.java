package com.bytedance.sdk.pai.proguard.av;

import android.view.Surface;

/**
 * Stand-in for the super-resolution renderer factory (GL and native code, not served). There is
 * no renderer here: b() finds none, so the engine takes its own path without super-resolution.
 */
public class h {
    public static h b() {
        return null;
    }

    /** The last renderer error. */
    public String a() {
        return "no super-resolution renderer";
    }

    public boolean a(int type) {
        return false;
    }

    public boolean a(Surface surface, boolean updateDisplay) {
        return false;
    }

    public k a(boolean superResolution, int type) {
        return null;
    }
}
