package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;
import java.util.List;
import java.util.Map;
import unnamed.BitrateInfo;

/**
 * Stand-in for the video SDK's model of a fetched video (the SDK is not served): the members the
 * engine calls, under the names it calls them by.
 */
public interface IVideoModel {
    enum Format { DASH, HLS, MP4 }

    enum Source { VOD, LIVE }

    boolean hasData();

    Source getSource();

    boolean oOoOo0oO(Format format);

    boolean oOOooO0O();

    boolean oOOOo000(int key);

    String oo00OoO(int key);

    int oOoo0ooo(int key);

    long o000oooo(int key);

    float o00O0o(int key);

    String o000O0Oo();

    String O0O00();

    String oO0oOO0();

    String oO0000OO(Resolution resolution);

    String oO00OooO(Resolution resolution);

    String[] o0O00O0o();

    String[] OO00000(Resolution resolution, Map<Integer, String> params);

    BitrateInfo o00o000o(Resolution resolution, Map<Integer, String> params);

    BitrateInfo ooOo000o(Resolution resolution, int mediaType, Map<Integer, String> params, boolean audio);

    BitrateInfo oOo000o0(Resolution resolution, int mediaType, Map<Integer, String> params);

    BitrateInfo oOo00OO(Resolution resolution, Map<Integer, String> params, boolean audio);

    BitrateInfo o0oo0oo0(Resolution resolution, Map<Integer, String> params, boolean audio);

    List<BitrateInfo> oO0Oo0();

    Resolution[] o00o00O0();

    String[] o000oOoO();

    String oooooOOo();

    void oOOO00o(Object value);
}
