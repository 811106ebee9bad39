/*
 * Wraps the activity result registry in an Observable: each subscription registers a
 * RequestMultiplePermissions launcher, launches it, and emits one result per entry of the answer
 * map before completing.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/** Asks the system for runtime permissions: one [PermissionResult] each, then completes. */
class PermissionRequester(private val activity: FragmentActivity) {
    fun request(vararg permissions: String): Observable<PermissionResult> = Observable.create { emitter ->
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Every registration uses the same key, and the launcher unregisters itself once the
        // answer arrives.
        launcher = activity.activityResultRegistry.register(KEY, ActivityResultContracts.RequestMultiplePermissions()) {
            it.forEach { (name, granted) -> emitter.onNext(PermissionResult(name, granted)) }
            emitter.onComplete()
            launcher?.unregister()
        }
        // This runs on subscribe, not when request is called, so nothing is asked until someone
        // subscribes.
        launcher.launch(arrayOf(*permissions))
    }

    private companion object {
        const val KEY = "permission_requester"
    }
}

/** One permission's answer. */
class PermissionResult(val name: String, val granted: Boolean)
