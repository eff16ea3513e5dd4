/*
 * Implements the remote repository by forwarding each call to the shared RetrofitInstance api.
 * Four methods hand back the Retrofit Response unchanged, so callers must check its status and
 * body themselves. The category lookup instead unwraps the response and passes its rssUrls list to
 * a listener.
 */
package com.zalmemex.feedreader.repository

import com.zalmemex.feedreader.api.RetrofitInstance
import com.zalmemex.feedreader.intro.models.TokenRegistration
import com.zalmemex.feedreader.main.model.DefaultFeedResponse
import com.zalmemex.feedreader.main.model.FeedCategoryResponse
import com.zalmemex.feedreader.main.model.FeedForCategory
import retrofit2.Response

class RemoteDataRepository : IRemoteDataRepository {
    override suspend fun getFeeds(id: String): Response<DefaultFeedResponse>
            = RetrofitInstance.api.getFeeds(id)

    override suspend fun getFeedCategories(): Response<FeedCategoryResponse> =
        RetrofitInstance.api.getFeedCategories()

    override suspend fun getFeedsForCategory(category: String, listener: (List<FeedForCategory>) -> Unit) {
        // An unsuccessful status, a null body and a thrown exception all call the listener with an
        // empty list. Callers therefore cannot tell a failure from a category that has no feeds.
        try {
            val response = RetrofitInstance.api.getFeedForCategory(category)
            if (response.isSuccessful) {
                if (response.body() !== null) {
                    listener.invoke(response.body()!!.rssUrls)
                } else {
                    listener.invoke(emptyList())
                }
            } else {
                listener.invoke(emptyList())
            }
        } catch (e: Exception) {
            listener.invoke(emptyList())
        }
    }

    override suspend fun registerDevice(deviceToken: String, apiKey: String): Response<TokenRegistration> {
        return RetrofitInstance.api.registerUser(deviceToken, apiKey)
    }

    override suspend fun searchText(textInsideEditText: String): Response<DefaultFeedResponse>
            = RetrofitInstance.api.searchText(textInsideEditText)

}
