/*
 * Shows the payment-success layout and can only be left through its close button, which dismisses
 * it and then calls the close listener.
 */
package com.lorvaria.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.prilafen.gtsdoze.R

/** Tells that the payment went through; closing it hands on to [CloseListener]. */
class PaySuccessDialog(activity: Activity) : Dialog(activity) {

    interface CloseListener {
        fun close()
    }

    private var closeListener: CloseListener? = null

    fun setCloseListener(listener: CloseListener) {
        closeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.junk_dialog_pay_success)
        // Without this, back or an outside tap would close it without calling the listener.
        setCancelable(false)
        findViewById<TextView>(R.id.junk_pay_success_close).setOnClickListener {
            dismiss()
            closeListener?.close()
        }
    }
}
