package unnamed;

import org.json.JSONObject;

/** Takes the playback events the video engine's logger sends to VideoEventManager. */
public interface EventUploader {
    void onEvent(JSONObject event);
}
