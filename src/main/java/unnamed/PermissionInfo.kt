package unnamed

/** 权限声明数据模型 */
data class PermissionInfo(
    val icon: Int,
    val title: String,
    val subTitle: String,
    val permission: String?,
    val permissionDesc: String
)
