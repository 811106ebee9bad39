// Stand-in for the video cloud SDK's preload media interface (com.bytedance.vcloud, not served): a media
// item to preload, with the members the app implements (the duration one still under its obfuscated name).
package com.bytedance.vcloud.preload;

import java.util.List;

public interface IMediaLoadMedia {
    /** The media's urls. */
    List<String> getUrls();

    /** Its id. */
    String getId();

    /** Its title. */
    String getTitle();

    /** Its duration, ms. */
    void OO00000(long duration);
}
