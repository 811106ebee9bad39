package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.vcloud.abrmodule.ABRResult;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.model.IVideoModel;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * VideoEngine 综合播放引擎
 */
public class VideoEngine {
    public Map<Resolution, Integer> resolutionIndexMap;
    public String selectedHost;
    public String videoId;
    public AbrController abrController;
    public Translator eventDispatcher;
    public PlayerInfo eventHandler2;
    public IVideoModel videoModel;
    public BitrateInfo videoInfo;
    public MediaSource dataSource2;
    public int playState;
    public NetworkListener networkListener;
    public Resolution currentResolution;
    public Map<Integer, String> bitrateUrlMap;
    public Context appContext;
    public CommandQueue commandChannel;
    public String currentPlayUrl;
    public int playbackState;
    public Map<Resolution, String> resolutionUrlMap;
    public IVideoEventLogger eventLogger;
    public PlayListener engineCallback2;
    public int playMode2;
    public Map<String, StreamInfo> cacheEntries;
    public List<String> cacheFileKeys;
    public HashMap<String, String> requestHeaders;
    public HashMap<String, String> extraParams;
    public BandwidthMonitor bandwidthMonitor;
    public int retryCount = 0;

    public boolean byteVc1Enabled = false;
    public boolean abrEnabled = false;
    public boolean allowMp4Dash = false;

    public int audioTrackIndex3 = 0;
    public int asyncInitEnabled = 0;
    public int bitrateSetting = 0;
    public int dataSourceMode = 1;
    public int bufferStrategy = 2;
    public int bufferLimit2 = 5;
    public int drmState = 0;
    public int fallbackCount = 0;
    public int bandwidthLimit = 0;
    public int loopCount2 = 0;
    public int bufferThreshold2 = 30;
    public boolean isErrorHandled = false;
    public int audioLatency = 0;
    public int abrLevel = 0;
    public int drmMode = 0;
    public String currentVideoPath = null;
    public boolean hasAudio = false;
    public boolean hasCustomKey = false;
    public boolean hasExpiringUrl = false;
    public boolean hasPlaylistSource = false;
    public boolean cancelled = false;
    public int sizeIndex = 0;
    public long currentPosition2 = 0;
    public long dataEndOffset = 0;
    public boolean dashEnabled = false;
    public Map<Integer, String> bitrateOverrides = null;
    public int bufferDurationMs = 0;
    public int bitrateIndex2 = 0;
    public String playKey = null;
    public boolean forceReload = false;
    public String lastVideoTag = "";
    public boolean dnsCacheEnabled = false;
    public boolean isEncrypted = false;
    public boolean checkHijack = false;
    public boolean canRetry = true;
    public int abrMaxLevel = 1;
    public int bytevcLevel = 0;

    public float playbackSpeed2 = 0.0f;

    public boolean closeFlag = false;
    public int loopCount3 = 1;
    public DualValue cacheRequestParams = new DualValue(null);
    public int lastSelectedIndex = -1;
    public int sourceRetryCount = 0;
    public int abrMode = 0;
    public int abrRetry = 0;
    public int segmentCount = 0;
    public int decodeFps;

    public static int instanceCount = 0;

    public static class AbrInfoListener implements IABRInfoListener {
        public AbrInfoListener(VideoEngine engine) {
            new WeakReference<>(engine);
        }
    }

    public class StreamInfo {
        public String url;
        public String codec;
        public int bitrate;
        public int cacheFlag;
        public String label;

        public StreamInfo(String url, String codec, int bitrate, int cacheFlag, String label) {
            this.url = url;
            this.codec = codec;
            this.bitrate = bitrate;
            this.cacheFlag = cacheFlag;
            this.label = label;
        }
    }

    /**
     * 通知缓存结束
     * notifyCacheEnd
     */
    public void notifyCacheEnd() {
        if (engineCallback2 != null) {
            PlayerLogger.info("TTVideoEngine", "notify cache end. source id: " + playKey);
            EventMessage eventMsg = new EventMessage();
            eventMsg.setKey("mdlcacheend");
            // With async notification the event is posted through the queue; otherwise the
            // callback runs on the caller's thread.
            if (commandChannel.isNotifyAsync()) {
                commandChannel.postNotify(412, 0, 0, eventMsg);
            } else {
                engineCallback2.onEvent(eventMsg);
            }
        }
    }

    @Deprecated
    /**
     * 设置播放信息
     * setPlayerListener
     *
     * @param info 信息
     */
    public void setPlayerListener(PlayerInfo info) {
        this.eventHandler2 = info;
    }

    public int getMappedResolution(int resolutionIndex) {
        return getIntProperty(resolutionIndex);
    }

    public final void registerSource() {
        PlayerConfig.getInstance().addEngine(this, playKey);
    }

    public void play() {
        PlayerLogger.info("TTVideoEngine", "play:" + this);
        // State 5 is treated as released, and play is ignored.
        if (playState == 5) {
            PlayerLogger.warn("TTVideoEngine", "already released, return");
            return;
        }
        // 如果配置了线程队列，发送命令执行play
        if (commandChannel.isAsync(false)) {
            commandChannel.sendCommand(1);
        } else {
            stop2();
        }
    }

    /**
     * 设置文件描述符数据源
     *
     * @param fileDescriptor 文件描述符
     */
    public void setFileDataSource(
            FileDescriptor fileDescriptor,
            long offset, long length) {
        // Offset and length are stored before dispatch so both the queued path and the direct path
        // see them.
        currentPosition2 = offset;
        dataEndOffset = length;
        // 如果配置了线程队列，发送命令执行setFileDataSource
        if (commandChannel.isAsync(false)) {
            commandChannel.sendCommandWithArgs(12, 0, 0, fileDescriptor);
        } else {
            setFileDescriptorSource(fileDescriptor);
        }
    }

    // ================================= videoModel ===============================================

    public IVideoModel getVideoModel() {
        return videoModel;
    }

    /**
     * 设置视频数据模型
     *
     * @param videoModel 视频数据模型
     */
    public void setVideoModel(IVideoModel videoModel) {
        // A null model is ignored without any error.
        if (videoModel == null) {
            return;
        }
        // 如果配置了线程队列，发送命令执行setVideoModel
        if (commandChannel.isAsync(false)) {
            commandChannel.sendCommandWithArgs(16, 0, 0, videoModel);
        } else {
            setVideoModel2(videoModel);
        }
    }

    // ================================= init parse ===============================================

    /**
     * 构建缓存key
     */
    public final String buildCacheKey() {
        // Audio, playlist and expiring-URL sources get no cache key. A custom key uses the current
        // path as it is.
        if (hasAudio || hasPlaylistSource || hasExpiringUrl) {
            return null;
        }
        if (hasCustomKey) {
            return currentVideoPath;
        }
        if (videoModel == null) {
            return null;
        }

        String pcrc = null;
        String mediaId = null;
        String hash = null;
        long size = 0;
        if (videoInfo != null) {
            pcrc = videoInfo.getStringValue(26);
            size = videoInfo.getLongValue(12);
            hash = videoInfo.getStringValue(5);
            mediaId = videoInfo.getStringValue(15);
        }

        String key = null;
        // All four fields must be present and the size must be non-zero. A sample key is
        // "vid_pcrc_mediaId_1024_" followed by the encoded hash.
        if (TextUtils.isEmpty(pcrc) || TextUtils.isEmpty(hash) || TextUtils.isEmpty(mediaId) || size == 0) {
            return null;
        }

        if (!TextUtils.isEmpty(hash)) {
            key = String.format("%s_%s_%s_%d_%s",
                    videoId, pcrc, mediaId, size, Base64Codec.encodeKey(hash));
        } else {
            key = String.format("%s_%s_%s_%d", videoId, pcrc, mediaId, size);
        }
        return key;
    }

    /**
     * 准备视频来源url
     */
    public void prepareSourceUrl(IVideoModel videoModel) {
        if (videoModel == null) {
            PlayerError error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9997, "_parseIPAddress:VideoModel is empty");
            handlePlayError(error);
            return;
        }

        // Cancellation stops parsing silently, with no error callback.
        if (cancelled) {
            PlayerLogger.debug("TTVideoEngine", "_doParseIPAddress should stop");
            return;
        }

        // A failed DRM init ends parsing without reporting an error here.
        if (drmMode == 2 && playMode2 == 2) {
            if (!this.initDrm()) {
                return;
            }
        }

        IVideoModel vm = this.videoModel;
        if (vm != null) {
            String format = vm.o000O0Oo();
            // Enables the segment-base path later used to take URLs from videoInfo.
            if (!TextUtils.isEmpty(format) && format.equals("segment_base") && playbackState == 3) {
                allowMp4Dash = true;
            }
        }

        // The ABR-based choice runs only when abrRetry is positive and abrMode is 0. Otherwise
        // selectResolution decides.
        if (abrRetry > 0 && this.abrMode == 0) {
            abrController = createAbrModule(videoModel);
            if (abrController != null && segmentCount == 0) {
                ABRResult abrResult = abrController.getResult();
                long blockLength = 0;
                long impedanceValue = 0;
                if (abrResult != null) {
                    for (int tunnelIndex = 0; tunnelIndex < abrResult.oOoo0ooo(); tunnelIndex++) {
                        AbrBitrate abrBitrate = abrResult.oOo00OO(tunnelIndex);
                        if (abrBitrate.getMediaType() == MediaType.VIDEO) {
                            blockLength = abrBitrate.getBitrate();
                        } else if (abrBitrate.getMediaType() == MediaType.AUDIO) {
                            impedanceValue = abrBitrate.getBitrate();
                        }
                    }
                }

                // The sum uses the last video bitrate and the last audio bitrate in the result. If
                // several tracks share a type, only the last one counts.
                long totalImpedance = blockLength + impedanceValue;
                PlayerLogger.info("SelectorLog", String.format(Locale.US, "bitrate=%d", totalImpedance));
                // With no ABR result or zero bitrates, the current resolution is left as it was.
                if (totalImpedance > 0) {
                    List<BitrateInfo> mBitRateList = videoModel.oO0Oo0();
                    long preImpedance = -1;
                    Resolution targetResolution = this.currentResolution;
                    Map<Integer, String> overrideKeys = new HashMap<>();
                    for (BitrateInfo item : mBitRateList) {
                        if (item != null && item.getMediaType() != MediaType.AUDIO && item.getResolution() != null) {
                            long itemImpedance = 0;
                            if (item != null) {
                                itemImpedance = item.getIntValue(3);
                            }
                            PlayerLogger.info("SelectorLog", String.format(Locale.US,
                                    "resolution=%s, resolutionBitRate=%d", item.getResolution().toString(), itemImpedance));
                            // Keeps the item whose bitrate is nearest the ABR total. A negative
                            // preImpedance marks the first candidate. The strict comparison keeps
                            // the earlier item on a tie: for a total of 1500 and items of 1000 and
                            // 2000, both differ by 500 and the 1000 item wins.
                            if (preImpedance < 0
                                    || Math.abs(itemImpedance - totalImpedance) < preImpedance) {
                                preImpedance = Math.abs(itemImpedance - totalImpedance);
                                targetResolution = item.getResolution();
                                // An override key from an earlier, farther item stays in the map
                                // if the nearer item has none.
                                if (!TextUtils.isEmpty(item.getStringValue(32))) {
                                    overrideKeys.put(32, item.getStringValue(32));
                                }
                            }
                        }
                    }
                    this.currentResolution = targetResolution;
                    if (overrideKeys.size() > 0) {
                        this.bitrateOverrides = overrideKeys;
                    }
                }
            }
        } else {
            this.currentResolution = selectResolution(videoModel, this.currentResolution, sizeIndex, networkListener);
        }

        PlayerLogger.info("TTVideoEngine", "find best resolution type: " + sizeIndex + " resolution: " + getResolutionUrl(this.currentResolution) + " abr standalong:" + abrRetry);

        String[] urls = videoModel.o0O00O0o();
        // This can only switch the flag off. It stays true only when the model lists "bytevc1".
        if (byteVc1Enabled) {
            byteVc1Enabled = false;
            if (urls != null && urls.length > 0) {
                for (String item : urls) {
                    if (!TextUtils.isEmpty(item) && item.equals("bytevc1")) {
                        byteVc1Enabled = true;
                        break;
                    }
                }
            }
        }

        BitrateInfo urlInfoTemp = null;
        urls = videoModel.OO00000(this.currentResolution, bitrateOverrides);
        urlInfoTemp = videoModel.o00o000o(this.currentResolution, bitrateOverrides);

        // When isCacheValid holds, the URLs are dropped so the loop below searches other
        // resolutions.
        if (isCacheValid(urlInfoTemp, videoModel)) {
            urls = null;
            urlInfoTemp = null;
        }

        Resolution[] indexTable = Resolution.getAllResolutions();
        int pCache = 0;
        if (indexTable.length > 0) {
            // If the current resolution is not in the table, the search starts from the last
            // entry.
            int defaultIndex = indexTable.length - 1;
            for (int i = 0; i < indexTable.length; ++i) {
                if (indexTable[i].getIndex() == this.currentResolution.getIndex()) {
                    defaultIndex = i;
                    break;
                }
            }
            int startIndex = defaultIndex;
            // Walks the resolution table from the current entry downward, wrapping from the first
            // entry to the last, and stops at the first entry with URLs that isCacheValid rejects.
            // Each entry is visited at most once. With five entries and a start of 2 the order is
            // 2, 1, 0, 4, 3. If URLs were already found, the first pass breaks at once.
            do {
                if (urls == null || urls.length == 0) {
                    Resolution targetResolution = indexTable[startIndex];
                    urls = videoModel.OO00000(targetResolution, null);
                    if (urls != null && urls.length != 0) {
                        urlInfoTemp = videoModel.o00o000o(targetResolution, null);
                        if (!isCacheValid(urlInfoTemp, videoModel)) {
                            this.currentResolution = targetResolution;
                            eventLogger.oo0OoO00(getResolutionUrl(targetResolution), "");
                            break;
                        } else {
                            urls = null;
                            urlInfoTemp = null;
                            // Records that at least one candidate was skipped because of
                            // isCacheValid. This selects error -9959 instead of -9997 below.
                            pCache = 1;
                        }
                    }
                    // Adding the length before the modulo keeps the index non-negative. With a
                    // length of 5 and a start of 0, (0 + 4) % 5 = 4.
                    startIndex = (startIndex + indexTable.length - 1) % indexTable.length;
                } else {
                    break;
                }
            } while (startIndex != defaultIndex);
        }

        this.videoInfo = urlInfoTemp;
        // playbackState 3 takes the play URL from the model rather than from the chosen info.
        if (playbackState == 3) {
            currentPlayUrl = videoModel.oo00OoO(221);
        } else if (urlInfoTemp != null) {
            currentPlayUrl = urlInfoTemp.getStringValue(37);
        }

        if (abrController == null) {
            abrController = createAbrModule(videoModel);
        }

        // ABR starts only when a controller exists, abrMode is positive, and the model supports
        // it. The logger receives 1 or 0 accordingly.
        if (abrController != null && abrMode > 0 && isAbrSupported(this.videoModel)) {
            abrController.start();
            eventLogger.oo00OoO(1);
        } else {
            eventLogger.oo00OoO(0);
        }
        eventLogger.oOoOoOoo(decodeFps);
        eventLogger.o0oOOOoo(instanceCount);

        // The event list may hold a null entry when no videoInfo was found in the non-segment-base
        // branch.
        if (engineCallback2 != null) {
            List<BitrateInfo> mUrlInfo = new ArrayList<>();
            String format = videoModel.o000O0Oo();
            EventMessage eventMsg;
            eventMsg = new EventMessage();
            // Segment-base models with ABR enabled report both the best video info and the best
            // audio info, and store their media IDs in extraParams.
            if (abrEnabled && !TextUtils.isEmpty(format)
                    && format.equals("segment_base")) {
                BitrateInfo bestVideoInfo = chooseVideoInfo(this.currentResolution, MediaType.VIDEO, bitrateOverrides);
                BitrateInfo bestAudioInfo = chooseVideoInfo(this.currentResolution, MediaType.AUDIO, bitrateOverrides);
                if (bestVideoInfo != null) {
                    mUrlInfo.add(bestVideoInfo);
                    String tempRequestHeader = bestVideoInfo.getStringValue(15);
                    if (tempRequestHeader != null) {
                        extraParams.put("video", tempRequestHeader);
                    }
                }
                if (bestAudioInfo != null) {
                    mUrlInfo.add(bestAudioInfo);
                    String tempRequestHeader2 = bestAudioInfo.getStringValue(15);
                    if (tempRequestHeader2 != null) {
                        extraParams.put("audio", tempRequestHeader2);
                    }
                    bestAudioInfo.getIntValue(3);
                }
                eventMsg.setKey("usingUrlInfos");
                eventMsg.setValue(mUrlInfo);
            } else {
                mUrlInfo.add(this.videoInfo);
                eventMsg.setKey("usingUrlInfos");
                eventMsg.setValue(mUrlInfo);
            }

            if (commandChannel.isNotifyAsync()) {
                commandChannel.postNotify(412, 0, 0, eventMsg);
            } else {
                engineCallback2.onEvent(eventMsg);
            }
        }

        if (this.videoInfo != null) {
            lastVideoTag = videoInfo.getStringValue(18);
            videoInfo.getStringValue(32);
            if (allowMp4Dash && canPlayModel(videoModel)) {
                urls = videoInfo.getStringArrayValue(16);
            }
        }

        // resolutionIndexMap must hold the chosen resolution. Unboxing a missing entry throws.
        int tempIndex = resolutionIndexMap.get(this.currentResolution);
        PlayerError error = null;
        if (urls == null || urls.length == 0) {
            if (pCache != 0) {
                error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9959);
            } else {
                error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9997);
            }
        } else if (urls.length <= tempIndex) {
            error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9996);
        }
        if (error != null) {
            handlePlayError(error);
            return;
        }

        // The proxy path runs only with a positive buffer duration, a started config, and drmMode
        // other than 2. If it yields no target URL, control falls through to the direct-URL path.
        if (bufferDurationMs > 0 && PlayerConfig.getInstance().isStarted() && drmMode != 2) {
            clearUrlLists();
            String refUrl = buildPlayUrl(urls[tempIndex], null);
            if (TextUtils.isEmpty(refUrl)) {
                error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9967);
                handlePlayError(error);
                return;
            }

            if (dnsCacheEnabled) {
                PlayerConfig.getInstance().addModelData(videoModel.oooooOOo(), videoModel.o000oooo(216));
            }

            List<BitrateInfo> infoList = new ArrayList<>();
            if (videoModel.oOoOo0oO(IVideoModel.Format.DASH)) {
                if (refUrl.startsWith("mem://bash") && videoModel.hasData()) {
                    infoList.addAll(videoModel.oO0Oo0());
                }
            } else if (refUrl.startsWith("mem://bash") && videoModel.hasData()) {
                infoList.addAll(videoModel.oO0Oo0());
            } else {
                infoList.add(this.videoInfo);
            }

            String targetUrl = null;
            for (BitrateInfo item : infoList) {
                // Cancellation is checked for every item so a long list stops early.
                if (cancelled) {
                    PlayerLogger.debug("TTVideoEngine", "_doParseIPAddress should stop");
                    return;
                }

                if (item == null) {
                    continue;
                }

                StringBuffer urlHeader = new StringBuffer();
                String tempFileId = item.getStringValue(28);
                if (tempFileId == null) {
                    tempFileId = "";
                }

                String tempPCRC = item.getStringValue(29);
                if (tempPCRC == null) {
                    tempPCRC = "";
                }
                urlHeader.append("fileId=").append(tempFileId).append("&")
                        .append("bitrate=").append(item.getIntValue(3)).append("&")
                        .append("pcrc=").append(Base64Codec.encodeParam(tempPCRC));

                String hash = item.getStringValue(5);
                String vid = videoModel.oo00OoO(2);
                String mediaId = item.getStringValue(15);
                String callId = null;
                if (!TextUtils.isEmpty(mediaId) && eventDispatcher != null) {
                    callId = eventDispatcher.translate(vid, item);
                    // The translated ID is kept only when it contains the media ID.
                    if (!callId.contains(mediaId)) {
                        callId = null;
                    }

                    if (!TextUtils.isEmpty(callId)) {
                        mediaId = Base64Codec.generateFileKey(appContext, callId);
                    }
                }


                String[] urlArray = item.getStringArrayValue(16);
                if (urlArray != null && urlArray.length > 0) {
                    // The copy is changed by disableP2p and encryption while urlArray keeps the
                    // original strings. The replace below needs those originals.
                    String[] urlTmpArray = urlArray.clone();
                    disableP2p(urlTmpArray, vid);
                    if (isEncrypted) {
                        for (int k = 0; k < urlTmpArray.length; ++k) {
                            urlTmpArray[k] = Base64Codec.encryptUrl(urlTmpArray[k]);
                        }
                    }

                    callId = resolveProxyUrl(
                            mediaId, vid, bitrateIndex2, urlTmpArray,
                            this.currentResolution, hash, item, callId, urlHeader.toString());

                    // Media IDs are added once, with no duplicates.
                    if (!cacheFileKeys.contains(mediaId)) {
                        this.cacheFileKeys.add(mediaId);
                    }

                    if (!TextUtils.isEmpty(callId)) {
                        if (refUrl.startsWith("mem://bash")) {
                            if (item.getMediaType() == MediaType.VIDEO) {
                                resolutionUrlMap.put(item.getResolution(), callId);
                            } else if (item.getMediaType() == MediaType.AUDIO) {
                                bitrateUrlMap.put(item.getIntValue(3), callId);
                            }
                            for (int k = 0; k < urlArray.length; ++k) {
                                if (urlArray[k] != null) {
                                    refUrl = refUrl.replace(urlArray[k], callId);
                                }
                            }
                            targetUrl = refUrl;
                        } else {
                            targetUrl = callId;
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(targetUrl)) {
                cacheRequestParams.setUrl(targetUrl);
                boolean isBash = targetUrl.startsWith("mem://bash");
                eventLogger.o0OoOoO(isBash ? resolutionUrlMap.get(this.currentResolution) : targetUrl);
                HashMap<String, String> headerMap = this.requestHeaders;
                // This removes Host from the requestHeaders field itself, not from a copy.
                headerMap.remove("Host");
                playInternal(targetUrl, headerMap);
                return;
            }
        }

        // Modes 3 and 4 rewrite the URLs in place before they are logged and used.
        if (playMode2 == 3 || playMode2 == 4) {
            for (int k = 0; k < urls.length; ++k) {
                urls[k] = Base64Codec.convertUrl(urls[k]);
            }
        }

        PlayerLogger.info("TTVideoEngine",
                String.format("current resolution:%s, urls:%s, index:%d",
                        getResolutionUrl(this.currentResolution), TextUtils.join(",", urls), tempIndex));
        // retryCount is taken from videoInfo only while it is still 0, so a non-zero value
        // survives repeated calls.
        if (retryCount == 0) {
            if (this.videoInfo != null) {
                retryCount = this.videoInfo.getIntValue(13);
            }
        }
        cacheRequestParams.setUrl(urls[tempIndex]);

        if (cacheRequestParams.hostUrl == null) {
            error = new PlayerError("kTTVideoErrorDomainFetchingInfo", -9967, "mURLInfo.hostURL is empty");
            handlePlayError(error);
            return;
        }

        // Index 0 is labelled "main"; any other index is labelled "backup".
        cacheEntries.put(cacheRequestParams.hostUrl, new StreamInfo("", "", dashEnabled ? 1 : 0, dnsCacheEnabled ? 1 : 0, tempIndex == 0 ? "main" : "backup"));
        reportDnsCache();

        // In this DRM mode the method always returns after prepare. Playback is not started here,
        // and only -1001 and -1 raise errors.
        if (drmMode == 2 && playMode2 == 2 && bandwidthMonitor != null) {
            String drmValue = videoInfo.getStringValue(36);
            int ret = bandwidthMonitor.prepare(DrmConfig.provider, videoId, drmValue);
            if (ret == -1001) {
                error = new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9937);
                handlePlayError(error);
            } else if (ret == -1) {
                error = new PlayerError("kTTVideoErrorDomainIntertrustDRM", -9934);
                handlePlayError(error);
            }
            return;
        }

        // When resolveLoop returns true, the host URL is played directly; otherwise it first goes
        // through DNS parsing.
        if (resolveLoop(false)) {
            playInternal(cacheRequestParams.hostUrl, this.requestHeaders);
        } else {
            parseDns(cacheRequestParams.hostUrl);
        }
    }

}
