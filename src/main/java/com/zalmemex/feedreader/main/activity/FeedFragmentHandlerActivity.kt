package com.zalmemex.feedreader.main.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zalmemex.feedreader.databinding.ActivityRssFeedBinding
import com.zalmemex.feedreader.main.fragments.FeedListFragment
import com.zalmemex.feedreader.main.model.FeedCategory

import dagger.hilt.android.AndroidEntryPoint

/**
 * Activity which contains a fragment if a feed group has been clicked
 */
@AndroidEntryPoint
class FeedFragmentHandlerActivity : Hilt_FeedFragmentHandlerActivity() {

	lateinit var binding: ActivityRssFeedBinding
	var fragment: Fragment = Fragment()
	private var rssCategory: FeedCategory? = null

	// Create view with binding
	override fun onCreate(savedInstanceState: Bundle?) {
		// Binding is set before super.onCreate so getView() can return its root if the base class
		// asks for it there.
		binding = ActivityRssFeedBinding.inflate(layoutInflater)
		super.onCreate(savedInstanceState)
		rssCategory = getCategoryFromIntent()
		// Without a category no fragment is added and the container stays empty.
		rssCategory?.let {
			// Instance for a fragment with feeds
			fragment = FeedListFragment().newInstance(it)
			addFragmentToView()
		}
	}

	/**
	 * Get selected feed category
	 */
	private fun getCategoryFromIntent(): FeedCategory? {
		return intent.getSerializableExtra("feed_category_object") as FeedCategory?
	}

	/**
	 * Implemented from BaseActivity
	 */
	override fun getView(): View {
		return binding.root
	}

	/**
	 * Add feed fragment to view
	 */
	private fun addFragmentToView(){
		val transaction = supportFragmentManager.beginTransaction()
		// Replace drops any fragment already in the container instead of stacking another.
		transaction.replace(binding.flContainer.id, fragment)
		transaction.commit()
	}
}
