/*
 * Declares the feed service endpoints as suspend Retrofit calls. Each returns a raw Response, so
 * callers must check the HTTP status and body themselves. Paths resolve against the base URL of
 * the client that RetrofitInstance.api builds.
 */
package com.zalmemex.feedreader.api

import com.zalmemex.feedreader.intro.models.TokenRegistration
import com.zalmemex.feedreader.main.model.DefaultFeedResponse
import com.zalmemex.feedreader.main.model.FeedCategoryResponse
import com.zalmemex.feedreader.main.model.FeedForCategoryResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NewsApi {
    /**
     * Sends the token and API key as form fields, not query parameters.
     */
    @POST("tokens/tokens_summary.php")
    @FormUrlEncoded
    suspend fun registerUser(
        @Field("token") token: String,
        @Field("api_key") apiKey: String
    ) : Response<TokenRegistration>

    @GET("feed/categories.php")
    suspend fun getFeedCategories() : Response<FeedCategoryResponse>

    /**
     * Retrofit URL-encodes the category string into the query.
     */
    @GET("feed/category_feed.php")
    suspend fun getFeedForCategory(@Query("category") category: String) : Response<FeedForCategoryResponse>

    @GET("feed/feed_search.php")
    suspend fun searchText(
        @Query("keyword") keyword: String,
    ): Response<DefaultFeedResponse>

    @GET("feed/feeds.php")
    suspend fun getFeeds(
        @Query("id") id: String
    ): Response<DefaultFeedResponse>

}
