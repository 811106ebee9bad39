/*
 * An item that carries only the image URL an avatar row loads.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.item

class IconItem(
    val iconUrl: String
) : BaseItem()
