package unnamed

/** What a junk scan reports while it runs. */
interface ScanCallbacks {
    interface Listener {
        /** A file or folder is being looked at. */
        fun scanFile(filePath: String)

        /** The scan is done; the scanner's results are complete. */
        fun scanOver()

        /** Percent of the top-level folders scanned. */
        fun onProgress(ratio: Int)

        /** All junk found so far, bytes. */
        fun onSizeUpdate(size: Long)

        /** Junk just found, bytes. */
        fun increaseTotalSize(size: Long)

        fun onScanStart()
    }
}
