package com.velratix.clean_debris_real.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velratix.clean_debris_real.R

/**
 * Asked when the user leaves a debris screen early: shows the junk number [num]; "stay" is onConfirm, "leave" is
 * onCancel. [type]: the screen that asks (1: junk prevention); both show the same.
 */
class DebrisRetentionDialog @JvmOverloads constructor(context: Context, private val num: String, type: Int = 0) :
    Dialog(context) {

    interface RetentionDialogListener {
        fun onCancel()

        fun onConfirm()
    }

    private var listener: RetentionDialogListener? = null

    fun setListener(listener: RetentionDialogListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_debris_retention)
        findViewById<TextView>(R.id.tv_retention_num).text = num
        findViewById<View>(R.id.btn_retention_stay).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        findViewById<View>(R.id.btn_retention_leave).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }
}
