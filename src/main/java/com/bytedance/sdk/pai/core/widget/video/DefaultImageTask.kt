package com.bytedance.sdk.pai.core.widget.video

import com.bytedance.sdk.pai.core.widget.faceswap.ImageLoadTask
import com.bytedance.sdk.pai.model.video.PAIVideoTplCfg

/** Decodes a template's picture given as base64 off the main thread and shows it in the tile of [holder]. */
class DefaultImageTask(holder: VideoGeneAdapter.VideoGeneViewHolder, cfg: PAIVideoTplCfg) :
    ImageLoadTask(holder.itemView, cfg.imageBase64)
