package com.lorvaria.base.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.prilafen.gtsdoze.R

/** A turning ring over the screen while work runs. */
class BaseLoadingDialog(activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.junk_dialog_loading)
        setCancelable(false)
    }
}
