package unnamed

/** What a start-up ad view reports: loaded, shown, and done (closed or failed). */
interface FinishCallback {
    fun showAd()

    fun onFinish()

    fun onAdLoaded()
}
