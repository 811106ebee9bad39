package com.bytedance.sdk.pai.core.widget.video

import com.bytedance.sdk.pai.interfaces.IPAIVideoListener
import com.bytedance.sdk.pai.model.video.PAIVideoTplCfg

/** What the AI video screens hand on: the host's unlock listener and the chosen template. */
object TplCfgHolder {
    private var listener: IPAIVideoListener? = null
    private var templateCfg: PAIVideoTplCfg? = null

    fun videoListener() = listener

    fun setListener(listener: IPAIVideoListener?) {
        this.listener = listener
    }

    fun templateCfg() = templateCfg

    fun setTemplateCfg(cfg: PAIVideoTplCfg?) {
        templateCfg = cfg
    }
}
