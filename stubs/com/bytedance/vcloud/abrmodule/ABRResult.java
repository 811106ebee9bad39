package com.bytedance.vcloud.abrmodule;

import java.util.ArrayList;
import java.util.List;
import unnamed.AbrBitrate;

/** Stand-in for the ABR SDK's prediction result (not served): the bitrates chosen, one per stream. */
public class ABRResult {
    private final List<AbrBitrate> bitrates = new ArrayList<>();

    /** The number of bitrates in the result. */
    public int oOoo0ooo() {
        return bitrates.size();
    }

    public AbrBitrate oOo00OO(int index) {
        return bitrates.get(index);
    }
}
