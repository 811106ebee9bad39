package com.bytedance.vcloud.abrmodule;

/** Stand-in for the adaptive-bitrate module's callback type (the ABR SDK is not served); the engine's implementations carry no methods. */
public interface IInitParams {
}
