/*
 * A WorkManager coroutine worker that reads feed URLs, titles, images and a category from its
 * input data, parses each feed, keeps the top articles, and stores them in the post database. Each
 * article is first given a summary and image from a backend API. doWork starts one async per URL.
 * getArticle is an extension on that async's scope, so its launched request is a child coroutine
 * and joinAll waits for every request before success is returned.
 */
package com.zalmemex.feedreader.articleadder

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zalmemex.feedreader.api.RetrofitInstance
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.main.model.ArticleDataRequest
import com.zalmemex.feedreader.main.model.FeedArticleForCategory
import com.zalmemex.feedreader.utils.DataUtil
import com.prof.rssparser.Article
import com.prof.rssparser.Parser
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class FeedDataWorkCategory (
    val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {


    val parser = Parser.Builder().context(context).charset(Charsets.UTF_8).cacheExpirationMillis(8640000L).build()

    override suspend fun doWork(): Result  = coroutineScope{

        val feedUrls = inputData.getStringArray("feed_urls")

        val feedName = inputData.getStringArray("feed_title")
        val feedImage = inputData.getStringArray("feed_image")
        val category = inputData.getString("feed_category")

        // When feed_urls is absent, job is null: nothing is fetched and the worker still returns
        // success.
        val job = feedUrls?.map {

            async {
                try {
                    val channel = parser.getChannel(it)

                   val filteredArticles = DataUtil.getTopArticles(channel.articles)
                    filteredArticles.forEach { article ->
                            var title = ""
                            var image = ""
                           if (feedName != null ) {
                               // Title and image are looked up at the URL's index in feed_urls, so
                               // the three arrays must be in the same order. An index past an
                               // array's end throws, and the catch below skips that feed.
                               title = feedName[feedUrls.indexOf(it)]
                                if (feedImage != null){
                                    image = feedImage[feedUrls.indexOf(it)]
                                }
                           }
                            // A missing category becomes an empty string.
                            getArticle(article, title, image, category ?: "") {
                                if(it == null)
                                    return@getArticle
                                // The check runs after the backend has replaced description and
                                // image, so it tests the enriched values.
                                if(canAddArticle(it)){
                                PostDatabase(context).getPostDao().insert(it)
                            }
                        }
                    }
                } catch (e:Exception){

                 }

            }

        }
        job?.joinAll()
        Result.success()
    }

    /**
     * An article is stored only when its title, description and image are all non-empty.
     */
    private fun canAddArticle(feedArticle: FeedArticleForCategory ) : Boolean{
        return feedArticle.title.isNotEmpty() && feedArticle.description.isNotEmpty() && feedArticle.image.isNotEmpty()
    }

    private fun CoroutineScope.getArticle(article: Article, sourceTitle: String, image:String, feedCategory: String, listener: (FeedArticleForCategory?) -> Unit)  {
        val feedArticle = FeedArticleForCategory(
            article.title ?: "",
             sourceTitle,
            article.description ?: "" ,
            article.image ?: "" ,
            article.link ?: "",
            article.pubDate ?: "",
            article.categories.toString(),
            sourceTitle,
            image,
            DataUtil.getTimestampFromDate(article.pubDate),
            feedCategory
        )

        // An article without a link calls the listener with null and returns before any request is
        // made.
        val articleDataRequest = ArticleDataRequest("BACKEND_API_KEY", article.link ?: return listener(null))
        // Launched in the calling feed's async, so joinAll in doWork waits for it.
        launch {
            try {
                val response = RetrofitInstance.apiForBackend.getArticleDetails(articleDataRequest.api_key , articleDataRequest.link)
                val data = response.body()
                // An empty response body never calls the listener, so the article is dropped.
                if (data != null) {
                    feedArticle.description = data.summary
                    feedArticle.image = data.image_url

                    listener(feedArticle)
                }

            } catch (e: Exception){
                // Any request failure reports null, which the caller ignores.
                listener(null)
            }
        }
    }
}
