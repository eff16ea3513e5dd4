/*
 * Shows the articles of one feed in a list and lets the user bookmark that feed with a star.
 * onCreate reads a Feed from the intent, builds the adapter and wires the list, the articles
 * observer and the star listener. It then asks the view model whether the feed is already added,
 * which sets the star's first state. changeBookmarkImage serves both that first sync and later
 * star clicks. isBookmarkClicked tells the two apart, so only a click leads to a remote backup
 * call and a toast.
 */
package com.zalmemex.feedreader.main.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.SummaryApplication
import com.zalmemex.feedreader.databinding.ActivityFeedReaderBinding
import com.zalmemex.feedreader.main.adapters.FeedReaderAdapter
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.Resource
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.DataUtil
import com.zalmemex.feedreader.utils.UserDetailsHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import dagger.hilt.android.AndroidEntryPoint
import dmax.dialog.SpotsDialog
import javax.inject.Inject

@AndroidEntryPoint
class FeedReaderActivity : Hilt_FeedReaderActivity() {

    private lateinit var binding: ActivityFeedReaderBinding

    @Inject
    lateinit var requestManager: RequestManager
    private lateinit var feedReaderAdapter: FeedReaderAdapter

    private var rssUrl =""
    private var dialog: AlertDialog? = null
    private var feed: Feed? = null
    /**
     * Set by a star click and cleared inside changeBookmarkImage. It stays false during the sync
     * in onCreate.
     */
    private var isBookmarkClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is assigned before super.onCreate because getView returns binding.root. It must
        // exist before anything calls getView.
        binding = ActivityFeedReaderBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        feed = getFeedFromIntent()
        // The cached feed itself is never used. Only whether it is null matters.
        var isFeedLoadedFromCache = false
        if (feed != null) {
            binding.tvToolbarFeedTitle.text = feed!!.title
            feedReaderAdapter = FeedReaderAdapter(this, feed!!.title,feed)
            rssUrl = feed!!.rssUrl
            val cachedFeed = getFeedReaderViewModel().readFeed(rssUrl)
            isFeedLoadedFromCache = cachedFeed != null
        }
        // With no feed, or no cached copy, the adapter built just above is replaced by one with an
        // empty title and a null feed.
        if(!isFeedLoadedFromCache)
            feedReaderAdapter = FeedReaderAdapter(this,"", null)

        setRecyclerView()
        observeResponse()
        setClickListeners()

        // Because isBookmarkClicked is still false here, this callback only sets the star image
        // and calls addFeed or removeFeed. It makes no remote call and shows no toast.
        feed?.let { feed->
            getFeedReaderViewModel().isFeedAlreadyAdded(feed) {isFeedAdded->
                feed.isUserSelected = isFeedAdded
                changeBookmarkImage(feed)
            }
        }
    }

    override fun getView(): View = binding.root

    private fun observeResponse() {
        // The observer is tied to this activity's lifecycle. Each Resource state drives the
        // progress bar, the error text or the list.
        getFeedReaderViewModel().articles.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Loading -> showProgress()
                is Resource.Error -> {
                    hideProgress()
                    // An error leaves the visibility of nSVMainContainer unchanged.
                    setErrorLayout()
                }
                is Resource.Success -> {
                    val resp = resource.data
                    // A Success whose data is null changes nothing, so the progress bar stays
                    // visible.
                    if (resp != null) {
                        binding.nSVMainContainer.visibility = View.VISIBLE
                        hideProgress()
                        // The adapter is given DataUtil.getTop100 of the response, not the full
                        // response.
                        feedReaderAdapter.submitList(DataUtil.getTop100(resp))
                    }
                }
            }
        })
    }

    private fun showProgress() {
        binding.pbFeedReader.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.pbFeedReader.visibility = View.GONE
    }

    private fun setClickListeners() {
        binding.ivStar.setOnClickListener {
            // The flag is set before the toggle so that changeBookmarkImage treats this as a user
            // action.
            isBookmarkClicked = true
            toggleBookmark()
        }
    }

    private fun toggleBookmark() {
        // With a null feed nothing happens here, and isBookmarkClicked stays true.
        feed?.let {
            it.isUserSelected = !it.isUserSelected
            changeBookmarkImage(it)
        }
    }

    @VisibleForTesting
    internal fun changeBookmarkImage(feed: Feed) {
        // addFeed runs on every selected call, including the first sync when the feed is already
        // stored.
        if (feed.isUserSelected) {
            Glide
                .with(this)
                .load(R.drawable.ic_star_checked)
                .into(binding.ivStar)
            //add to cache
            getFeedReaderViewModel().addFeed(feed)
            if (isBookmarkClicked) {
                isBookmarkClicked = false
                // The remote backup runs only for a signed-in user of the paid application.
                // Otherwise the toast is shown at once.
                if (UserDetailsHandler.isUserSignedIn(this) && SummaryApplication.isPaidApplication(this)) {
                    showLoader()
                    val user = UserDetailsHandler.getUser(this)
                    // Both outcomes hide the loader. true shows "Feed added" and false shows
                    // "Failed to backup feed".
                    getFeedReaderViewModel().addFeedToRemote(user, feed) {
                        if(it){
                            hideLoader()
                            ApplicationUtil.showToast(this, "Feed added")
                        }else {
                            hideLoader()
                            ApplicationUtil.showToast(this, "Failed to backup feed")
                        }
                    }
                } else ApplicationUtil.showToast(this, "Feed added")
            }
        } else {
            Glide
                .with(this)
                .load(R.drawable.ic_star_unselected)
                .into(binding.ivStar)

            //Remove from Cache
            getFeedReaderViewModel().removeFeed(feed)

            // This mirrors the add path. The cache removal has already run before the remote
            // outcome is known.
            if (isBookmarkClicked) {
                isBookmarkClicked = false
                if (UserDetailsHandler.isUserSignedIn(this) && SummaryApplication.isPaidApplication(this)) {
                    showLoader()
                    val user = UserDetailsHandler.getUser(this)
                    // Here hideLoader runs before the result is checked, so it runs on success and
                    // on failure.
                    getFeedReaderViewModel().removeFeedFromRemote(user, feed) {
                        hideLoader()
                        if(it)
                            ApplicationUtil.showToast(this, "Feed removed")
                        else
                            ApplicationUtil.showToast(this, "Failed to remove feed from backup")
                    }
                } else ApplicationUtil.showToast(this, "Feed removed")

            }
        }
    }

    private fun setRecyclerView() {
        binding.rvFeedReader.apply {
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(this@FeedReaderActivity)
            this.adapter = feedReaderAdapter
        }
    }

    private fun getFeedFromIntent(): Feed? {
        var feed: Feed? = null
        if (intent != null) {
            // The extra is read under "feed_object" and cast to Feed?, so a missing extra gives
            // null.
            feed = intent.getSerializableExtra("feed_object") as Feed?
        }
        return feed
    }

    @VisibleForTesting
    fun setErrorLayout() {
        binding.tvError.visibility = View.VISIBLE
    }

    private fun showLoader() {
        // Each call builds a new dialog and replaces the stored reference. hideLoader only
        // dismisses the latest one.
        dialog = SpotsDialog.Builder().setContext(this).build()
        dialog?.setMessage(getString(R.string.please_wait))
        // The dialog can't be cancelled, so only hideLoader in a remote callback closes it.
        dialog?.setCancelable(false)
        dialog?.show()
    }

    private fun hideLoader() {
        dialog?.dismiss()
    }
}
