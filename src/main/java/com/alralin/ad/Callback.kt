package com.alralin.ad

import com.alralin.ad.interfaces.ITargetAdModel

/** The answer to one TargetAdSdk.query: the ads with the server's request id, or a failure. */
interface Callback {
    fun onFailed()

    fun onSuccess(queryResult: ITargetAdModel, requestId: String)
}
