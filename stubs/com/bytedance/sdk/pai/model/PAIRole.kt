// Stand-in for ByteDance's PAI SDK (not served): who speaks a chat message.
package com.bytedance.sdk.pai.model

enum class PAIRole { System, User }
