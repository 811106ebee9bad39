// Stand-in for the Kuaishou ad SDK (proprietary, not served): a native ad, data that the app draws itself.
package com.kwad.sdk.api;

public class KsNativeAd extends PlaceholderAd {
    KsNativeAd(KsScene scene) {
        super(scene, false);
    }
}
