// Stand-in for the djx SDK's image loader (a Picasso fork, not served): where a loaded image came from.
package com.bytedance.sdk.djx.net.img

object Picasso {
    enum class LoadedFrom { MEMORY, DISK, NETWORK }
}
