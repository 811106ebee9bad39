package unnamed

import android.app.Activity

/**
 * Stand-in for the ad SDK's loading overlay over a screen while a video ad loads (ads are not rebuilt, README):
 * the ad stand-in plays no video, so no overlay is ever up and hiding it has nothing to take down.
 */
class AdLoadingManager private constructor() {
    private val loading = Loading()

    fun getLoading(): Loading = loading

    class Loading {
        fun hide(activity: Activity) {}
    }

    companion object {
        private val INSTANCE = AdLoadingManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
