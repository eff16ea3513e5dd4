/*
 * Shows one news category in a RecyclerView by trying sources in turn: stored articles, then
 * locally stored feeds with an in-memory article list, then parsing the first feed, and finally
 * downloading feeds from a remote server, with an error view when all of them fail. onViewCreated
 * binds the view, sets click handling and the starting adapter, registers the observer and only
 * then starts loading, so the Loading, Success and Error states from feedViewModel.articles reach
 * this view. The "feed_category" argument picks one of four DataHolder lists, which getList and
 * setList use as a shared cache for that category. Two adapters take turns on the same
 * RecyclerView: CategoryArticlesAdapter for stored articles and FeedReaderAdapter for parsed feed
 * items.
 */
package com.zalmemex.feedreader.articlefragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalmemex.feedreader.MainActivity
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.FragmentCategoryNewsBinding
import com.zalmemex.feedreader.extensions.logInfo
import com.zalmemex.feedreader.main.IMainActivityCalls
import com.zalmemex.feedreader.main.adapters.CategoryArticlesAdapter
import com.zalmemex.feedreader.main.adapters.FeedReaderAdapter
import com.zalmemex.feedreader.main.fragments.BaseFeedFragment
import com.zalmemex.feedreader.main.model.Resource
import com.zalmemex.feedreader.utils.DataHolder
import com.zalmemex.feedreader.utils.DataUtil
import com.prof.rssparser.Article

private val LOG_TAG = IndianNewsFragment::class.java.name

class IndianNewsFragment : BaseFeedFragment() {

    private var listener: IMainActivityCalls? = null

    private lateinit var binding: FragmentCategoryNewsBinding

    private lateinit var feedReaderAdapter: FeedReaderAdapter

    private lateinit var articleAdapter: CategoryArticlesAdapter

    /**
     * Builds a new fragment that stores the category under "feed_category", the same key
     * getCategory reads back.
     */
    fun newInstance(category: String): IndianNewsFragment {
        return IndianNewsFragment().apply {
            val args = Bundle().apply {
                putString("feed_category", category)
            }
            arguments = args
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a MainActivity makes this cast throw a ClassCastException.
        listener = context as MainActivity?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentCategoryNewsBinding.bind(view)

        setClickListeners()
        setRecyclerView()
        observeResponse()
        checkAndLoadArticles()

    }

    /**
     * Each step runs only when the step before it finds nothing. After a successful remote
     * download the whole chain runs again from the top, so the newly stored feeds are picked up.
     */
    private fun checkAndLoadArticles(){
        feedViewModel.loadArticles(getCategory()) { articles ->
           if (articles.isNotEmpty()) {
                logInfo(requireContext(), LOG_TAG, "Articles loaded")
                hideProgressbar()
                // Only the list that DataUtil.getTop15 returns is shown, not every stored article.
                articleAdapter.submitList(DataUtil.getTop15(articles))
            } else {
                logInfo(requireContext(), LOG_TAG, "No articles present, trying to load feeds")
                feedViewModel.loadFeedsForCategories(getCategory()) { feeds ->
                   if (feeds.isNotEmpty()) {
                        logInfo(requireContext(), LOG_TAG, "Feeds loaded from local, fetching articles")
                        // A non-empty list means an earlier parse for this category is still
                        // cached, so no network fetch is needed.
                        val list = getList()
                        if (list.isNotEmpty()) {
                            hideProgressbar()
                            // The cached list was read from this first feed, whose title is the source.
                            feedReaderAdapter = FeedReaderAdapter(requireContext(),feeds[0].title)
                            binding.rvArticles.adapter = feedReaderAdapter
                            feedReaderAdapter.submitList(list)
                        } else {
                            // The adapter has to exist before readFeed runs, because the
                            // observer's Success branch attaches feedReaderAdapter, and reading it
                            // before it is assigned would throw.
                            feedReaderAdapter = FeedReaderAdapter(requireContext(),feeds[0].title)
                            // The result arrives through the articles observer, not through a
                            // callback here.
                            feedViewModel.readFeed(feeds[0].rssUrl)
                        }
                    } else {
                        logInfo(requireContext(), LOG_TAG, "No feeds, checking remote server for feeds")
                       feedViewModel.loadFeedsFromInternet(getCategory()) {
                            if (it) {
                                logInfo(requireContext(),LOG_TAG, "Feeds Loaded from Remote server")
                                checkAndLoadArticles()
                            } else {
                                logInfo(requireContext(),LOG_TAG,"Nothing from the remote server")
                                hideProgressbar()
                                setErrorLayout()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getList(): List<Article> {
        var list : List<Article> = ArrayList()
        // A category with no branch keeps the empty list, so the caller falls through to readFeed.
        when (getCategory()) {
            "Health" -> {list = DataHolder.HEALTH_NEWS_ARTICLES}
            "Business" -> {list = DataHolder.BUSINESS_NEWS_ARTICLES}
            "India" -> {list = DataHolder.INDIAN_NEWS_ARTICLES}
            "Technology" -> {list = DataHolder.TECHNOLOGY_NEWS_ARTICLES}

        }

        return list
    }

    /**
     * A category with no branch stores nothing, so the following getList returns an empty list.
     */
    private fun setList(list: List<Article>) {
        when (getCategory()) {
            "Health" -> {DataHolder.HEALTH_NEWS_ARTICLES = list}
            "Business" -> {DataHolder.BUSINESS_NEWS_ARTICLES = list}
            "India" -> {DataHolder.INDIAN_NEWS_ARTICLES = list}
            "Technology" -> {DataHolder.TECHNOLOGY_NEWS_ARTICLES = list}
        }
    }

    private fun getCategory(): String {
        // With no arguments, or no value under the key, the category falls back to "India".
        return arguments?.getString("feed_category") ?: "India"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_category_news, container, false)
    }

    private fun observeResponse(){
        // Tying the observer to viewLifecycleOwner stops it from touching binding once the view is
        // destroyed.
        feedViewModel.articles.observe(viewLifecycleOwner, Observer {
            when(it){
                is Resource.Loading -> {
                    showProgress()
                }
                is Resource.Success -> {
                    it.data?.let {list ->
                        binding.rvArticles.adapter = feedReaderAdapter
                        hideProgressbar()
                        // The trimmed list is stored in DataHolder first and then read back, so a
                        // later visit takes the cached-list path in checkAndLoadArticles.
                        setList(DataUtil.getTopArticles(list))
                        feedReaderAdapter.submitList(getList())
                    }
                }
                is Resource.Error -> {
                    hideProgressbar()
                    setErrorLayout()
                }
            }
        })
    }

    private fun setRecyclerView() {
        articleAdapter = CategoryArticlesAdapter(requireContext(),
            requestManager)
        binding.rvArticles.apply {
            setHasFixedSize(true)
            // The fragment starts with the stored-article adapter. The feed paths later swap in
            // feedReaderAdapter.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = articleAdapter
        }
    }

    private fun setClickListeners() {
        binding.tvError.setOnClickListener {
            // The listener is null until onAttach runs, and the safe call then skips the click.
            listener?.onAddFeedsClicked()
        }
    }

    private fun setErrorLayout() {
        // Nothing in this class hides the error view again once it has been shown.
        binding.tvError.isVisible = true
    }

    private fun hideProgressbar() {
        binding.pbProgressbar.visibility = View.GONE
    }

    private fun showProgress() {
        binding.pbProgressbar.visibility = View.VISIBLE
    }
}
