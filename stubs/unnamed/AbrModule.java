package unnamed;

import com.bytedance.vcloud.abrmodule.ABRResult;

/** Stand-in for the ABR SDK's start-bitrate predictor (not served). */
public interface AbrModule {
    ABRResult predict();
}
