package com.zalmemex.feedreader.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The feed_article table that [PostDao] reads and writes as FeedArticle, FeedArticleForCategory
 * and NotificationModel: each of them maps its fields onto some of these columns, and an insert
 * fills the columns it lacks with their defaults. firebase_id is an article's id; id holds its
 * timestamp, which getNotifications orders by. An article is stored once per link and category_id
 * (empty for the user's feeds, the tab's category for category articles), so inserting it again
 * is ignored.
 */
@Entity(tableName = "feed_article", indices = [Index(value = ["link", "category_id"], unique = true)])
class FeedArticleRecord(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "firebase_id") val firebaseId: Int,
    @ColumnInfo(name = "id") val timestamp: Long,
    val title: String,
    val author: String,
    val description: String,
    val image: String,
    val link: String,
    val date: String,
    val category: String,
    val source: String,
    val feedImage: String,
    @ColumnInfo(name = "category_id", defaultValue = "") val categoryId: String,
    @ColumnInfo(defaultValue = "0") val isRead: Boolean,
    @ColumnInfo(name = "notification_sent", defaultValue = "0") val isNotificationSent: Boolean
)
