package com.ss.ttvideoengine;

import java.util.Map;

/**
 * Stand-in for the video SDK's resolution enum (the SDK is not served): the five definitions a
 * video model offers, plus Auto and Undefine. A map handed to toString names a definition by its
 * index; without one the definition's own name is used.
 */
public enum Resolution {
    Undefine(-1, ""),
    Standard(0, "360p"),
    High(1, "480p"),
    SuperHigh(2, "720p"),
    ExtremelyHigh(3, "1080p"),
    FourK(4, "4k"),
    Auto(5, "auto");

    private static final Resolution[] ALL = {Standard, High, SuperHigh, ExtremelyHigh, FourK};
    private final int index;
    private final String definition;

    Resolution(int index, String definition) {
        this.index = index;
        this.definition = definition;
    }

    public int getIndex() {
        return index;
    }

    public String toString(Map<Integer, String> definitions) {
        String name = definitions == null ? null : definitions.get(index);
        return name != null ? name : definition;
    }

    public String toString(int type) {
        return definition;
    }

    public static Resolution[] getAllResolutions() {
        return ALL.clone();
    }

    /** The resolution with this index, or null when none has it. */
    public static Resolution valueOf(int index) {
        for (Resolution r : values()) {
            if (r.index == index) {
                return r;
            }
        }
        return null;
    }
}
