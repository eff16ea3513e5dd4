/*
 * Shows news as swipeable category tabs, and first asks the shared feed view model to store feeds
 * for four categories. In onViewCreated, a binding is bound to the view that onCreateView
 * inflated. A pager adapter then gets a "For You" page and four category pages, and the tab strip
 * is linked to the pager. Because binding is lateinit, nothing may touch it before onViewCreated
 * runs.
 */
package com.zalmemex.feedreader.main.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.articlefragment.ForYouFragment
import com.zalmemex.feedreader.articlefragment.IndianNewsFragment
import com.zalmemex.feedreader.databinding.FragmentArticlesBinding
import com.zalmemex.feedreader.main.adapters.ArticlesViewpagerAdapter
import com.google.android.material.tabs.TabLayout

class ArticlesFragment : BaseFeedFragment() {
    private lateinit var binding: FragmentArticlesBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_articles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view inflated in onCreateView instead of inflating it again.
        binding = FragmentArticlesBinding.bind(view)
       addFeedsForCategory()
        binding.tlArticles.tabGravity = TabLayout.GRAVITY_FILL
        binding.tlArticles.tabMode = TabLayout.MODE_SCROLLABLE
        val articlesViewpagerAdapter =
            ArticlesViewpagerAdapter(childFragmentManager)
        // The order of the addFragment calls sets the tab order, and each second argument is that
        // page's tab title.
        articlesViewpagerAdapter.addFragment(ForYouFragment(), "For You")
        articlesViewpagerAdapter.addFragment(IndianNewsFragment().newInstance("India"), "India")
        articlesViewpagerAdapter.addFragment(IndianNewsFragment().newInstance("Health"), "Health")
        articlesViewpagerAdapter.addFragment(
            IndianNewsFragment().newInstance("Business"),
            "Business"
        )
        articlesViewpagerAdapter.addFragment(
            IndianNewsFragment().newInstance("Technology"),
            "Technology"
        )
        binding.flViewpager.adapter = articlesViewpagerAdapter
        // A limit of 5 pages on each side covers all four other pages from any position, so once
        // each page is created it stays retained.
        binding.flViewpager.offscreenPageLimit = 5
        // Called after the adapter is set so the tabs can be built from the adapter's pages. Tab
        // selection and swiping then stay in step.
        binding.tlArticles.setupWithViewPager(binding.flViewpager)
    }

    /**
     * Runs on every onViewCreated, so the same four category names are sent again each time the
     * view is recreated.
     */
    private fun addFeedsForCategory() {
        Log.d("AllContentTag","Adding Category Feed to Database")
        feedViewModel.addFeedsToDatabase("Health")
        feedViewModel.addFeedsToDatabase("Business")
        feedViewModel.addFeedsToDatabase("Technology")
        feedViewModel.addFeedsToDatabase("India")
    }
}
