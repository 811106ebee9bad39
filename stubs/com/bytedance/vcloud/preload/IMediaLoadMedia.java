// Stand-in for the video cloud SDK's preload media interface (com.bytedance.vcloud, not served): a media
// item to preload, under the SDK's (obfuscated) member names as the app calls them.
package com.bytedance.vcloud.preload;

import java.util.List;

public interface IMediaLoadMedia {
    /** The media's urls. */
    List<String> o0O00O0o();

    /** Its id. */
    String oOo00OO();

    /** Its title. */
    String oOoo0ooo();

    /** Its duration, ms. */
    void OO00000(long duration);
}
