/*
 * A dialog with two choices. Tapping either one closes it and hands the chosen ViewLayoutType to
 * the listener set through setOnLayoutSelected.
 */
package com.elravo.filemanager.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.elravo.filemanager.R
import com.elravo.filemanager.bean.ViewLayoutType

/** Lets the user pick the file list's layout: list or grid. */
class SelectViewLayoutDialog(activity: Activity) : Dialog(activity) {
    private var onLayoutSelected: ((ViewLayoutType) -> Unit)? = null

    fun setOnLayoutSelected(listener: (ViewLayoutType) -> Unit) {
        onLayoutSelected = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_view_layout)
        // Both rows go through select, so either choice dismisses in the same way.
        findViewById<TextView>(R.id.tv_layout_list).setOnClickListener { select(ViewLayoutType.List) }
        findViewById<TextView>(R.id.tv_layout_grid).setOnClickListener { select(ViewLayoutType.Grid) }
    }

    private fun select(type: ViewLayoutType) {
        // The dialog closes before the listener runs. With no listener set, a tap only closes it.
        dismiss()
        onLayoutSelected?.invoke(type)
    }
}
