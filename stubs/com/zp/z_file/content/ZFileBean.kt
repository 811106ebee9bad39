// Stand-in for ZFileManager's file bean (com.zp.z_file, JitPack only, not served): one file of a list.
package com.zp.z_file.content

class ZFileBean {
    var fileName: String = ""
    var isFile: Boolean = true
    var filePath: String = ""
    var date: String = ""
    var size: String = ""
    var originaSize: Long = 0L
    var isDelete: Boolean = false
}
