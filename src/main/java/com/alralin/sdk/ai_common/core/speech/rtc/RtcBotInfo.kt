/*
 * Bot and conversation identifiers, voice and display details, made Parcelable by @Parcelize so
 * they can be passed through Android bundles.
 */
package com.alralin.sdk.ai_common.core.speech.rtc

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RtcBotInfo(
    val botId: String,
    val conversationId: String,
    val voiceId: String,
    val botName: String,
    val botIcon: String
) : Parcelable
