package com.elravo.filemanager.bean

/** The large-file screen's menu actions: scan again, or pick the list's layout. */
enum class FilterType {
    Refresh,
    ViewLayou
}
