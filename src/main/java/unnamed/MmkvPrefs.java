/*
 * Persists one long timestamp and one text value in a single MMKV store named storeName. The store
 * is opened through MmkvFactory on every get or set. Keys are decoded once in the static
 * initializer.
 */
package unnamed;

import android.os.Build;

import com.tencent.mmkv.MMKV;

public class MmkvPrefs {
    public static final String storeName = StringDecoder.decode("");

    /**
     * Both keys are static finals, so each is assigned exactly once in the static block below.
     */
    public static final String timestampKey;
    public static final String textKey;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        timestampKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        textKey = StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Nothing is cached here; each accessor calls MmkvFactory.open again.
     */
    public static MMKV openStore() {
        MMKV mmkv = MmkvFactory.open(storeName);
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }

        return mmkv;
    }

    public static void setTimestamp(long timestamp) {
        // MMKV's encode overload for long stores the value under timestampKey.
        openStore().encode(timestampKey, timestamp);
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
    }

    public static void setText(String text) {
        openStore().encode(textKey, text);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static long getTimestamp() {
        // An unset key reads as 0, which cannot be told apart from a stored 0.
        long timestamp = openStore().getLong(timestampKey, 0L);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return timestamp;
    }

    public static String getText() {
        // Returns an empty string when no text has been stored.
        String text = openStore().getString(textKey, "");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return text;
    }
}
