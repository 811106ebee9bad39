// Stand-in for the Kuaishou ad SDK (proprietary, not served): what the SDK knows of one ad.
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
