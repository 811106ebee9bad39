package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import java.io.File;
import org.json.JSONArray;

/** The video engine's URL and file helpers. */
public final class FileUtils2 {
    private FileUtils2() {}

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmptyArray(JSONArray array) {
        return isEmpty(array);
    }

    /** Deletes what a folder holds, keeping the folder. */
    public static void cleanDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
    }

    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            cleanDirectory(file);
        }
        file.delete();
    }

    /** The fetch URL with its scheme made https. */
    public static String rewriteUrl(String url) {
        return url != null && url.startsWith("http://") ? "https://" + url.substring(7) : url;
    }

    public static String getCacheKey(Context context, String url) {
        return Base64Codec.generateFileKey(context, url);
    }

    /** The screen brightness from 0 to 1, or -1 when the setting cannot be read. */
    public static float getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0F;
        } catch (Settings.SettingNotFoundException e) {
            return -1.0F;
        }
    }

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    public static String getQueryParam(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    /** The URL with the parameter set to the value, replacing an earlier value. */
    public static String setQueryParam(String url, String name, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, v);
                }
            }
        }
        return builder.appendQueryParameter(name, value).build().toString();
    }

    /** Appends "name=value" pairs to the URL's query. */
    public static String addParam(String url, String params) {
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
    }

    /** The URL with its host replaced by the given one (which may carry a port). */
    public static String replaceHost(String url, String host) {
        Uri uri = Uri.parse(url);
        String old = uri.getEncodedAuthority();
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(host)) {
            return url;
        }
        return uri.buildUpon().encodedAuthority(host).build().toString();
    }
}
