package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lorvaria.base.utils.LogUtils

/** Stand-in for the analytics service's tagged events (not rebuilt, README): events go to the debug log. */
object TrackLogger {
    private val events = HashMap<String, MutableLiveData<Unit>>()

    @JvmStatic
    fun log(tag: String, event: String) {
        LogUtils.d("$tag $event")
    }

    /** Runs [onEvent] while [owner] is active, each time the app event [key] is posted (nothing in this build posts). */
    @JvmStatic
    fun observe(key: String, owner: LifecycleOwner, onEvent: () -> Unit) {
        events.getOrPut(key) { MutableLiveData() }.observe(owner) { onEvent() }
    }
}
