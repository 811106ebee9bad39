package com.alralin.sdk.ai_common.api

import androidx.fragment.app.Fragment

/**
 * A widget that a host app places on its screens: as an AndroidX fragment or as a platform fragment.
 */
interface IAIWidget {
    fun getFragment(): Fragment
    fun getFragment2(): android.app.Fragment
}
