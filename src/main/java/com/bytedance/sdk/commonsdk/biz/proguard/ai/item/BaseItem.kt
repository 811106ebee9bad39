package com.bytedance.sdk.commonsdk.biz.proguard.ai.item

/**
 * Holders tell items apart only by subclass type checks.
 */
open class BaseItem {
    // Base item class for all message items
}
