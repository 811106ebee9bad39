package unnamed

/**
 * What a touch image viewer reports: pull-down progress (1 = at rest), a pull-down that closes it (true when handled),
 * a tap that closes it, and a return to rest.
 */
interface TouchImageListener {
    fun onDragProgress(progress: Float)
    fun onDragDismiss(): Boolean
    fun onTapDismiss()
    fun onReset()
}
