/*
 * Links PaySuccessDialog's close event back to the activity, so closing the dialog starts the
 * clean through tryStartClean.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean

import com.lorvaria.base.dialog.PaySuccessDialog

class PaySuccessCloseListener(activity: InstallationPackageCleanActivity) :
    PaySuccessDialog.CloseListener {
    val activity: InstallationPackageCleanActivity = activity
    override fun close() {
        activity.tryStartClean()
    }
}
