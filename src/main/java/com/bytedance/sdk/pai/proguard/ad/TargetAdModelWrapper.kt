package com.bytedance.sdk.pai.proguard.ad

import com.alralin.ad.interfaces.ITargetAdModel
import com.bytedance.sdk.pai.model.ad.PAIAd

/** A targeted-ad answer handed to the host as a PAI ad. */
class TargetAdModelWrapper(val model: ITargetAdModel) : PAIAd()
