/*
 * Room row for one feed in one category; the key pair rssUrl plus category_id lets a URL appear
 * once per category.
 */
package com.zalmemex.feedreader.main.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable

/**
 * Here id is an ordinary column, not part of the key.
 */
@Entity(tableName = "feed_for_category", primaryKeys = ["rssUrl", "category_id"])
data class FeedForCategory(
    var title:String,
    @ColumnInfo(name = "category_id")
    var category:String,
    var description: String,
    var feedUrl:String,
    var image:String,
    var rssUrl:String,
    var isUserSelected : Boolean = false,
    var timestamp: Long = System.currentTimeMillis(),
    var id: Long = 0
) : Serializable
