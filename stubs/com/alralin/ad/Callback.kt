// Stand-in for the targeted-ad SDK (outside code, not served): the types its callers use.
package com.alralin.ad

import com.alralin.ad.interfaces.ITargetAdModel

/** The answer to one TargetAdSdk.query: the ads with their request id, or a failure. */
interface Callback {
    fun onFailed()

    fun onSuccess(queryResult: ITargetAdModel, requestId: String)
}
