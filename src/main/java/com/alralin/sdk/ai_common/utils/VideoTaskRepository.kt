package com.alralin.sdk.ai_common.utils

import android.content.Context
import com.lorvaria.base.CommonApp

/**
 * The application context the AI widgets use where they have no screen.
 */
object VideoTaskRepository {
    @JvmStatic
    fun getAppContext(): Context = CommonApp.getInstance().getContext()
}
