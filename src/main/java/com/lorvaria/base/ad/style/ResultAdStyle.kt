package com.lorvaria.base.ad.style

import android.content.Context
import android.view.ViewGroup
import com.xiang.yun.component.views.style.INativeAdRender

/** The result pages' native ad style, drawn into [container]. */
class ResultAdStyle(val context: Context, val container: ViewGroup) : INativeAdRender
