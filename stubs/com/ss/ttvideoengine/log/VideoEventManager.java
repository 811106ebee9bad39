package com.ss.ttvideoengine.log;

import org.json.JSONObject;
import unnamed.EventUploader;

/**
 * Stand-in for the video SDK's event manager (the SDK and its telemetry service are not served):
 * it keeps the logger version the engine asks for, and hands each playback event to the uploader
 * the app set; without one the event goes nowhere.
 */
public class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();

    private int loggerVersion = 1;
    private EventUploader uploader;

    public int getLoggerVersion() {
        return loggerVersion;
    }

    public void setLoggerVersion(int version) {
        loggerVersion = version;
    }

    public synchronized void setUploader(EventUploader uploader) {
        this.uploader = uploader;
    }

    public synchronized void addEvent(boolean local, JSONObject event) {
        if (uploader != null) {
            uploader.onEvent(event);
        }
    }
}
