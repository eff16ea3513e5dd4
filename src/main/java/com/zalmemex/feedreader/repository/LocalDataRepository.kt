/*
 * Reads and writes feeds, per-category feeds and articles through the DAO from
 * PostDatabase.getInstance(), which is looked up again on every call. Suspend read methods pass
 * their result to a listener callback instead of returning it. Each substitutes an empty list when
 * the database instance or DAO is null. Writes then do nothing.
 */
package com.zalmemex.feedreader.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.main.model.FeedArticleForCategory
import com.zalmemex.feedreader.main.model.FeedForCategory

class LocalDataRepository : ILocalDataRepository {

    override suspend fun addFeed(feed: Feed) {
        PostDatabase.getInstance()?.getPostDao()?.addFeed(feed)
    }

    override suspend fun removeFeed(feed: Feed) {
        PostDatabase.getInstance()?.getPostDao()?.removeFeed(feed)
    }

    override suspend fun isFeedAdded(feed: Feed, listener: (Boolean) -> Unit) {
        val feeds = PostDatabase.getInstance()?.getPostDao()?.getFeeds() ?: emptyList()
        // Reports true when any stored feed shares the given feed's title or its rssUrl, so a feed
        // with a new title but an already stored URL still counts as added.
        val isFeedAdded = feeds.any { it.title == feed.title || it.rssUrl == feed.rssUrl }
        listener.invoke(isFeedAdded)
    }

    override suspend fun getUserFeeds(listener: (List<Feed>) -> Unit) {
        val userFeeds = PostDatabase.getInstance()?.getPostDao()?.getFeeds() ?: emptyList()
        listener.invoke(userFeeds)
    }

    override fun getUserFeeds(): LiveData<List<Feed>> {
        // Without a database the caller gets a new MutableLiveData holding no value, rather than
        // null.
        return PostDatabase.getInstance()?.getPostDao()?.getUserFeeds() ?: MutableLiveData()
    }

    override suspend fun getFeedArticles(
        firstDate: String,
        secondDate: String,
        thirdDate: String,
        listener: (List<FeedArticle>) -> Unit
    ) {
        // The three date strings reach the DAO unchanged and in the same order.
        val feedArticles = PostDatabase.getInstance()?.getPostDao()
            ?.getFeedArticles(firstDate, secondDate, thirdDate) ?: emptyList()
        listener.invoke(feedArticles)
    }

    override suspend fun getFeedForCategory(category: String, listener: (List<FeedForCategory>) -> Unit) {
        val feedForCategory = PostDatabase.getInstance()?.getPostDao()?.getFeedForCategory(category) ?: emptyList()
        listener.invoke(feedForCategory)
    }

    override suspend fun getArticlesForCategory(
        category: String,
        listener: (List<FeedArticleForCategory>) -> Unit
    ) {
        val feedArticlesForCategory = PostDatabase.getInstance()?.getPostDao()?.getArticlesForCategory(category) ?: emptyList()
        listener.invoke(feedArticlesForCategory)
    }

    override suspend fun insertFeedsForCategory(feedForCategory: List<FeedForCategory>) {
        PostDatabase.getInstance()?.getPostDao()?.addFeedForCategory(feedForCategory)
    }

    override suspend fun getFeedArticleForRead(
        start: Int,
        shouldLoadUnread: Boolean,
        listener: (List<FeedArticle>) -> Unit
    ) {
        val feedArticles: List<FeedArticle>
        // When shouldLoadUnread is false, every article is fetched. When it is true, the
        // read-filtered query receives !shouldLoadUnread, which is always false on that branch.
        // Both queries get start and a fixed count of 25.
        if (!shouldLoadUnread) {
            feedArticles = PostDatabase.getInstance()?.getPostDao()?.getAllFeedArticlesForRead(start, 25) ?: emptyList()
        } else {
            feedArticles = PostDatabase.getInstance()?.getPostDao()?.getFeedArticlesForRead(start, !shouldLoadUnread, 25) ?: emptyList()
        }
        listener.invoke(feedArticles)
    }

    override suspend fun updateIsRead(id: Int, isRead: Boolean) {
        // Only the read flag of the article with this id is sent on, and a null database makes
        // this a no-op.
        PostDatabase.getInstance()?.getPostDao()?.updateFeedArticle(id, isRead)
    }
}
