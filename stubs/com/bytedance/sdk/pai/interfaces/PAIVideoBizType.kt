// Stand-in for ByteDance's PAI SDK (not served): what the AI video widget asks the host to unlock.
package com.bytedance.sdk.pai.interfaces

enum class PAIVideoBizType {
    BIZ_TYPE_GENERATE,
    BIZ_TYPE_VIDEO_DOWNLOAD,
}
