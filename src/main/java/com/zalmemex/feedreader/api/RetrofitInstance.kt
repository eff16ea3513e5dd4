/*
 * Holds lazily built Retrofit clients for two servers, shared across the process through the
 * companion object. setContext must be called first. The first access to api or apiForBackend
 * builds its Retrofit, together with an OkHttp client that has a disk cache under the context's
 * cache directory, and that instance is reused afterwards.
 */
package com.zalmemex.feedreader.api

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

class RetrofitInstance {

    companion object {
        private lateinit var application:Context

        fun setContext(context: Context) {
            application = context
        }

        private val retrofitApi by lazy {
            // 5 * 1024 * 1024 = 5,242,880 bytes of disk cache; the multiplication is done in Int
            // and then widened to Long.
            val cacheSize = (5 * 1024 * 1024).toLong()
            val myCache = Cache(application.cacheDir, cacheSize)
            val client = OkHttpClient.Builder()
                .cache(myCache)
                .readTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .build()
            Retrofit.Builder()
                .baseUrl(System.getProperty("feedreader.api.url", "https://summary-app.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
        }

        private val retrofitApiForBackend by lazy {
            val cacheSize = (5 * 1024 * 1024).toLong()
            // Its own folder: two caches must not share one directory.
            val myCache = Cache(File(application.cacheDir, "backend"), cacheSize)
            val client = OkHttpClient.Builder()
                .cache(myCache)
                .readTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .build()
            Retrofit.Builder()
                .baseUrl(System.getProperty("feedreader.backend.url", "http://summary-app.example:5000"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
        }

        /**
         * Kotlin lazy is synchronized by default, so concurrent first callers share one created
         * proxy.
         */
        val api by lazy {
            retrofitApi.create(NewsApi::class.java)
        }

        val apiForBackend by lazy {
            retrofitApiForBackend.create(BackEndApi::class.java)
        }
    }


}
