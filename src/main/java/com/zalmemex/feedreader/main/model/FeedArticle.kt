package com.zalmemex.feedreader.main.model

data class FeedArticle(

        var title: String,

        var author: String,

        var description: String,

        var image: String,

        var link: String,

        var date: String,

        var category: String,

        var source: String,

        var feedImage: String,

        var timestamp: Long = System.currentTimeMillis(),

        var isRead: Boolean = false
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; copies get 0.
     */
    var id: Int = 0
}
