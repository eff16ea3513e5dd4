/*
 * Wraps the list of categories carried by one response.
 */
package com.zalmemex.feedreader.main.model

data class FeedCategoryResponse (
    val categories:List<FeedCategory>
)
