// Stand-in for ByteDance's PAI SDK (not served): the aspect ratio of a video to generate.
package com.bytedance.sdk.pai.model.video

enum class PAIVideoRatio(private val ratio: String) {
    RATIO_9_16("9:16"),
    RATIO_16_9("16:9"),
    RATIO_1_1("1:1"),
    RATIO_4_3("4:3"),
    RATIO_3_4("3:4");

    fun getRatio(): String = ratio
}
