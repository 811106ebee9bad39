// Stand-in for the Kuaishou ad SDK (proprietary, not served): ads are not rebuilt; its load manager answers each
// request with plain placeholder ads (KsLoadManager).
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
