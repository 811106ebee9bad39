package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import org.json.JSONArray;

/** The video engine's text and file helpers: keys, URL encodings, its cache folder. */
public final class Base64Codec {
    private Base64Codec() {}

    /** A setting value as text; null stays null. */
    public static String encode(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static String wrap(String value) {
        return value == null ? "" : value;
    }

    /** Base64 without padding or line breaks, safe in a URL or a file name. */
    public static String encodeKey(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // The URL conversions: with no proxy or encryption service here, a URL plays as given.
    public static String encryptUrl(String url) {
        return url;
    }

    public static String convertUrl(String url) {
        return url;
    }

    public static String convertPlayUrl(String url) {
        return url;
    }

    public static String convertSubUrl(String url) {
        return url;
    }

    /** The hex MD5 of a media id: the name of its cache file. */
    public static String generateFileKey(Context context, String id) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A trace id of the client id and the time, so each request of a client tells apart. */
    public static String createTraceId(String clientId, long time) {
        return (clientId == null ? "" : clientId) + "T" + Long.toHexString(time);
    }

    public static String getCacheDirectory(Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getCacheDir();
        return dir != null ? dir.getAbsolutePath() : null;
    }

    /** Empties the engine's temporary folder (getCacheDirectory + "mediattmp"). */
    public static void clearCacheDir(Context context) {
        String dir = getCacheDirectory(context);
        if (dir != null) {
            FileUtils2.cleanDirectory(new File(dir, "mediattmp"));
        }
    }

    public static void deleteFile(File file) {
        FileUtils2.deleteFile(file);
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none. */
    public static long getNetworkId(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null ? info.getType() : -1;
    }

    public static boolean isEmptyArray(JSONArray array) {
        return FileUtils2.isEmpty(array);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
