// Stand-in for ByteDance's PAI SDK (not served): the user an ad is for (ad request wire model).
package com.bytedance.sdk.pai.idl.model

class User {
    var gender: Int? = null
    var age: Int? = null
    var keywords: String? = null
}
