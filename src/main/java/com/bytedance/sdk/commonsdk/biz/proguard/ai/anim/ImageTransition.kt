package com.bytedance.sdk.commonsdk.biz.proguard.ai.anim

/**
 * The transition the image preview asks its viewer for when it opens and closes: from the tapped view's rect to the
 * full screen and back.
 */
object ImageTransition
