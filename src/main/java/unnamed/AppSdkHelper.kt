package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import com.lorvaria.base.CommonApp

/** The app's calls into its base SDK (not in this build, README): channel and module keys kept, launches run. */
object AppSdkHelper {
    var channelId: String? = null
        private set
    var channelName: String? = null
        private set
    val moduleKeys = ArrayList<String>()

    @JvmStatic
    fun preInit(context: Context?) {
        moduleKeys.clear()
    }

    @JvmStatic
    fun initChannel(context: Context?, id: String, name: String) {
        channelId = id
        channelName = name
    }

    @JvmStatic
    fun initCommon(application: Application?, id: String, name: String) {
        initChannel(application, id, name)
    }

    @JvmStatic
    fun configure(key: String) {
        moduleKeys.add(key)
    }

    @JvmStatic
    fun configureExtra(key: String) {
        moduleKeys.add(key)
    }

    /** Starts [intent] from the application; [newTask] is what the caller's flags already say. */
    @JvmStatic
    fun launch(intent: Intent?, newTask: Boolean) {
        if (intent == null) return
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        CommonApp.getInstance().getContext().startActivity(intent)
    }
}
