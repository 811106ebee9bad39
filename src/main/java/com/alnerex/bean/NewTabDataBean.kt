package com.alnerex.bean

/** One tab of the main screen: a native page (type 1) or a web page at [url] (type 2), with its icons. */
class NewTabDataBean {
    var index: Int = 0
    var id: Int = 0
    var type: Int = 0
    var url: String? = null
    var iconSelInt: Int = 0
    var iconUnSelInt: Int = 0
    var iconSelected: String? = null
    var iconUnSelect: String? = null
    var aroundStyle: Int = 0
    var title: String? = null
}
