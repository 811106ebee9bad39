/*
 * Checks the storage permissions first. When they are granted, it calls back at once with true.
 * Otherwise it adds a headless RequestFragment, which asks the system once and hands the answer to
 * the callback. The fragment then removes itself.
 */
package com.lorvaria.base.utils.permission

import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import unnamed.PermissionChecker

/** Asks for the storage permissions when they are not granted yet, then calls back with whether they are. */
object RequestPermissionUtil {
    private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private const val TAG = "request_permission"

    @JvmStatic
    fun requestPermission(activity: FragmentActivity, callback: (Boolean) -> Unit) {
        if (PermissionChecker.hasPermissions(activity, STORAGE)) {
            callback(true)
            return
        }
        val fragment = RequestFragment()
        fragment.callback = callback
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    /** A view-less fragment that runs the system's permission request and hands the answer on. */
    class RequestFragment : Fragment() {
        var callback: ((Boolean) -> Unit)? = null
        private var asked = false

        /**
         * The launcher is registered as a field, before the fragment is created, as the Activity
         * Result API requires. An empty result, as when the request is cancelled, counts as
         * denied. If READ is granted and WRITE is denied, the answer is false.
         */
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            callback?.invoke(result.isNotEmpty() && result.values.all { it })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Restoring asked keeps a recreated fragment, for example after rotation, from asking
            // a second time.
            asked = savedInstanceState?.getBoolean(TAG) ?: false
        }

        override fun onStart() {
            super.onStart()
            // onStart can run many times, and the flag limits the request to the first one.
            if (!asked) {
                asked = true
                launcher.launch(STORAGE)
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putBoolean(TAG, asked)
        }
    }
}
