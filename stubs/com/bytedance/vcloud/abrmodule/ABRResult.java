package com.bytedance.vcloud.abrmodule;

import java.util.ArrayList;
import java.util.List;
import unnamed.AbrBitrate;

/** Stand-in for the ABR SDK's prediction result (not served): the bitrates chosen, one per stream. */
public class ABRResult {
    private final List<AbrBitrate> bitrates = new ArrayList<>();

    /** The number of bitrates in the result. */
    public int getBitrateCount() {
        return bitrates.size();
    }

    public AbrBitrate getBitrateAt(int index) {
        return bitrates.get(index);
    }
}
