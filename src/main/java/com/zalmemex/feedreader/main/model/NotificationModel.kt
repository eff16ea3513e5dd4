package com.zalmemex.feedreader.main.model

data class NotificationModel(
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
    var isNotificationSent: Boolean = false
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var id = 0
}
