/*
 * Article record whose timestamp property is stored under the column name id.
 */
package com.zalmemex.feedreader.main.model

import androidx.room.ColumnInfo

/**
 * timestamp defaults to creation time in milliseconds, and isRead defaults to false.
 */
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

        @ColumnInfo(name = "id")
        var timestamp: Long = System.currentTimeMillis(),

        var isRead: Boolean = false
) {
    /**
     * Declared in the body, id is left out of equals, hashCode, toString and copy, and maps to
     * column firebase_id.
     */
    @ColumnInfo(name = "firebase_id")
    var id: Int = 0
}
