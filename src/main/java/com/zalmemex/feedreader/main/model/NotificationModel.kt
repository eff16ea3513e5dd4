/*
 * Room row in notification_model holding one feed item, its creation time and whether its
 * notification was sent.
 */
package com.zalmemex.feedreader.main.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notification_model")
data class NotificationModel(
    var title: String,
    var author: String,
    var description: String,
    var image: String,
    var link: String,
    var date: String,
    var category: String,
    var source: String,
    var feedImage: String,
    @ColumnInfo(name = "id")
    var timestamp: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "notification_sent")
    var isNotificationSent: Boolean = false
) {
    /**
     * Body property, so data-class equals and copy ignore it; Room assigns it when inserting with
     * 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "firebase_id")
    var id = 0
}
