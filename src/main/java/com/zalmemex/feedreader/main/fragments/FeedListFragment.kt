/*
 * Shows feeds in one of two modes, chosen by whether the fragment's arguments carry a
 * FeedCategory. In category mode it lists that category's feeds from the view model's `feeds`
 * LiveData in a vertical list with follow toggles. In personal mode it shows the user's saved
 * feeds in a three-column grid. onViewCreated picks the mode, builds the matching adapter and
 * wires the RecyclerView, and onResume loads the data each time the fragment resumes. Follow
 * toggles update local storage through the view model and, for signed-in users of the paid app,
 * also a remote copy behind a blocking dialog.
 */
package com.zalmemex.feedreader.main.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalmemex.feedreader.MainActivity
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.SummaryApplication
import com.zalmemex.feedreader.databinding.FragmentFeedListBinding
import com.zalmemex.feedreader.main.IMainActivityCalls
import com.zalmemex.feedreader.main.adapters.FeedAdapter
import com.zalmemex.feedreader.main.adapters.VerticalFeedAdapter
import com.zalmemex.feedreader.main.model.FeedCategory
import com.zalmemex.feedreader.main.model.Resource
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.UserDetailsHandler
import dmax.dialog.SpotsDialog

class FeedListFragment : BaseFeedFragment() {

    /**
     * Assigned in onViewCreated, so any view access before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : FragmentFeedListBinding
    private lateinit var feedAdapter : FeedAdapter
    /**
     * Only one of the two adapters is ever initialized, depending on the mode, and the other must
     * not be touched.
     */
    private lateinit var verticalFeedAdapter : VerticalFeedAdapter
    /**
     * Holds the category id as a string for getFeeds, and stays empty in personal mode.
     */
    private var category = ""
    /**
     * Set in onViewCreated from the presence of a category, then read by onResume and
     * setUpRecyclerView to choose the data source and layout.
     */
    private var isInsideActivity = false
    /**
     * Stays null unless the host is MainActivity, so add-feed clicks then do nothing because every
     * call uses ?.
     */
    private var listener: IMainActivityCalls ?= null
    /**
     * Holds only the most recent loader dialog, since each showLoader call replaces the reference.
     */
    private var dialog: AlertDialog?= null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity){
            listener  = context
        }
    }

    /**
     * Returns a new fragment rather than configuring this one, storing the category under the same
     * key that getFeedCategory reads.
     */
    fun newInstance(feedCategory: FeedCategory) : FeedListFragment {
        val bundle = Bundle()
        bundle.putSerializable("feed_category_object", feedCategory)
        val fragment = FeedListFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentFeedListBinding.bind(view)
        // The bar stays visible until onResume's callback or the observer hides it.
        showProgress()
        setUserBottomSheet(binding.ivUser)
        val feedCategory = getFeedCategory()

        if (feedCategory != null){
            isInsideActivity = true
            binding.ivAddFeeds.visibility = View.GONE
            verticalFeedAdapter = VerticalFeedAdapter(requestManager)
            category = feedCategory.id.toString()
            binding.tvToolbarFeedTitle.text = feedCategory.title
            // The flag is flipped before it is tested, so the new state decides the action: an
            // unfollowed feed (false) becomes true and goes to addFeed, while a followed one
            // becomes false and goes to removeFeed.
            verticalFeedAdapter.setOnFollowClickedListener {
                it.isUserSelected = !it.isUserSelected
                if (it.isUserSelected) {
                    feedViewModel.addFeed(it)
                    // Remote backup runs only when the user is both signed in and on the paid app,
                    // and the other paths just report the local change.
                    if (UserDetailsHandler.isUserSignedIn(requireContext())){
                        if (SummaryApplication.isPaidApplication(requireContext())) {
                            showLoader()
                            val user = UserDetailsHandler.getUser(requireContext())
                            // The result arrives asynchronously, so the toast is guarded by
                            // isAdded, because requireContext would throw once the fragment is
                            // detached.
                            feedViewModel.addFeedToRemote(user, it) { isSuccessful ->
                                if (isSuccessful) {
                                    hideLoader()
                                    if (isAdded) ApplicationUtil.showToast(
                                        requireContext(),
                                        "Feed added"
                                    )
                                } else {
                                    hideLoader()
                                    if (isAdded) ApplicationUtil.showToast(
                                        requireContext(),
                                        "Failed to backup feed"
                                    )
                                }
                            }
                        }else{
                            ApplicationUtil.showToast(requireContext(), "Feed added")
                        }
                    } else {
                        ApplicationUtil.showToast(requireContext(), "Feed added")
                    }
                } else {
                    feedViewModel.removeFeed(it)
                    if (UserDetailsHandler.isUserSignedIn(requireContext())){
                        if (SummaryApplication.isPaidApplication(requireContext())) {
                            showLoader()
                            val user = UserDetailsHandler.getUser(requireContext())
                            // Here hideLoader runs before the isAdded check, so the dialog is
                            // closed even when the fragment has gone.
                            feedViewModel.removeFeedFromRemote(user, it) { isSuccessful ->
                                hideLoader()
                                if (isAdded) {
                                    if (isSuccessful) ApplicationUtil.showToast(
                                        requireContext(),
                                        "Feed removed"
                                    ) else ApplicationUtil.showToast(
                                        requireContext(),
                                        "Failed to remove feed from backup"
                                    )
                                }
                            }
                        }else{
                            ApplicationUtil.showToast(requireContext(), "Feed removed")
                        }
                    } else {
                        ApplicationUtil.showToast(requireContext(), "Feed removed")
                    }
                }
            }
        }else{
            isInsideActivity = false
            feedAdapter = FeedAdapter(requestManager)
            binding.tvToolbarFeedTitle.text = getString(R.string.your_feeds)
        }
        // Must follow the branch above, because that is where the adapter this method attaches is
        // created.
        setUpRecyclerView()
        setClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is reloaded when the user returns, for example after
        // adding feeds.
        if (isInsideActivity){
            feedViewModel.getFeeds(category)
            observeResponse()
        }else{
            feedViewModel.getUserFeeds {
                // An empty result replaces the grid with an error text that also opens the
                // add-feeds screen when tapped.
                if (it.isEmpty()){
                    hideProgress()
                    setErrorLayout(getString(R.string.no_feed_found))
                    binding.tvError.setOnClickListener {
                        listener?.onAddFeedsClicked()
                    }
                }else{
                    hideProgress()
                    feedAdapter.submitList(it)
                }
            }
        }
    }

    private fun observeResponse() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        feedViewModel.feeds.observe(viewLifecycleOwner, Observer {

            when (it) {
                is Resource.Success -> {
                    hideProgress()
                    val responseList = it.data
                    if (responseList != null) {
                        // Each Success with data registers an observer on the user's saved feeds,
                        // which then marks the server entries the user already follows.
                        feedViewModel.getUserFeeds().observe(viewLifecycleOwner, Observer {
                            // Mark the first server feed matching each of the user's feeds as selected
                            it.forEach { userFeed ->
                                for (serverFeed in responseList) {
                                    // All four fields must match, and the break limits marking to
                                    // the first match: if two server entries equal one saved feed,
                                    // only the earlier one is marked.
                                    if (serverFeed.title == userFeed.title && serverFeed.rssUrl == userFeed.rssUrl
                                        && serverFeed.image == userFeed.image && serverFeed.description == userFeed.description){
                                        serverFeed.isUserSelected = true
                                        break
                                    }
                                }
                            }
                            // An empty server list is shown as the generic error rather than an
                            // empty list.
                            if (responseList.isEmpty()){
                                setErrorLayout(getString(R.string.something_went_wrong))
                            }else {
                                verticalFeedAdapter.submitList(responseList)
                            }
                        })
                    }
                }
                is Resource.Loading -> {
                    showProgress()
                }
                is Resource.Error -> {
                    hideProgress()
                    setErrorLayout(getString(R.string.something_went_wrong))
                }
            }
        })

    }

    /**
     * Only shows the error text, because nothing in this fragment hides it again.
     */
    fun setErrorLayout(message: String){
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.text = message
    }

    private fun setClickListener() {
        binding.ivAddFeeds.setOnClickListener {
            listener?.onAddFeedsClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feed_list, container, false)
    }

    private fun getFeedCategory() : FeedCategory? {
        // The nullable cast gives null when the arguments or the key are missing, which selects
        // personal mode.
        return arguments?.getSerializable("feed_category_object") as FeedCategory?
    }

    private fun setUpRecyclerView(){
        binding.rvFeeds.apply {
            setHasFixedSize(true)
            if (isInsideActivity){
                layoutManager = LinearLayoutManager(requireContext())
                adapter = verticalFeedAdapter
            }else{
                // Personal mode lays its feeds out in three columns.
                layoutManager = GridLayoutManager(requireContext(), 3)
                adapter = feedAdapter
            }
        }
    }

    fun showProgress() {
        binding.pbProgressbar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        binding.pbProgressbar.visibility = View.GONE
    }

    fun showLoader(){
        // Builds a fresh dialog on each call, using the fragment's current context.
        dialog = SpotsDialog.Builder().setContext(context).build()
        dialog?.setMessage(getString(R.string.please_wait))
        dialog?.setCancelable(false)
        dialog?.show()
    }


    fun hideLoader(){
        // Dismisses only the dialog from the latest showLoader call.
        dialog?.dismiss()
    }

}
