/*
 * Foreground service that keeps an ongoing notification whose tap opens SplashActivityZs. On every
 * start command it makes sure the channel exists (Android O and later), builds the notification
 * and calls startForeground. Because the id is fixed at 1, repeated starts reuse one notification.
 */
package com.notify.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.yn.bus.goto_.ui.splash.SplashActivityZs
import com.yn.bus.gotos.R

/** 常驻通知栏的前台服务，点击通知打开应用 */
class NotifyService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(CHANNEL, "常驻通知", NotificationManager.IMPORTANCE_LOW))
        }
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras.
        val open = PendingIntent.getActivity(
            this, 0, Intent(this, SplashActivityZs::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("公交出行正在为您服务")
            .setContentIntent(open)
            .setOngoing(true)
            .build()
        startForeground(1, notification)
        // START_STICKY lets the system restart the service after a kill with a null intent, which
        // this method never reads.
        return START_STICKY
    }

    companion object {
        private const val CHANNEL = "notify"
    }
}
