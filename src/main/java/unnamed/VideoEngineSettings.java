/*
 * Keeps video engine settings in memory and in a private SharedPreferences file. The constructor
 * loads the stored values, and updateFromJson then merges a settings JSON object into the fields.
 * When a tracked field has changed, it writes them through saveToEditor and apply(). Only
 * bufferTimeout, the two host lists and hostSelect are written and read back; the other fields
 * live only in this instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoEngineSettings {

    // SETTINGS
    public Context context;
    public SharedPreferences prefs;

    public JSONArray hostList;
    public JSONArray hostListV2;

    // 网络缓冲区超时时间（buffer timeout）
    public int bufferTimeout;

    // 网络请求重试配置
    public int retryOpen = -1;
    public int retryTimeoutSec = -1;

    // byte_vod_license_control
    public int licenseControl = 0;

    public int dnsFirst = -1;

    // bytevc1_enable
    public int bytevc1Enable = 0;

    // hardware_decode_enable
    public int hardwareDecode = 0;

    // 域名选择开关
    public boolean hostSelect = false;

    // Settings model
    public static String settingModelKey = "TTVideoEngineSettingModel";

    // Settings Keys
    public static String bufferTimeoutKey = "buffer_timeout";
    public static String byteVodHostKey = "byte_vod_host";
    public static String byteVodHostV2Key = "byte_vod_host_v2";
    public static String hostSelectKey = "host_select";
    public static String httpRetryKey = "http_retry_when_fail";
    public static String enableExpireKey = "enable_expire";
    public static String bytevc1EnableKey = "bytevc1_enable";
    public static String httpDnsFirstKey = "http_dns_first";
    public static String licenseControlKey = "byte_vod_license_control";
    public static String hardwareDecodeKey = "hardware_decode_enable";

    // SharedPreferences
    public static String prefsName = "com.video.ttvideosetting";

    public VideoEngineSettings(Context context) throws JSONException {
        // The application context is kept so the instance does not hold on to an Activity or other
        // short-lived context.
        this.context = context.getApplicationContext();
        prefs = getPrefs(this.context);
        loadFromPrefs();
    }

    public void updateFromJson(JSONObject setttingModel) {
        if (setttingModel == null) {
            return;
        }
        Logger.log(settingModelKey, setttingModel.toString());
        boolean updated = false;
        // getJsonInt returns -1 for a missing or non-numeric key, so only values of 0 or more are
        // taken. For example, {"buffer_timeout": 15} with a current 30 sets 15 and marks the
        // settings for saving.
        int bufferTimeout = getJsonInt(setttingModel, bufferTimeoutKey);
        if (bufferTimeout >= 0 && bufferTimeout != this.bufferTimeout) {
            this.bufferTimeout = bufferTimeout;
            updated = true;
        }

        // A missing or empty array leaves the previous list in place.
        JSONArray hostList = getJsonArray(setttingModel, byteVodHostKey);
        if (hostList != null && hostList.length() > 0) {
            this.hostList = hostList;
            updated = true;
        }

        JSONArray hostListV2 = getJsonArray(setttingModel, byteVodHostV2Key);
        if (hostListV2 != null && hostListV2.length() > 0) {
            this.hostListV2 = hostListV2;
            updated = true;
        }

        // optBoolean yields false when the key is missing, so a model without host_select switches
        // hostSelect off if it was on.
        boolean hostSelect = getJsonBoolean(setttingModel, hostSelectKey);
        if (hostSelect != this.hostSelect) {
            this.hostSelect = hostSelect;
            updated = true;
        }

        // The retry, DNS, bytevc1 and hardware-decode values are copied when present but do not
        // set updated, so on their own they trigger no write.
        JSONObject httpOption = setttingModel.optJSONObject(httpRetryKey);
        if (httpOption != null) {
            if (httpOption.has("is_open")) {
                this.retryOpen = httpOption.optInt("is_open");
            }
            if (httpOption.has("time_out_sec")) {
                this.retryTimeoutSec = httpOption.optInt("time_out_sec");
            }
        }

        if (setttingModel.has(httpDnsFirstKey)) {
            this.dnsFirst = setttingModel.optInt(httpDnsFirstKey);
        }

        if (setttingModel.has(bytevc1EnableKey)) {
            this.bytevc1Enable = setttingModel.optInt(bytevc1EnableKey);
        }

        if (setttingModel.has(hardwareDecodeKey)) {
            this.hardwareDecode = setttingModel.optInt(hardwareDecodeKey);
        }

        // Any value other than -1 is taken, including other negatives; the change sets updated,
        // but saveToEditor does not write this field.
        int licenseControl = getJsonInt(setttingModel, licenseControlKey);
        if (licenseControl != -1 && licenseControl != this.licenseControl) {
            this.licenseControl = licenseControl;
            updated = true;
        }

        if (updated) {
            SharedPreferences.Editor editor = this.prefs.edit();
            saveToEditor(editor);
            editor.apply();
        }

    }

    public int getJsonInt(JSONObject setttingModel, String key) {
        return setttingModel.optInt(key, -1);
    }

    public JSONArray getJsonArray(JSONObject setttingModel, String key) {
        return setttingModel.optJSONArray(key);
    }

    public boolean getJsonBoolean(JSONObject setttingModel, String key) {
        return setttingModel.optBoolean(key);
    }

    // editor.apply() should be called after this
    public void saveToEditor(SharedPreferences.Editor editor) {
        editor.putInt(bufferTimeoutKey, bufferTimeout);
        // Host lists are written only when FileUtils2.isEmpty reports them non-empty, so an
        // earlier stored list is otherwise kept.
        if (!FileUtils2.isEmpty(hostList)) {
            editor.putString(byteVodHostKey, hostList.toString());
        }
        if (!FileUtils2.isEmpty(hostListV2)) {
            editor.putString(byteVodHostV2Key, hostListV2.toString());
        }

        editor.putBoolean(hostSelectKey, hostSelect);
    }

    // load values from SharedPreferences
    public void loadFromPrefs() {
        // 30 is used when no buffer timeout has been stored yet.
        bufferTimeout = prefs.getInt(bufferTimeoutKey, 30);

        String hostListJson = prefs.getString(byteVodHostKey, null);
        String hostListJsonV2 = prefs.getString(byteVodHostV2Key, null);

        // Both lists are parsed in one try block, so if the first string fails to parse, the
        // second is not parsed either and both fields keep their earlier values.
        try {
            // A missing or empty stored string leaves the field unchanged, which is null on first
            // load.
            if (!TextUtils.isEmpty(hostListJson)) {
                hostList = new JSONArray(hostListJson);
            }
            if (!TextUtils.isEmpty(hostListJsonV2)) {
                hostListV2 = new JSONArray(hostListJsonV2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hostSelect = prefs.getBoolean(hostSelectKey, false);
    }

    public final SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
