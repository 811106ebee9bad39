package com.alralin.sdk.ai_common.base.view

import android.content.Context
import android.util.AttributeSet
import com.bytedance.sdk.pai.base.view.PAIRoundImageView

/**
 * An ImageView clipped to rounded corners.
 */
class AIRoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PAIRoundImageView(context, attrs)
