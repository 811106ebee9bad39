/*
 * Adds a "cdid" entry to a JSON object. The value is resolved from the held device parameters, and
 * the entry is left out when the result is empty.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdidInfo extends JsonInfoProvider {
    public final DeviceParams deviceParams;

    @Override
    public String getName() {
        return "Cdid";
    }

    @Override
    public boolean addToJson(JSONObject jsonObject) throws JSONException {
        String cdid = DeviceInfoHelper.resolveCdid(this.deviceParams.cdid);
        // A null or empty resolved value makes the method return false and leaves the JSON object
        // unchanged.
        if (TextUtils.isEmpty(cdid)) {
            return false;
        }
        jsonObject.put("cdid", cdid);
        return true;
    }

    public CdidInfo(DeviceParams deviceParams) {
        super(true, false);
        this.deviceParams = deviceParams;
    }
}
