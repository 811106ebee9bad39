// Stand-in for ByteDance's PAI SDK (not served): one chat message.
package com.bytedance.sdk.pai.model

class PAIMessage private constructor(val role: PAIRole?, val content: String?) {
    class Builder {
        private var role: PAIRole? = null
        private var content: String? = null

        fun role(role: PAIRole) = apply { this.role = role }

        fun content(content: String) = apply { this.content = content }

        fun build() = PAIMessage(role, content)
    }
}
