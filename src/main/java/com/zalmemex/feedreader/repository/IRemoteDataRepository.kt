/*
 * Declares the remote calls the app makes: feeds by id, the category list, the feeds of one
 * category, device registration with a token and API key, and text search.
 */
package com.zalmemex.feedreader.repository

import com.zalmemex.feedreader.intro.models.TokenRegistration
import com.zalmemex.feedreader.main.model.DefaultFeedResponse
import com.zalmemex.feedreader.main.model.FeedCategoryResponse
import com.zalmemex.feedreader.main.model.FeedForCategory
import retrofit2.Response

interface IRemoteDataRepository {
    suspend fun getFeeds(id: String) : Response<DefaultFeedResponse>
    suspend fun getFeedCategories() : Response<FeedCategoryResponse>
    /**
     * Unlike the other methods, this one returns nothing and delivers its result through the
     * listener.
     */
    suspend fun getFeedsForCategory(category: String, listener: (List<FeedForCategory>) -> Unit)
    suspend fun registerDevice(deviceToken: String, apiKey: String): Response<TokenRegistration>
    suspend fun searchText(textInsideEditText: String): Response<DefaultFeedResponse>
}
