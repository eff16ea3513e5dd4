package com.zalmemex.app.feed.viewmodel

/**
 * Log tag for this file, taken from the class's fully qualified name.
 */
private val LOG_TAG = FeedReaderViewModel::class.java.name
