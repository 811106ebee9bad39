package com.apm.insight.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the APM crash SDK's report header (the SDK is not served; crash reporting is not rebuilt): the
 * app's package and the Android level. The SDK's further header parts (OO00000, oOOOo000, oO00OooO,
 * o0oo0oo0, oooooOOo, oo00OoO) add nothing here.
 */
public class Header {
    private final JSONObject json = new JSONObject();

    public static Header create(Context context) {
        Header header = new Header();
        try {
            header.json.put("package", context.getPackageName());
            header.json.put("os_api", android.os.Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return header;
    }

    public static void OO00000(Header header) {
    }

    public static void oOOOo000(Header header) {
    }

    public void oO00OooO() {
    }

    public void o0oo0oo0() {
    }

    public void oooooOOo() {
    }

    public void oo00OoO() {
    }

    public JSONObject toJson() {
        return json;
    }
}
