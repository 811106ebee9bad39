// Stand-in for ByteDance's PAI SDK (not served): a widget the host puts on its screen, as an AndroidX or a platform fragment.
package com.bytedance.sdk.pai

interface IPAIWidget {
    fun getFragment(): androidx.fragment.app.Fragment

    fun getFragment2(): android.app.Fragment
}
