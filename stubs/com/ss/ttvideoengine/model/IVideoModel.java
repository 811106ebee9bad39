/*
 * Declares, with no bodies, the calls a fetched video model answers: its source and format checks,
 * typed values read by int key, URLs and bitrate info per resolution, and its supported
 * resolutions and subtitle languages.
 */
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

    boolean hasFormat(Format format);

    boolean supportsBash();

    boolean getBooleanValue(int key);

    String getStringValue(int key);

    int getIntValue(int key);

    long getLongValue(int key);

    float getFloatValue(int key);

    String getSegmentType();

    String getVideoType();

    String getEncryptedKey();

    String getDefinition(Resolution resolution);

    String getUrl(Resolution resolution);

    String[] getCodecs();

    String[] getUrls(Resolution resolution, Map<Integer, String> params);

    BitrateInfo getBitrateInfo(Resolution resolution, Map<Integer, String> params);

    BitrateInfo getBitrateInfo(Resolution resolution, int mediaType, Map<Integer, String> params, boolean audio);

    BitrateInfo getBitrateInfo(Resolution resolution, int mediaType, Map<Integer, String> params);

    BitrateInfo oOo00OO(Resolution resolution, Map<Integer, String> params, boolean audio);

    BitrateInfo o0oo0oo0(Resolution resolution, Map<Integer, String> params, boolean audio);

    List<BitrateInfo> getBitrateInfoList();

    Resolution[] getSupportedResolutions();

    String[] getSubtitleLanguages();

    String getDnsCacheKey();

    void oOOO00o(Object value);
}
