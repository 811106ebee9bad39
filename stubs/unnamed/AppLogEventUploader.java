package unnamed;

import org.json.JSONObject;

/** Stand-in for the AppLog analytics uploader (the AppLog SDK is not served): it is there only when AppLog is. */
public class AppLogEventUploader implements EventUploader {
    public static boolean hasAppLogLib() {
        try {
            Class.forName("com.bytedance.applog.AppLog");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onEvent(JSONObject event) {}
}
