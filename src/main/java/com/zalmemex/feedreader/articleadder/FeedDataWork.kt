/*
 * Fetches every feed URL from the input data, takes each channel's top articles and stores the
 * complete ones with a matching notification record. Each URL runs in its own async; per article,
 * a backend call replaces the description with a summary and passes the article to a callback that
 * launches the inserts in that feed's scope. Titles and images arrive as arrays indexed like the
 * URLs. A notification may be sent before the feed jobs are joined.
 */
package com.zalmemex.feedreader.articleadder

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.zalmemex.feedreader.api.RetrofitInstance
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.main.model.ArticleDataRequest
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.main.model.NotificationModel
import com.zalmemex.feedreader.utils.DataUtil
import com.zalmemex.feedreader.utils.NotificationUtil
import com.zalmemex.feedreader.utils.PrefUtil
import com.prof.rssparser.Article
import com.prof.rssparser.Parser

import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class FeedDataWork(val context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    /**
     * All feeds of this run share this parser; cached channel data expires after 8,640,000 ms,
     * which is 2.4 hours.
     */
    val parser: Parser = Parser.Builder()
        .context(context)
        .charset(Charsets.UTF_8)
        .cacheExpirationMillis(8640000L)
        .build()

    override suspend fun doWork(): Result = coroutineScope {
        // Each array is null when its key is missing; with no URLs, fetchDataJob stays null,
        // nothing is fetched and only the notification step runs.
        val feedUrls = inputData.getStringArray("feed_urls")
        val feedTitles = inputData.getStringArray("feed_title")
        val image = inputData.getStringArray("feed_image")
        var fetchDataJob: List<Deferred<Unit>>? = null

        if (feedUrls != null) {
            fetchDataJob = feedUrls.map { link ->
                async {
                    // A channel that cannot be fetched or parsed ends this feed's async early and
                    // adds nothing.
                    val channel = try {
                        parser.getChannel(link)
                    } catch (e: Exception) {
                        return@async
                    }
                    try {
                        val topArticles = DataUtil.getTopArticles(channel.articles)
                        for (rssArticle: Article in topArticles) {
                            var title: String = ""
                            var img: String = ""
                            if (feedTitles != null) {
                                // Title and image share the position of the feed's URL.
                                val position = feedUrls.indexOf(link)
                                // feedTitles, and image when present, must be at least as long as
                                // feedUrls; a shorter array throws into the catch below, dropping
                                // the feed's remaining articles. indexOf returns the first match,
                                // so a repeated URL takes the first entry's title and image.
                                title = feedTitles[position]
                                img = image?.get(position) ?: ""
                            }
                            // The callback can run after the backend call in a launched child, so
                            // title and img are captured per article.
                            getArticle(rssArticle, title, img) { feedArticle ->
                                if (feedArticle != null && canAddArticle(feedArticle)) {
                                    // Launched in this feed's async, so joinAll below waits for
                                    // these inserts.
                                    launch {
                                        PostDatabase(context)
                                            .getPostDao()
                                            .insert(feedArticle)
                                        // Runs only after the article insert returns; if that
                                        // insert throws, no notification row is written.
                                        PostDatabase(context).getPostDao()
                                            .insert(
                                                getNotification(
                                                    rssArticle,
                                                    title,
                                                    feedArticle.image
                                                )
                                            ) // for notifications
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A feed that fails is skipped.
                    }
                }
            }
        }
        // This runs while the feed jobs may still be in flight. The timestamp is stored before
        // sending, so it is kept even if sendNotification throws.
        if (DataUtil.shouldShowNotification(context)) {
            if (DataUtil.canISendNotification(context)) {
                PrefUtil.putLongData(
                    context,
                    System.currentTimeMillis(),
                    "timestamp_for_notification"
                )
                NotificationUtil.sendNotification(context)
            }
        }
        fetchDataJob?.joinAll()
        // Per-feed failures are caught inside each async, so they leave the result unchanged.
        return@coroutineScope Result.success()
    }

    /**
     * Runs after the summary has replaced the description, so an empty summary rejects the article
     * even when the RSS description had text.
     */
    private fun canAddArticle(feedArticle: FeedArticle): Boolean = feedArticle.run {
        // If any one of them is empty, the article is not added.
        return@run when {
            this.title.isEmpty() -> false
            this.description.isEmpty() -> false
            this.image.isEmpty() -> false
            else -> true
        }
    }

    /**
     * Passes the article to call asynchronously, in a child of this scope, with the backend summary
     * as its description. Passes null if the request throws or the RSS link is missing; a null
     * response body never calls it.
     */
    private fun CoroutineScope.getArticle(
        rssArticle: Article,
        sourceTitle: String,
        image: String,
        call: (FeedArticle?) -> Unit
    ) {
        // sourceTitle fills two fields and both the article's and the feed's images are kept; this
        // description is replaced once a summary arrives.
        val feedArticle = rssArticle.run {
            FeedArticle(
                title ?: "",
                sourceTitle,
                description ?: "",
                this.image ?: "",
                link ?: "",
                pubDate ?: "",
                categories.toString(),
                sourceTitle,
                image,
                DataUtil.getTimestampFromDate(this.pubDate)
            )
        }
        // let yields the Job from launch, which is non-null, so the elvis below calls call(null)
        // only when the link is null.
        rssArticle.link?.let { link ->
            val articleData = ArticleDataRequest("YOUR_API_KEY", link)
            launch {
                try {
                    val response =
                        RetrofitInstance.apiForBackend.getArticleDetails(
                            articleData.api_key,
                            articleData.link
                        )
                    // A null body leaves call uncalled, so that article is dropped without a
                    // callback.
                    response.body()?.let { article ->
                        feedArticle.description = article.summary
                        call(feedArticle)
                    }
                } catch (e: Exception) {
                    call(null)
                }
            }
        }
            ?: call(null)
    }

    /**
     * The caller passes the article's own image here, where FeedArticle holds the feed image, and
     * the description stays the RSS one.
     */
    private fun getNotification(
        rssArticle: Article,
        sourceTitle: String,
        image: String
    ): NotificationModel {
        return rssArticle.run {
            NotificationModel(
                title ?: "",
                sourceTitle,
                description ?: "",
                this.image ?: "",
                link ?: "",
                pubDate ?: "",
                categories.toString(),
                sourceTitle,
                image,
                DataUtil.getTimestampFromDate(this.pubDate),
                false
            )
        }
    }

}
