/*
 * Wraps the list of Feed entries carried under the rssUrls property.
 */
package com.zalmemex.feedreader.main.model

data class DefaultFeedResponse(

    val rssUrls: List<Feed>

)
