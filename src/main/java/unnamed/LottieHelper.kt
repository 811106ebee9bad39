package unnamed

import com.airbnb.lottie.LottieAnimationView

/** Lottie animations from the app's assets. */
object LottieHelper {
    @JvmStatic
    fun setAnimationFromAssets(view: LottieAnimationView, assetName: String) {
        view.setAnimation(assetName)
    }

    /** Loads [assetName] into [view] and plays it. */
    @JvmStatic
    fun play(view: LottieAnimationView, assetName: String) {
        setAnimationFromAssets(view, assetName)
        view.playAnimation()
    }
}
