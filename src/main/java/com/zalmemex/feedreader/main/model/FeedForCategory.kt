package com.zalmemex.feedreader.main.model

import java.io.Serializable

/**
 * timestamp and id count in equals, so matching feeds built at different moments differ.
 */
data class FeedForCategory(
    var title:String,
    var category:String,
    var description: String,
    var feedUrl:String,
    var image:String,
    var rssUrl:String,
    var isUserSelected : Boolean = false,
    var timestamp: Long = System.currentTimeMillis(),
    var id: Long = 0
) : Serializable
