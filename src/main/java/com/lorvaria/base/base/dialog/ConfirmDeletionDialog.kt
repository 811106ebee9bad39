/*
 * A two-button dialog. Cancel just closes it, and confirm closes it and then runs the action set
 * by setOnConfirm.
 */
package com.lorvaria.base.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.prilafen.gtsdoze.R

/** Asks before files are deleted; confirming runs the given action. */
class ConfirmDeletionDialog(activity: Activity) : Dialog(activity) {
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.junk_dialog_confirm_deletion)
        // Cancelling through back, outside taps or this button never runs the action.
        findViewById<TextView>(R.id.junk_deletion_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.junk_deletion_confirm).setOnClickListener {
            dismiss()
            // The dialog is already dismissed when the action runs, so the action can open another
            // dialog.
            onConfirm?.invoke()
        }
    }
}
