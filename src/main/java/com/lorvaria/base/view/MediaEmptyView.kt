package com.lorvaria.base.view

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.prilafen.gtsdoze.R

/** What a file list shows when it has no files. */
class MediaEmptyView(context: Context) : AppCompatTextView(context) {
    init {
        gravity = Gravity.CENTER
        setText(R.string.junk_media_empty)
    }
}
