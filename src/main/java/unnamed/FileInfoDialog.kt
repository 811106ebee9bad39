/*
 * Shows a file's four text details in a dialog. setInfo may be called before or after show: the
 * values are kept in info and bound in onStart, or bound at once if the dialog is already showing.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.prilafen.gtsdoze.R

/** A file's details: name, date, size and path. */
class FileInfoDialog(activity: Activity) : Dialog(activity) {
    private var info = arrayOfNulls<String>(4)

    fun setInfo(name: String?, date: String?, size: String?, path: String?) {
        info = arrayOf(name, date, size, path)
        // Before show, the content view is not set yet, so binding waits for onStart.
        if (isShowing) bind()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.junk_dialog_file_info)
        findViewById<TextView>(R.id.junk_file_info_close).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        bind()
    }

    private fun bind() {
        // The array order follows setInfo's parameters: name, date, size, path.
        findViewById<TextView>(R.id.junk_file_info_name).text = info[0]
        findViewById<TextView>(R.id.junk_file_info_date).text = info[1]
        findViewById<TextView>(R.id.junk_file_info_size).text = info[2]
        findViewById<TextView>(R.id.junk_file_info_path).text = info[3]
    }
}
