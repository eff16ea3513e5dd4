/*
 * Connects the screens to an RSS parser, a remote repository and a local repository, and to a
 * Firebase provider for per-user feed lists. Network lookups report through the three LiveData
 * fields, which move from Loading to Success or Error, or through a Boolean or list callback.
 * Local reads and writes only forward their arguments and listener to the local repository. Work
 * is launched in viewModelScope, so it is cancelled when the ViewModel is cleared, except for the
 * category inserts, which run in GlobalScope and can finish after that.
 */
package com.zalmemex.app.feed.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmemex.feedreader.extensions.logInfo
import com.zalmemex.feedreader.intro.models.User
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.main.model.FeedArticleForCategory
import com.zalmemex.feedreader.main.model.FeedCategoryResponse
import com.zalmemex.feedreader.main.model.FeedForCategory
import com.zalmemex.feedreader.main.model.Resource
import com.zalmemex.feedreader.repository.FirebaseDataProvider
import com.zalmemex.feedreader.repository.ILocalDataRepository
import com.zalmemex.feedreader.repository.IRemoteDataRepository
import com.prof.rssparser.Article
import com.prof.rssparser.Parser
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val LOG_TAG = FeedReaderViewModel::class.java.name

class FeedReaderViewModel @Inject constructor(
    internal val application: Application,
    private val remoteDataRepository: IRemoteDataRepository,
    private val localDataRepository: ILocalDataRepository
) : ViewModel() {

    /**
     * Each of these holds a Resource wrapper that is replaced on every request, so observers see
     * the latest request's state.
     */
    val articles = MutableLiveData<Resource<List<Article>>>()
    val feeds = MutableLiveData<Resource<List<Feed>>>()
    val feedCategories = MutableLiveData<Resource<FeedCategoryResponse>>()

    /**
     * Shared by readFeed and checkRssFeed, with a cache expiry of 24 × 60 × 60 × 1000 = 86,400,000
     * ms, which is one day.
     */
    private val parser = Parser.Builder()
        .context(application)
        .charset(Charsets.UTF_8)
        .cacheExpirationMillis(24L * 60L * 60L * 1000L)
        .build()

    /**
     * Loading is posted before the fetch, so observers can show progress. Any exception, whether
     * from the network or from parsing, becomes one generic Error.
     */
    fun readFeed(url: String) = viewModelScope.launch {
        try {
            articles.value = Resource.Loading()
            val channel = parser.getChannel(url)
            articles.value = Resource.Success(channel.articles)
        } catch (e: Exception) {
            articles.value =
                Resource.Error("Something went wrong, please try after sometime")
        }
    }


    fun getFeeds(id: String) = viewModelScope.launch {
        try {
            val response = remoteDataRepository.getFeeds(id)
            // Loading is posted only after a successful response, and Success follows only when
            // the body is non-null. In that case Success carries the body's rssUrls list.
            if (response.isSuccessful) {
                feeds.value = Resource.Loading()
                response.body()?.let {
                    feeds.value = Resource.Success(it.rssUrls)
                }
            } else {
                feeds.value =
                    Resource.Error("Something went wrong, please try after sometime")
            }

        } catch (e: Exception) {
            feeds.value =
                Resource.Error("Something went wrong, please try after sometime")
        }
    }

    fun getCategories() = viewModelScope.launch {
        try {
            feedCategories.value = Resource.Loading()
            val response = remoteDataRepository.getFeedCategories()
            if (response.isSuccessful) {
                // A successful response with a null body posts nothing after Loading.
                response.body()?.let { responseBody ->
                    feedCategories.value = Resource.Success(responseBody)
                }
            } else {
                feedCategories.value = Resource.Error("Something went wrong, please try after sometime")
            }
        } catch (e: Exception) {
            feedCategories.value = Resource.Error("Something went wrong, please try after sometime")
        }
    }

    fun addFeed(feed: Feed) = viewModelScope.launch {
        // The feed is stamped with the current time before insertion, so the stored record carries
        // the moment it was added.
        feed.timestamp = System.currentTimeMillis()
        localDataRepository.addFeed(feed)
    }

    fun removeFeed(feed: Feed) = viewModelScope.launch {
        localDataRepository.removeFeed(feed)
    }

    fun isFeedAlreadyAdded(feed: Feed, listener: (isAdded: Boolean) -> Unit) = viewModelScope.launch {
        localDataRepository.isFeedAdded(feed, listener)
    }

    fun getUserFeeds(listener: (List<Feed>) -> Unit) = viewModelScope.launch {
        localDataRepository.getUserFeeds(listener)
    }

    fun getFeedArticles(firstDate: String, secondDate: String, thirdDate: String, listener: (List<FeedArticle>) -> Unit) = viewModelScope.launch {
        localDataRepository.getFeedArticles(firstDate, secondDate, thirdDate, listener)
    }

    fun getFeedArticlesForRead(start: Int, shouldLoadUnread: Boolean, listener: (List<FeedArticle>) -> Unit) = viewModelScope.launch {
        localDataRepository.getFeedArticleForRead(start, shouldLoadUnread, listener)
    }

    fun loadFeedsForCategories(category: String, listener: (List<FeedForCategory>) -> Unit) = viewModelScope.launch {
        localDataRepository.getFeedForCategory(category, listener)
    }

    fun loadArticles(category: String, listener: (List<FeedArticleForCategory>) -> Unit) = viewModelScope.launch {
        localDataRepository.getArticlesForCategory(category, listener)
    }

    /**
     * Each fetched article is tagged with the requested category before it is stored. The insert
     * runs on the IO dispatcher in GlobalScope, and listener(true) is posted to Main only after
     * the insert returns. An empty result calls listener(false) directly from the repository
     * callback.
     */
    fun loadFeedsFromInternet(category: String, listener: (feedsAdded: Boolean) -> Unit) = viewModelScope.launch {
        try {
            remoteDataRepository.getFeedsForCategory(category) { feedArticles ->
                if (feedArticles.isNotEmpty()) {
                    feedArticles.forEach {
                        it.category = category
                    }
                    GlobalScope.launch (Dispatchers.IO) {
                        application.logInfo(LOG_TAG, "Inserting the feeds for $category")
                        localDataRepository.insertFeedsForCategory(feedArticles)
                        GlobalScope.launch (Dispatchers.Main) {
                            listener(true)
                        }
                    }
                } else
                    listener(false)
            }
        } catch (e: Exception) {
            listener(false)
        }
    }

    /**
     * Does the same fetch, tagging and insert as loadFeedsFromInternet, but reports nothing back.
     * An empty result and any exception are both ignored.
     */
    fun addFeedsToDatabase(category: String) = viewModelScope.launch {
        try {
            remoteDataRepository.getFeedsForCategory(category) { feedArticles ->
                if (feedArticles.isNotEmpty()) {
                    feedArticles.forEach {
                        it.category = category
                    }
                    GlobalScope.launch (Dispatchers.IO) {
                        application.logInfo(LOG_TAG, "Inserting the feeds for $category")
                        localDataRepository.insertFeedsForCategory(feedArticles)
                    }
                }
            }
        } catch (e: Exception) {}
    }

    /**
     * Reports true only for a successful HTTP response. An error status and a thrown exception
     * both report false.
     */
    fun registerDevice(deviceToken: String, listener: (isSuccess: Boolean) -> Unit) = viewModelScope.launch {
        try {
            val response = remoteDataRepository.registerDevice(deviceToken, "YOUR_PUSH_NOTIFICATION_API_KEY")
            if (response.isSuccessful)
                listener(true)
            else
                listener(false)
        } catch (e: Exception) {
           listener(false)
        }
    }

    /**
     * Unlike the listener overload, this returns the repository's LiveData directly and launches
     * no coroutine.
     */
    fun getUserFeeds(): LiveData<List<Feed>> = localDataRepository.getUserFeeds()

    /**
     * Runs on the caller's thread without a coroutine and creates a new FirebaseDataProvider on
     * each call. Its result is passed straight through to the listener.
     */
    fun addFeedToRemote(user: User, feed: Feed, listener: (isAdded: Boolean) -> Unit) {
        FirebaseDataProvider().addFeedToUserData(user, feed) {
            listener(it)
        }
    }

    fun removeFeedFromRemote(user: User, feed: Feed, listener: (isRemoved: Boolean) -> Unit) {
        FirebaseDataProvider().removeFeedFromUserData(user, feed) {
            listener(it)
        }
    }

    /**
     * Every failure path gives the listener an empty list: a non-successful response, a null body
     * and an exception. Callers therefore cannot tell "no matches" from an error.
     */
    fun searchText(textInsideEditText: String, listener: (listOfFeeds: List<Feed>) -> Unit) = viewModelScope.launch {
        try {
            val response = remoteDataRepository.searchText(textInsideEditText)
            if (response.isSuccessful)
                listener(response.body()?.rssUrls ?: listOf())
            else
                listener(listOf())
        } catch (e: Exception) {
            listener(listOf())
        }
    }

    /**
     * A null article reports false without touching the repository. Otherwise true is reported
     * after updateIsRead returns.
     */
    fun updateIsRead(feedArticle: FeedArticle?, isRead: Boolean, listener: (updated: Boolean) -> Unit) = viewModelScope.launch {
        if (feedArticle == null)
            listener(false)
        else {
            localDataRepository.updateIsRead(feedArticle.id, isRead)
            listener(true)
        }
    }

    /**
     * A URL counts as a valid feed only if it parses without an exception and yields at least one
     * article. So a well-formed feed with no items reports false.
     */
    fun checkRssFeed(rssFeed: String, listener: (xmlParsed: Boolean) -> Unit) = viewModelScope.launch {
        try {
            val parsedData = parser.getChannel(rssFeed)
            listener(parsedData.articles.isNotEmpty())
        } catch (e: Exception) {
            listener(false)
        }
    }
}
