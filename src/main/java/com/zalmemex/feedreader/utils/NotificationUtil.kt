/*
 * Turns a stored, not-yet-sent notification row into a posted Android notification carrying the
 * article's image. sendNotification reads the rows on a coroutine, picks one, passes its id to
 * update and converts it to a FeedArticle. sendNotificationToUser makes sure the channel exists
 * and packs the article into a string map. downloadImageForUrlAndShowNotification loads the image
 * with Glide and only then calls publishNotification, which builds the tap intent and the custom
 * layouts. The channel id string must be the same in sendNotificationToUser and
 * publishNotification.
 */
package com.zalmemex.feedreader.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.details.WebLinkOpenerActivity
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.main.model.NotificationModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationUtil {
    companion object {

        fun sendNotification(context: Context) {
            // Runs on GlobalScope, so the database reads happen off the caller's thread, and the
            // caller returns before any row is chosen or shown.
            GlobalScope.launch {
                PostDatabase.invoke(context)
                val postDaoInstance = PostDatabase.getInstance()
                // The instance and DAO are reached through safe calls, so if either is null,
                // postsList stays null and nothing is sent.
                val postsList: List<NotificationModel>? = postDaoInstance?.getPostDao()?.getNotifications()
                var notificationModel: NotificationModel? = null
                // Pick the first notification not yet sent that has an image
                postsList?.let {
                    for (item in it) {
                        // Rows already marked sent, or with an empty image string, are skipped
                        // because the download step shows nothing without an image URL. With rows
                        // [sent, unsent without image, unsent with image], the third is chosen.
                        if (!item.isNotificationSent && item.image.isNotEmpty()) {
                            notificationModel = item
                            break
                        }
                    }
                }
                notificationModel?.let {
                    // update receives the chosen row's id before the notification is built or its
                    // image loaded.
                    PostDatabase.getInstance()?.getPostDao()?.update(it.id)
                    sendNotificationToUser(context, getFeedArticleFromNotification(it))
                }
            }
        }

        /**
         * Copies fields one to one in FeedArticle's constructor order, so reordering the
         * parameters of either type would swap values that share a type.
         */
        internal fun getFeedArticleFromNotification(notificationModel: NotificationModel): FeedArticle {
            return FeedArticle(
                notificationModel.title,
                notificationModel.author,
                notificationModel.description,
                notificationModel.image,
                notificationModel.link,
                notificationModel.date,
                notificationModel.category,
                notificationModel.source,
                notificationModel.feedImage,
                notificationModel.timestamp
            )
        }

        fun sendNotificationToUser(context: Context, article: FeedArticle?) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android O on. Creating a channel whose id already exists
            // does not change it, so repeating this on every call keeps the first settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "NewsSummaryChannelId",
                        "Zalmemex Notification", NotificationManager.IMPORTANCE_HIGH
                    )
                )
            }
            // A null article posts nothing. publishNotification and the download step read back
            // the imageurl, url and title keys.
            article?.let {
                val data = mutableMapOf("imageurl" to it.image, "url" to it.link)
                data["title"] = article.title
                data["description"] = article.description
                downloadImageForUrlAndShowNotification(notificationManager, context, data)
            }
        }

        fun downloadImageForUrlAndShowNotification(
            notificationManager: NotificationManager,
            context: Context,
            data: Map<String, String>
        ) {
            // An empty image URL ends here with no notification. Only onResourceReady publishes,
            // so if Glide cannot load the image, nothing is shown either.
            if (data["imageurl"] != "") {
                Glide.with(context)
                    .asBitmap()
                    .load(data["imageurl"])
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            publishNotification(notificationManager, context, data, resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) { }
                    })
            }
        }

        internal fun publishNotification(
            notificationManager: NotificationManager,
            context: Context,
            data: Map<String, String>,
            resource: Bitmap? = null
        ) {
            // Tapping opens WebLinkOpenerActivity with the article link and a from-notification
            // flag. addNextIntentWithParentStack places any declared parent activities beneath it,
            // so Back returns into the app.
            val stackBuilder = TaskStackBuilder.create(context)
            val intent = Intent(context, WebLinkOpenerActivity::class.java)
            intent.putExtra("news_source", data["url"])
            intent.putExtra("is_from_notification", true)
            stackBuilder.addNextIntentWithParentStack(intent)
            // Keeps the low 32 bits of the millisecond clock. The same number serves as the
            // PendingIntent request code and the notify id, so notifications posted in different
            // milliseconds neither replace each other nor share an intent.
            val notificationID = System.currentTimeMillis().toInt()
            val resultPendingIntent = stackBuilder.getPendingIntent(
                notificationID,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The collapsed layout shows only the title. The expanded one shows the title and the
            // downloaded bitmap.
            val nonExpandedView =
                RemoteViews(context.packageName, R.layout.non_expanded_notification)
            val remoteViewsExpanded =
                RemoteViews(context.packageName, R.layout.expanded_notification)
            val notBuilder = NotificationCompat.Builder(context, "NewsSummaryChannelId")
                .setCustomContentView(nonExpandedView)
                .setContent(remoteViewsExpanded)
                .setCustomBigContentView(remoteViewsExpanded)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(resultPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
            // The builder keeps these same RemoteViews objects, so filling them after handing them
            // to the builder still reaches the notification, as long as it happens before build().
            remoteViewsExpanded.setTextViewText(R.id.tvNotificationText, data["title"])
            remoteViewsExpanded.setImageViewBitmap(R.id.ivNotificationImage, resource)
            nonExpandedView.setTextViewText(R.id.tvNotificationText, data["title"])
            notificationManager.notify(notificationID, notBuilder.build())
        }
    }
}
