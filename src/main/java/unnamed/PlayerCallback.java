package unnamed;

import com.ss.ttvideoengine.Resolution;

/** Told when the engine's stream bitrate changes. */
public interface PlayerCallback {
    void onBitrateChanged(Resolution resolution, int bitrate);
}
