/*
 * A dialog that inflates junk_dialog_permission, shows the message and wires its two buttons; each
 * button dismisses the dialog first and then tells the listener, if one is set.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.prilafen.gtsdoze.R

/** Asks before the system permission page is opened: [message], then cancel or confirm. */
class PermissionDialog(activity: Activity, private val message: String) : Dialog(activity) {

    interface OnActionListener {
        fun onCancel()
        fun onConfirm()
    }

    /**
     * Null until setOnActionListener is called; a tap with no listener only dismisses.
     */
    private var listener: OnActionListener? = null

    /**
     * A later call replaces the earlier listener; only one is kept.
     */
    fun setOnActionListener(listener: OnActionListener) {
        this.listener = listener
    }

    /**
     * The views are bound here, so the layout's ids must match the three looked up below or
     * findViewById returns null and the call fails.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.junk_dialog_permission)
        findViewById<TextView>(R.id.junk_permission_message).text = message
        findViewById<TextView>(R.id.junk_permission_cancel).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        findViewById<TextView>(R.id.junk_permission_confirm).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }
}
