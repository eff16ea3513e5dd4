/*
 * Holds one article in a category; its Room column names map timestamp to id, feedCategory to
 * category_id and the body id to firebase_id.
 */
package com.zalmemex.feedreader.main.model

import androidx.room.ColumnInfo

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
    @ColumnInfo(name = "id")
    var timestamp: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "category_id")
    var feedCategory: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    @ColumnInfo(name = "firebase_id")
    var id:Int = 0
}
