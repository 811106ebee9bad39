package unnamed;

import com.bytedance.vcloud.abrmodule.ABRResult;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;
import java.util.Map;

/** Stand-in for the adaptive-bitrate module the engine drives (the ABR SDK is not served). */
public interface AbrController {
    void configure(int key, int value);
    void setParam(int key, int value);
    void setInfoListener(IABRInfoListener listener);
    void init(IInitParams params, IPlayStateSupplier supplier);
    void setDeviceInfo(IDeviceInfo info);
    void setTracks(Map<String, Object> video, Map<String, Object> audio);
    ABRResult getResult();
    void start();
    void stop();
    void pause();
    void resume();
    void release();
}
