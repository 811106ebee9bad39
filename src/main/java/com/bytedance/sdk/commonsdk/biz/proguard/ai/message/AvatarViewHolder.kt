/*
 * Binds an avatar row. On each bind it looks up the ImageView again, and for an IconItem it loads
 * the item's iconUrl into it through PicassoAi. Other item types leave the image untouched, and
 * clear does nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ai.message

import android.view.View
import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.BaseItem
import com.bytedance.sdk.commonsdk.biz.proguard.ai.item.IconItem
import com.bytedance.sdk.djx.net.img.PicassoAi
import com.bytedance.sdk.pai.paisdk_core.R

class AvatarViewHolder(itemView: View) : BaseViewHolder2(itemView) {
    private var avatarView: ImageView? = null

    override fun bind(item: BaseItem, botId: String) {
        avatarView = itemView.findViewById(R.id.iv_avatar)
        if (item is IconItem) {
            avatarView?.let {
                PicassoAi.with(itemView.context)
                    .load(item.iconUrl)
                    .into(it)
            }
        }
    }

    override fun clear() {
    }
}
