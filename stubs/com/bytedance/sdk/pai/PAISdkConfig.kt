// Stand-in for ByteDance's PAI SDK (not served): its settings.
package com.bytedance.sdk.pai

class PAISdkConfig private constructor(val debug: Boolean) {
    class Builder {
        private var debug = false

        fun debug(debug: Boolean) = apply { this.debug = debug }

        fun build() = PAISdkConfig(debug)
    }
}
