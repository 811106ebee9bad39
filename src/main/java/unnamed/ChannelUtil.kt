package unnamed

/** Channel rules: a build with no channel is left out of channel-specific changes. */
class ChannelUtil private constructor() {
    fun isExcluded(): Boolean = ChannelConfig.getChannel(null).isEmpty()

    companion object {
        @JvmStatic
        val instance = ChannelUtil()
    }
}
