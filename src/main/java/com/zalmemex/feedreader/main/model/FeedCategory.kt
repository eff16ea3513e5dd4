/*
 * Immutable category record, Serializable so instances can be written as Java objects.
 */
package com.zalmemex.feedreader.main.model

import java.io.Serializable

class FeedCategory(
    val id: Int,
    val title:String,
    val description: String,
    val image: String
) : Serializable
