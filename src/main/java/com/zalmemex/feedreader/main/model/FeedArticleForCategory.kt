package com.zalmemex.feedreader.main.model

data class FeedArticleForCategory (
    var title: String,
    var author: String,
    var description: String,
    var image: String,
    var link: String,
    var date:String,
    var category: String,
    var source: String,
    var feedImage: String,
    var timestamp: Long = System.currentTimeMillis(),
    var feedCategory: String
) {
    /**
     * id is declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var id:Int = 0
}
