package com.zalmemex.feedreader.main

/**
 * Contains needed functions for interaction
 */
interface IMainActivityCalls {
    /**
     * Called on an add-feeds click; the implementer decides what follows.
     */
    fun onAddFeedsClicked()
}
