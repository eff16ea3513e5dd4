package com.zalmemex.feedreader.articlefragment

/**
 * Log tag is the fully qualified class name, kept private to this file.
 */
private val LOG_TAG = IndianNewsFragment::class.java.name
