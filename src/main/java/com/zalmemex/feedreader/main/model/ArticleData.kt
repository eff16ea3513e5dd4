/*
 * Immutable holder for an article's image URL, summary, title and text.
 */
package com.zalmemex.feedreader.main.model

data class ArticleData(
        val image_url: String,
        val summary: String,
        val title: String,
        val text: String
)
