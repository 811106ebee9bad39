// Stand-in for the Kuaishou ad SDK (proprietary, not served): the SDK's record of a loaded ad.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
