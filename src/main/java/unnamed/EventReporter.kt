package unnamed

import com.lorvaria.base.utils.LogUtils
import org.json.JSONObject

/** Stand-in for the analytics service (not rebuilt, README): events go to the debug log only. */
class EventReporter private constructor() {
    fun track(event: String, properties: JSONObject) {
        LogUtils.d("event $event $properties")
    }

    companion object {
        private val INSTANCE = EventReporter()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
