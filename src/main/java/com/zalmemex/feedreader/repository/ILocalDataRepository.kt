/*
 * Defines the local storage contract for feeds, articles and category data. Apart from the
 * LiveData getter, every member is a suspend function, and reads deliver their results to a
 * callback rather than returning them, so callers must run them inside a coroutine.
 */
package com.zalmemex.feedreader.repository

import androidx.lifecycle.LiveData
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.main.model.FeedArticleForCategory
import com.zalmemex.feedreader.main.model.FeedForCategory

interface ILocalDataRepository {

    /**
     * Observable form; without a database it never gets a value.
     */
    fun getUserFeeds(): LiveData<List<Feed>>
    /**
     * One-shot counterpart of the observable form above, passing the current list to listener.
     */
    suspend fun getUserFeeds(listener: (List<Feed>) -> Unit)
    /**
     * Answers through the callback whether the given feed is already stored locally.
     */
    suspend fun isFeedAdded(feed: Feed, listener: (Boolean) -> Unit)
    suspend fun addFeed(feed: Feed)
    suspend fun removeFeed(feed: Feed)
    suspend fun getFeedArticles(firstDate: String, secondDate: String, thirdDate: String, listener: (List<FeedArticle>) -> Unit)
    suspend fun updateIsRead(id: Int, isRead: Boolean)
    suspend fun getFeedArticleForRead(start: Int, shouldLoadUnread: Boolean, listener: (List<FeedArticle>) -> Unit)
    suspend fun getArticlesForCategory(category: String, listener: (List<FeedArticleForCategory>) -> Unit)
    suspend fun getFeedForCategory(category: String, listener: (List<FeedForCategory>)->Unit)
    suspend fun insertFeedsForCategory(feedForCategory: List<FeedForCategory>)
}
