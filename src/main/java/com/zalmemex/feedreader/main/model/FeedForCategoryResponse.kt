/*
 * Wraps the list of category feeds, held under rssUrls, from one response.
 */
package com.zalmemex.feedreader.main.model

data class FeedForCategoryResponse(
    val rssUrls: List<FeedForCategory>
)
