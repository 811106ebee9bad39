package unnamed

import com.lorvaria.base.CommonApp
import com.tencent.mmkv.MMKV

/** Opens the app's MMKV stores. */
object MmkvFactory {
    /** The store named [name] (MMKV is set up on first use). */
    @JvmStatic
    fun open(name: String): MMKV {
        MMKV.initialize(CommonApp.getInstance().getContext())
        return MMKV.mmkvWithID(name)
    }
}
