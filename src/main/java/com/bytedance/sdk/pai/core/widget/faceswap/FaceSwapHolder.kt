package com.bytedance.sdk.pai.core.widget.faceswap

import com.bytedance.sdk.pai.interfaces.IPAIFaceSwapListener
import com.bytedance.sdk.pai.model.PAIFaceSwapTplCfg

/** What the face-swap picker hands to FaceSwapActivity: the host's unlock listener and the chosen template. */
object FaceSwapHolder {
    private var listener: IPAIFaceSwapListener? = null
    private var tplCfg: PAIFaceSwapTplCfg? = null

    fun getListener() = listener

    fun setListener(listener: IPAIFaceSwapListener?) {
        this.listener = listener
    }

    fun getTplCfg() = tplCfg

    fun setTplCfg(tplCfg: PAIFaceSwapTplCfg) {
        this.tplCfg = tplCfg
    }
}
