/*
 * Room DAO for the feed_table, feed_article and feed_for_category tables. Suspend methods run as
 * coroutines, getUserFeeds returns LiveData that Room re-emits when feed_table changes, and the
 * plain blocking methods such as getNotifications and update must be called off the main thread,
 * since Room rejects main-thread queries by default. Feeds and notifications are upserted with
 * REPLACE, while articles use IGNORE so an existing row keeps its isRead and notification_sent
 * values.
 */
package com.zalmemex.feedreader.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.main.model.FeedArticleForCategory
import com.zalmemex.feedreader.main.model.FeedForCategory
import com.zalmemex.feedreader.main.model.NotificationModel

/**
 * [PostDao] and database operations are defined here
 */
@Dao
interface PostDao {

    /**
     * REPLACE removes any row with the same primary key and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(feed: List<Feed>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFeed(feed: Feed)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFeedForCategory(feed: List<FeedForCategory>)

    /**
     * Room matches the row to delete by the entity's primary key.
     */
    @Delete
    suspend fun removeFeed(feed: Feed)

    // Ignore on conflict when an article already exists matching primary key
    @Insert(entity = FeedArticleRecord::class, onConflict = OnConflictStrategy.IGNORE)
    fun insert(article: FeedArticle)

    // Ignore on conflict when an article already exists matching primary key
    @Insert(entity = FeedArticleRecord::class, onConflict = OnConflictStrategy.IGNORE)
    fun insert(article: FeedArticleForCategory)

    @Query("SELECT * FROM feed_table ORDER BY id DESC")
    fun getUserFeeds(): LiveData<List<Feed>>

    @Query("SELECT * FROM feed_table ORDER BY id DESC")
    suspend fun getFeeds(): List<Feed>

    /**
     * Rows are returned with the highest firebase_id first.
     */
    @Query("SELECT * FROM feed_article WHERE category_id = :category ORDER BY firebase_id DESC ")
    suspend fun getArticlesForCategory(category: String): List<FeedArticleForCategory>

    @Query("SELECT * FROM feed_for_category WHERE category_id = :category ORDER BY id DESC ")
    suspend fun getFeedForCategory(category: String): List<FeedForCategory>

    /**
     * Sets notification_sent to 1 so getNotifications stops returning that article.
     */
    @Query("UPDATE feed_article SET notification_sent=1 WHERE firebase_id IS :id")
    fun update(id: Int)


    /**
     * Pending notifications are articles not yet notified and not read; a NULL isRead fails the !=
     * 1 test, so such rows are left out too.
     */
    @Query("SELECT * FROM feed_article WHERE notification_sent = 0 AND isRead != 1  ORDER BY id DESC")
    fun getNotifications(): List<NotificationModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(feed: NotificationModel)

    /**
     * isRead defaults to true, so updateFeedArticle(id) alone marks the article as read.
     */
    @Query("UPDATE feed_article SET isRead=:isRead WHERE firebase_id IS :id")
    suspend fun updateFeedArticle(id: Int, isRead: Boolean = true)

    /**
     * Selects articles whose category_id equals any of the three given strings, newest firebase_id
     * first.
     */
    @Query("SELECT * FROM feed_article WHERE (category_id = :firstDate OR category_id = :secondDate OR " +
            "category_id = :thirdDate) ORDER BY firebase_id DESC")
    suspend fun getFeedArticles(firstDate: String, secondDate: String, thirdDate: String): List<FeedArticle>

    /**
     * Boolean binds as 1/0, so true selects rows with isRead = 1. Results are newest firebase_id
     * first, with at most limitCount rows from the start-th on.
     */
    @Query("SELECT * FROM feed_article WHERE isRead = :shouldLoadUnread ORDER BY firebase_id DESC LIMIT :limitCount OFFSET :start")
    suspend fun getFeedArticlesForRead(start: Int, shouldLoadUnread: Boolean, limitCount: Int): List<FeedArticle>

    /**
     * Pages over every article regardless of isRead, for example start = 20 and limitCount = 10
     * return the 21st to 30th newest rows.
     */
    @Query("SELECT * FROM feed_article ORDER BY firebase_id DESC LIMIT :limitCount OFFSET :start")
    suspend fun getAllFeedArticlesForRead(start: Int, limitCount: Int): List<FeedArticle>

}
