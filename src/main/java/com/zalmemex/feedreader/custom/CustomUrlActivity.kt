package com.zalmemex.feedreader.custom

import android.os.Bundle
import android.view.View
import com.zalmemex.feedreader.base.BaseActivity
import com.zalmemex.feedreader.databinding.ActivityCustomUrlBinding
import com.zalmemex.feedreader.utils.ApplicationUtil

/**
 * Adds a feed by its address: the user types the RSS URL and a title, and a URL whose feed gives
 * articles is stored as one of the user's feeds; any other shows the error text.
 */
class CustomUrlActivity : BaseActivity() {
    private lateinit var binding: ActivityCustomUrlBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because getView() returns binding.root.
        binding = ActivityCustomUrlBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        binding.btnCheckUrl.setOnClickListener { checkAndAddFeed() }
    }

    override fun getView(): View = binding.root

    private fun checkAndAddFeed() {
        val url = binding.etCustomRssUrl.text.toString().trim()
        val title = binding.etRssUrlTitle.text.toString().trim()
        binding.tvError.visibility = View.GONE
        binding.pbCustomRss.visibility = View.VISIBLE
        feedReaderViewModel.checkRssFeed(url) { xmlParsed ->
            binding.pbCustomRss.visibility = View.GONE
            if (xmlParsed) {
                feedReaderViewModel.addFeed(ApplicationUtil.getFeedFromData(url, title))
                ApplicationUtil.showToast(this, "Feed added")
            } else {
                binding.tvError.visibility = View.VISIBLE
            }
        }
    }
}
