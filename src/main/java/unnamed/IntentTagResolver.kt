package unnamed

import com.lorvaria.base.utils.LogUtils

/** Stand-in for the analytics service's source tag (not rebuilt, README): the source type goes to the debug log. */
object IntentTagResolver {
    @JvmStatic
    fun apply(sourceType: Int) {
        LogUtils.d("source type $sourceType")
    }
}
