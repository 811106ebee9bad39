/*
 * Posts one persistent, low-importance notification built from the given remote views. Tapping it
 * opens the given intent.
 */
package com.elravo.flownotify

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.widget.RemoteViews

/** The persistent notification with the app's flow views: the first as its content, the second expanded. */
object NewFlowNotification {
    const val NOTIFY_ID = 1001
    const val CHANNEL_ID = "flow_notification"

    @JvmStatic
    fun show(application: Application, icon: Int, views: ArrayList<RemoteViews>, intent: Intent) {
        val manager = application.getSystemService(NotificationManager::class.java)
        // The channel is created on every call. A repeat call with the same id keeps the existing
        // channel's importance and updates its name to the app label.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, application.applicationInfo.loadLabel(application.packageManager),
                NotificationManager.IMPORTANCE_LOW))
        // NEW_TASK is needed because the activity is started from outside any activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with UPDATE_CURRENT reuses one PendingIntent and replaces its extras with
        // the latest intent's. IMMUTABLE is required from Android 12.
        val content = PendingIntent.getActivity(application, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = Notification.Builder(application, CHANNEL_ID)
            .setSmallIcon(icon)
            .setOngoing(true)
            .setContentIntent(content)
            .setCustomContentView(views.firstOrNull())
            .setCustomBigContentView(views.lastOrNull())
            .build()
        // The fixed id makes each call replace the earlier notification instead of adding another.
        manager.notify(NOTIFY_ID, notification)
    }
}
