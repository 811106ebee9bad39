package unnamed

import com.solberel.base_clean.newclean.bean.OneLevelGarbageInfo

/** A category row of the junk list (level 0) over the junk items (level 1) found for it. */
class JunkGroupItem @JvmOverloads constructor(
    val title: String,
    private val iconRes: Int,
    var pair: Pair<String, String>,
    val checkIconRes: Int,
    var checked: Boolean,
    var isLoading: Boolean,
    var totalSize: Long = 0L,
    subItems: ArrayList<OneLevelGarbageInfo> = arrayListOf()
) : MultiItemGroup<OneLevelGarbageInfo>(), GarbageItem {

    val type: Int = TYPE

    init {
        subItems.forEach { addSubItem(it) }
    }

    fun getIcon(): Int = iconRes

    override fun getItemType(): Int = TYPE

    override fun getLevel(): Int = 0

    companion object {
        const val TYPE = 0
    }
}
