/*
 * Declares the backend call that fetches details for an article link, form-posting an API key with
 * it.
 */
package com.zalmemex.feedreader.api

import com.zalmemex.feedreader.main.model.ArticleData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BackEndApi {

    @POST("get_data_for")
    @FormUrlEncoded
    suspend fun getArticleDetails(
        @Field("api_key") apiKey: String,
        @Field("link") link: String
    ): Response<ArticleData>
}
