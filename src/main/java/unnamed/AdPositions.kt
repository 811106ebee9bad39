package unnamed

/** The ad positions the app's SDK settings name (LaunchHelper.buildAppConfig), "" when none is set. */
object AdPositions {
    /** The feed (flow) ad position. */
    @JvmStatic
    fun flowAdPosition(): String = SdkInitializer.appConfig?.values?.get("feedPosition") as? String ?: ""

    /** The reward video ad position. */
    @JvmStatic
    fun videoAdPosition(): String = SdkInitializer.appConfig?.values?.get("rewardPosition") as? String ?: ""
}
