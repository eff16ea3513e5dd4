/*
 * Room entity stored in feed_table, also Serializable.
 */
package com.zalmemex.feedreader.main.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * rssUrl is the primary key, so feeds sharing an rssUrl map to one row; timestamp defaults to
 * creation time in milliseconds, and id is an ordinary column that defaults to 0.
 */
@Entity(tableName = "feed_table")
data class Feed(

        var title: String,

        var description: String,

        var feedUrl: String,

        var image: String,

        @PrimaryKey
        var rssUrl: String,

        var isUserSelected:Boolean = false,

        var timestamp: Long = System.currentTimeMillis(),

        var id: Long = 0


) : Serializable
