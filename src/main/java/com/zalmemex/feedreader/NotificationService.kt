/*
 * Handles each incoming Firebase message by starting a download and possibly posting a
 * notification built from the message data. onMessageReceived starts
 * ApplicationUtil.performDownloadTask, makes sure the channel exists, then asks DataUtil whether
 * to notify. Exceptions from that last step are logged and dropped. notificationManager is
 * assigned in onMessageReceived before showUrlNotification reads it.
 */
package com.zalmemex.feedreader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.DataUtil
import com.zalmemex.feedreader.utils.NotificationUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class NotificationService:FirebaseMessagingService() {

    private lateinit var notificationManager: NotificationManager

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        ApplicationUtil.performDownloadTask(this)
        notificationManager=getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating one again with an existing id does not add a
        // duplicate.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val notificationChannel= NotificationChannel("NewsSummaryChannelId","Zalmemex Notification",NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        Log.d("Notification Tag", "Notification received"+remoteMessage.data)
        remoteMessage.also {
            try {
                if (DataUtil.shouldShowNotification(this)) {
                    showUrlNotification(remoteMessage)
                }
            } catch (e: Exception){
                Log.d("Notification Tag", e.toString())
            }
        }
    }

    private fun showUrlNotification(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        NotificationUtil.downloadImageForUrlAndShowNotification(notificationManager, this, data)

    }
}
