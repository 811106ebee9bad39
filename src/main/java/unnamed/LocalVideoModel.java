package unnamed;

import com.ss.ttvideoengine.model.IVideoModel;

/**
 * A video model the play-info service sent for a video id. The engine reads it through
 * IVideoModel; the service's answer decides whether a play error stops the engine.
 */
public abstract class LocalVideoModel implements IVideoModel {
    protected boolean stopOnError;

    public boolean shouldStopOnError() {
        return stopOnError;
    }
}
