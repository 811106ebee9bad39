package com.bytedance.vcloud.abrmodule;

import java.util.Map;
import unnamed.AbrController;

/**
 * Stand-in for the ABR SDK's bitrate-selection module (native, not served). It keeps what the
 * engine configures and predicts nothing: its result is empty, so the engine keeps its own
 * resolution choice.
 */
public class DefaultABRModule implements AbrController {
    public DefaultABRModule(int algorithm) {}

    @Override public void configure(int key, int value) {}
    @Override public void setParam(int key, int value) {}
    @Override public void setInfoListener(IABRInfoListener listener) {}
    @Override public void init(IInitParams params, IPlayStateSupplier supplier) {}
    @Override public void setDeviceInfo(IDeviceInfo info) {}
    @Override public void setTracks(Map<String, Object> video, Map<String, Object> audio) {}

    @Override
    public ABRResult getResult() {
        return new ABRResult();
    }

    @Override public void start() {}
    @Override public void stop() {}
    @Override public void pause() {}
    @Override public void resume() {}
    @Override public void release() {}
}
