/*
 * Shows a three-column grid of feed categories and a search box that swaps the grid for a vertical
 * list of matching feeds. On view creation it binds the layout and wires listeners, then init asks
 * the view model for categories and observes the result to switch between progress, grid and error
 * text. A submitted query goes to feedViewModel.searchText, and the user's saved feeds are read
 * once to mark results already followed before they reach verticalFeedAdapter. Following or
 * unfollowing from that list updates local storage, and for signed-in paid users also a remote
 * copy behind a blocking loader dialog.
 */
package com.zalmemex.feedreader.main.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalmemex.feedreader.MainActivity
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.SummaryApplication
import com.zalmemex.feedreader.custom.CustomUrlActivity
import com.zalmemex.feedreader.databinding.FragmentRssCatrgoriesBinding
import com.zalmemex.feedreader.main.RssActivityFragmentHandler
import com.zalmemex.feedreader.main.adapters.FeedListCategoryAdapter
import com.zalmemex.feedreader.main.adapters.VerticalFeedAdapter
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.Resource
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.UserDetailsHandler
import dmax.dialog.SpotsDialog

class TopicsFragment : BaseFeedFragment() {
    private lateinit var binding: FragmentRssCatrgoriesBinding
    private lateinit var feedCategoryAdapter: FeedListCategoryAdapter
    private lateinit var listener: RssActivityFragmentHandler
    private lateinit var verticalFeedAdapter: VerticalFeedAdapter
    private var dialog: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Category clicks are forwarded through this cast host, so attaching the fragment to any
        // activity other than MainActivity throws ClassCastException here.
        listener = context as MainActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentRssCatrgoriesBinding.bind(view)
        // Built before setOnClickListener and init, because both use this adapter and would fail
        // on an uninitialised lateinit property.
        feedCategoryAdapter = FeedListCategoryAdapter(requestManager)
        setOnClickListener()
        loadAd(binding.adView)
        setUserBottomSheet(binding.ivUser)
        init()
        // Only the search IME action is consumed (returns true); any other action returns false so
        // the keyboard's default handling still runs.
        binding.etSearchTopics.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                val textInsideEditText = binding.etSearchTopics.text.toString()
                ApplicationUtil.hideKeyboard(activity)
                showProgress()
                hideErrorText()
                hideFeedsRecyclerView()
                // For an empty query the feed list is already hidden, so the screen keeps the
                // category grid and the user gets a toast instead of a search.
                if (textInsideEditText.isNotEmpty()) {
                    hideRecyclerView()
                    feedViewModel.searchText(textInsideEditText) { feedList ->
                        val userFeeds = feedViewModel.getUserFeeds()
                        userFeeds.observe(viewLifecycleOwner, object : Observer<List<Feed>> {
                            override fun onChanged(feeds: List<Feed>) {
                                // Read once for this search; a later change of the user's feeds
                                // must not put this search's results back on screen.
                                userFeeds.removeObserver(this)
                                // Mark search results the user already follows
                                for (i in feeds.indices) {
                                    // For each saved feed the inner loop marks the first search
                                    // result equal on title, URL, image and description, then
                                    // breaks. Example: saved feeds A and B with results B and C
                                    // marks only B. A result matching on URL alone stays unmarked.
                                    for (j in feedList.indices) {
                                        val searchResult = feedList[j]
                                        val userFeed = feeds[i]
                                        if (searchResult.title == userFeed.title &&
                                                searchResult.rssUrl == userFeed.rssUrl &&
                                                searchResult.image == userFeed.image &&
                                                searchResult.description == userFeed.description) {
                                            searchResult.isUserSelected = true
                                            break
                                        }
                                    }
                                }
                                // Progress is hidden on both branches; an empty result list shows
                                // the error text naming the query instead of the list.
                                if (feedList.isNotEmpty()) {
                                    showFeedsRecyclerView()
                                    hideProgress()
                                    verticalFeedAdapter.submitList(feedList)
                                } else {
                                    hideProgress()
                                    setNoSearchQueryMatchedFor(textInsideEditText)
                                }
                            }
                        })
                    }
                } else {
                    hideProgress()
                    ApplicationUtil.showToast(requireContext(), getString(R.string.no_search_query))
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Typing never starts a search; only clearing the field to empty restores the category
        // grid and hides the error and search results.
        binding.etSearchTopics.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                if (charSequence.toString().isEmpty()) {
                    hideErrorText()
                    showRecyclerView()
                    hideFeedsRecyclerView()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    fun setNoSearchQueryMatchedFor(textInsideEditText: String) {
        // For the query "news" this shows: No results for your search query 'news'.
        binding.tvError.text = String.format("%s '%s'", "No results for your search query", textInsideEditText)
        showErrorText()
    }

    fun showFeedsRecyclerView() {
        binding.rvFeeds.visibility = View.VISIBLE
    }

    fun hideFeedsRecyclerView() {
        binding.rvFeeds.visibility = View.GONE
    }

    private fun init() {
        // Categories are requested before the observer is attached; LiveData still delivers the
        // latest value to the observer once it subscribes.
        feedViewModel.getCategories()
        setRecyclerView()
        setFeedsRecyclerView()
        observeResponse()
    }

    private fun setFeedsRecyclerView() {
        verticalFeedAdapter = VerticalFeedAdapter(requestManager)
        binding.rvFeeds.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = verticalFeedAdapter
        }
        // The flag is flipped and the row refreshed before storage is touched, so the button
        // updates at once. The local add or remove always runs, and the remote call is made only
        // when the user is signed in and the app is paid.
        verticalFeedAdapter.setOnFollowClickedListener {
            it.isUserSelected = !it.isUserSelected
            verticalFeedAdapter.notifyItemChanged(it)
            if (it.isUserSelected) {
                feedViewModel.addFeed(it)

                if (UserDetailsHandler.isUserSignedIn(requireContext())) {
                    if (SummaryApplication.isPaidApplication(requireContext())) {
                        showLoader()
                        // The loader blocks input until the callback arrives; hideLoader runs on
                        // both outcomes, and the toast is shown only while the fragment is still
                        // added, since requireContext throws once it is detached.
                        feedViewModel.addFeedToRemote(UserDetailsHandler.getUser(requireContext()), it) { success ->
                            if (success) {
                                hideLoader()
                                if (isAdded) {
                                    ApplicationUtil.showToast(requireContext(), "Feed added")
                                }
                            } else {
                                hideLoader()
                                if (isAdded) {
                                    ApplicationUtil.showToast(requireContext(), "Failed to backup feed")
                                }
                            }
                        }
                        // Returning here skips the immediate toast below, because the remote
                        // callback shows its own success or failure message.
                        return@setOnFollowClickedListener
                    }

                }

                ApplicationUtil.showToast(requireContext(), "Feed added")
            } else {
                // Unfollowing mirrors the follow path: local removal first, then remote removal
                // with a loader for signed-in paid users, otherwise an immediate toast.
                feedViewModel.removeFeed(it)
                if (UserDetailsHandler.isUserSignedIn(requireContext())) {
                    if (SummaryApplication.isPaidApplication(requireContext())) {
                        showLoader()
                        feedViewModel.removeFeedFromRemote(UserDetailsHandler.getUser(requireContext()), it) { success: Boolean ->
                            hideLoader()
                            if (isAdded) {
                                if (success) {
                                    ApplicationUtil.showToast(requireContext(), "Feed removed")
                                } else {
                                    ApplicationUtil.showToast(requireContext(), "Failed to remove feed from backup")
                                }
                            }
                        }
                        return@setOnFollowClickedListener
                    }
                }
                ApplicationUtil.showToast(requireContext(), "Feed removed")
            }
        }
    }

    private fun setOnClickListener() {
        feedCategoryAdapter.setOnCategoryClickListener {
            listener.onRssCategoryClicked(it)
        }
        binding.tvCustom.setOnClickListener(View.OnClickListener {
            // Custom URL entry is only for the paid app; otherwise the premium dialog from the
            // base class is shown.
            if (SummaryApplication.isPaidApplication(requireContext())) {
                val intent = Intent(requireContext(), CustomUrlActivity::class.java)
                startActivity(intent)
            } else {
                showPremiumDialog(requireContext())
            }
        })
    }

    private fun observeResponse() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // recreated view.
        feedViewModel.feedCategories.observe(viewLifecycleOwner, { resource ->
            if (resource is Resource.Success) {
                hideProgress()
                showRecyclerView()
                // A success with null data or null categories hides the progress and shows the
                // grid, but the adapter keeps its previous list.
                resource.data?.categories?.let {
                    feedCategoryAdapter.submitList(it)
                }

            } else if (resource is Resource.Loading) {
                hideRecyclerView()
                showProgress()

            } else if (resource is Resource.Error) {
                // The error state is applied after 200 ms on the main thread; setErrorLayout only
                // makes tvError visible and leaves its current text in place.
                Handler(Looper.getMainLooper()).postDelayed({
                    hideProgress()
                    setErrorLayout()
                }, 200)
            }
        })
    }

    fun hideRecyclerView() {
        binding.rvFeedCategories.visibility = View.GONE
    }

    fun setErrorLayout() {
        binding.tvError.visibility = View.VISIBLE
    }

    fun showRecyclerView() {
        binding.rvFeedCategories.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only inflates the layout; the binding is created from this view in onViewCreated.
        return inflater.inflate(R.layout.fragment_rss_catrgories, container, false)
    }

    private fun setRecyclerView() {
        binding.rvFeedCategories.apply {
            setHasFixedSize(true)
            // Categories are laid out three per row.
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = feedCategoryAdapter
        }
    }

    fun hideErrorText() {
        binding.tvError.visibility = View.GONE
    }

    private fun showErrorText() {
        binding.tvError.visibility = View.VISIBLE
    }

    fun showProgress() {
        binding.pbRssCategory.visibility = View.VISIBLE
    }

    fun hideProgress() {
        binding.pbRssCategory.visibility = View.GONE
    }

    fun showLoader() {
        // Each call builds a new dialog and replaces the reference, so hideLoader dismisses only
        // the latest one.
        dialog = SpotsDialog.Builder().setContext(context).build()
        // The dialog cannot be cancelled by the user, so only hideLoader closes it.
        dialog?.setMessage(getString(R.string.please_wait))
        dialog?.setCancelable(false)
        dialog?.show()
    }

    fun hideLoader() {
        dialog?.dismiss()
    }
}
