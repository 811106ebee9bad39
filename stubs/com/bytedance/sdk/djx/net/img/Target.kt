// Stand-in for the djx SDK's image loader (a Picasso fork, not served): receives a loaded bitmap.
package com.bytedance.sdk.djx.net.img

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface Target {
    fun onPrepareLoad(placeHolderDrawable: Drawable?)
    fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?)
    fun onBitmapFailed(errorDrawable: Drawable?)
}
