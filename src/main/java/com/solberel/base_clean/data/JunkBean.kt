/*
 * Holds one junk entry; isIgnore is its only mutable field.
 */
package com.solberel.base_clean.data

import androidx.annotation.Keep

@Keep
data class JunkBean(
    val type: String,
    val name: String,
    val path: String,
    val size: Long,
    val pkgName: String,
    var isIgnore: Boolean = false
)
