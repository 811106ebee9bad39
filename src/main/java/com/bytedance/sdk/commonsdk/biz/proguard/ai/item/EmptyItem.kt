/*
 * An item type that carries no data beyond being a BaseItem.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.item

class EmptyItem : BaseItem()
