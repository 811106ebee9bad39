/*
 * Tracks ad screens by watching activity lifecycles. An activity whose class name fully matches
 * one of the configured adActInfos regexes gets an AdShowSession, keyed by a weak reference to the
 * activity. Resume and pause drive the session's visible time. The first resume sends
 * AD_EVENT_SHOW to every observer, and destroy sends AD_EVENT_CLOSE with the accumulated duration
 * before the entry is dropped. findActiveAd scans the sessions for a live, visible activity, and
 * detectAdDelayed runs that scan later on the main thread. No activities are tracked until init
 * has been called.
 */
package com.bytedance.sdk.pai.proguard.i

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.bytedance.sdk.commonsdk.api.detector_api.AdActInfo
import com.bytedance.sdk.commonsdk.api.detector_api.AdEvent
import com.bytedance.sdk.commonsdk.api.detector_api.AdEventType
import com.bytedance.sdk.commonsdk.api.detector_api.DetectResult
import com.bytedance.sdk.commonsdk.api.detector_api.IAdObserver
import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback
import com.bytedance.sdk.commonsdk.api.detector_api.InitConfig
import com.bytedance.sdk.pai.proguard.k.ActivityLifecycleMonitor

import java.lang.ref.WeakReference

class AdActivityTracker {

    private var initConfig: InitConfig? = null

    /**
     * Keeps a repeated init call from adding a second lifecycle listener.
     */
    private var initialized = false

    private val adObservers = mutableListOf<IAdObserver>()

    /**
     * Because the activity is held weakly, get() returns null once it is collected, and
     * findActiveAd uses that to skip the entry.
     */
    private val activityAdSessions = mutableMapOf<WeakReference<Activity>, AdShowSession>()

    /**
     * Runs delayed detections on the main looper, the same thread that Android lifecycle callbacks
     * use.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(config: InitConfig) {
        initConfig = config
        // The stored config is replaced on every call, but the listener keeps the config from the
        // first call, so later calls do not change which activities match.
        if (initialized) return
        initialized = true

        val lifecycleMonitor = ActivityLifecycleMonitor.getInstance()
        lifecycleMonitor.register(config.context.applicationContext as Application)
        lifecycleMonitor.addListener(object : ActivityLifecycleMonitor.ActivityLifecycleListener() {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                // With no configured ad screens, no sessions are ever created.
                val actInfos = config.adActInfos ?: return
                var actInfo: AdActInfo? = null
                for (adActInfo in actInfos) {
                    // matches needs the whole class name to match, not a substring. For example,
                    // ".*AdActivity" matches "a.b.AdActivity" but "AdActivity" alone does not. The
                    // first matching entry in list order wins.
                    if (adActInfo.actNameRegex.toRegex().matches(activity.componentName.className)) {
                        actInfo = adActInfo
                        break
                    }
                }
                if (actInfo != null) {
                    val weakReference = WeakReference(activity)
                    val adShowSession = AdShowSession(actInfo)
                    adShowSession.onCreate()
                    // WeakReference uses identity equality, so this key is never found by lookup.
                    // Every handler compares key.get() with the activity instead.
                    // Writes and findActiveAd's read hold the map's lock: detectAd may run on any thread.
                    synchronized(activityAdSessions) { activityAdSessions[weakReference] = adShowSession }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                val weakActivityMap = mutableMapOf<WeakReference<Activity>, AdShowSession>()
                // Matching entries are collected into a separate map first, so the removals below
                // do not modify activityAdSessions while it is being iterated.
                for ((key, value) in activityAdSessions) {
                    if (key.get() === activity) {
                        weakActivityMap[key] = value
                    }
                }
                weakActivityMap.keys.forEach {
                    // The lookup uses the same WeakReference object taken from the map, so
                    // identity equality finds it.
                    val adShowSession = activityAdSessions[it]
                    if (adShowSession != null) {
                        adShowSession.onDestroy()
                        // Only time between resume and pause is counted. Android pauses an
                        // activity before destroying it, so the last visible stretch is already
                        // included.
                        val totalDuration = adShowSession.getTotalDuration()
                        adObservers.forEach { observer ->
                            observer.onAdEvent(AdEvent(AdEventType.AD_EVENT_CLOSE, adShowSession.getAdActInfo().adType, Bundle().apply {
                                putString("activity_name", activity.componentName.className)
                                putLong("duration", totalDuration)
                            }))
                        }
                    }
                    synchronized(activityAdSessions) { activityAdSessions.remove(it) }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
                val weakActivityMap = mutableMapOf<WeakReference<Activity>, AdShowSession>()
                for ((key, value) in activityAdSessions) {
                    if (key.get() === activity) {
                        weakActivityMap[key] = value
                    }
                }
                // Pausing each matching session adds the time since its last resume to that
                // session's total.
                weakActivityMap.values.forEach {
                    it.pause()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                val weakActivityMap = mutableMapOf<WeakReference<Activity>, AdShowSession>()
                for ((key, value) in activityAdSessions) {
                    if (key.get() === activity) {
                        weakActivityMap[key] = value
                    }
                }
                weakActivityMap.values.forEach {
                    it.resume()
                    // showCount is 1 only after the first resume, so AD_EVENT_SHOW is sent once
                    // per session. Later resumes only restart the timer.
                    if (it.isFirstShow()) {
                        adObservers.forEach { observer ->
                            observer.onAdEvent(AdEvent(AdEventType.AD_EVENT_SHOW, it.getAdActInfo().adType, Bundle().apply {
                                putString("activity_name", activity.componentName.className)
                            }))
                        }
                    }
                }
            }
        })
    }

    fun removeAdObserver(observer: IAdObserver) {
        adObservers.remove(observer)
    }

    /**
     * Removing first keeps each observer in the list at most once and moves a re-registered
     * observer to the end.
     */
    fun addAdObserver(observer: IAdObserver) {
        adObservers.remove(observer)
        adObservers.add(observer)
    }

    fun findActiveAd(): DetectResult<AdEvent> {
        var findEntry: Map.Entry<WeakReference<Activity>, AdShowSession>? = null
        // Scans a snapshot copied under the lock, so the lock is not held during the scan itself.
        for (entry in synchronized(activityAdSessions) { activityAdSessions.entries.toList() }) {
            // The last qualifying entry in iteration order wins. mutableMapOf keeps insertion
            // order, so this is the most recently created visible ad activity.
            if (entry.key.get() != null && entry.value.isVisible()) {
                findEntry = entry
            }
        }
        return if (findEntry != null) {
            // Reports the ad as AD_EVENT_CLOSE with the duration accumulated so far, which leaves
            // out the current visible stretch. For example, if it was visible from 1000 to 4000 ms
            // and then resumed again, 3000 is reported.
            DetectResult(true, 0, AdEvent(AdEventType.AD_EVENT_CLOSE, findEntry.value.getAdActInfo().adType,
                Bundle().apply {
                    // The activity can be collected between the check above and this line, so the
                    // name falls back to an empty string.
                    putString("activity_name", findEntry.key.get()?.componentName?.className ?: "")
                    putLong("duration", findEntry.value.getTotalDuration())
                }))
        } else {
            DetectResult(false, noAdErrorCode, null)
        }
    }

    fun detectAdDelayed(delayMillis: Long, callback: IDetectCallback<DetectResult<AdEvent>>) {
        // The scan runs when the delay elapses, not at call time. onSuccess is called even when no
        // ad is found, with a failed DetectResult inside.
        mainHandler.postDelayed({
            callback.onSuccess(findActiveAd())
        }, delayMillis)
    }

    companion object {
        /**
         * Error code placed in the result when no live, visible ad session exists.
         */
        private const val noAdErrorCode = 20001
    }
}
