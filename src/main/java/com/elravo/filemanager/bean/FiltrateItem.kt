package com.elravo.filemanager.bean

/** A row of the large-file screen's menu. */
class FiltrateItem(val icon: Int, val title: String, val type: FilterType)
