package com.zalmemex.feedreader.main

import com.zalmemex.feedreader.main.model.FeedCategory

/**
 * Specifies the callback interface for handling clicks on feed categories
 */
interface RssActivityFragmentHandler {

    // Handle clicks on a cell of group
    fun onRssCategoryClicked(rssCategory: FeedCategory)

}
