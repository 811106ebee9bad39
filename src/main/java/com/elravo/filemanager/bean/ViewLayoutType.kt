package com.elravo.filemanager.bean

/** How a file list is laid out. */
enum class ViewLayoutType {
    List,
    Grid
}
