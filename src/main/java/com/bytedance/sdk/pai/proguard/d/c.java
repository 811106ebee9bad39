package com.bytedance.sdk.pai.proguard.d;

import java.util.concurrent.atomic.AtomicInteger;

/** Ids from min to max, then from min again. */
public final class c {
    private final int min;
    private final int max;
    private final AtomicInteger next;

    public c(int min, int max) {
        this.min = min;
        this.max = max;
        this.next = new AtomicInteger(min);
    }

    /** The next id. */
    public int a() {
        return next.getAndUpdate(id -> id >= max ? min : id + 1);
    }
}
