/*
 * Shows the feed's articles in a paged list that can be swiped and filtered. onViewCreated sets up
 * the views and asks feedViewModel for the first page at readAdapter.start. The scroll listener
 * asks for more pages when the end of the list comes into view, and the filter dialog sets start
 * back to 0 and reloads. readAdapter.start is the shared paging cursor: each non-empty page sets
 * it to the list size minus one. Swipe and filter work only for paid installs; other users get the
 * premium dialog instead.
 */
package com.zalmemex.feedreader.main.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.MainActivity
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.SummaryApplication
import com.zalmemex.feedreader.databinding.FragmentReadBinding
import com.zalmemex.feedreader.main.IMainActivityCalls
import com.zalmemex.feedreader.main.adapters.ReadAdapter
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.PremiumUtils
import com.zalmemex.feedreader.utils.UiUtils
import com.google.android.gms.ads.AdView

class ReadFragment : BaseFeedFragment() {
    private lateinit var binding: FragmentReadBinding
    private lateinit var readAdapter: ReadAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Any scroll state change sets this to true, and the pagination check sets it back to false,
     * so a single gesture starts at most one page request.
     */
    private var isUserScrolling = false

    /**
     * Set in onAttach by casting the host context to MainActivity; the error text's click handler
     * uses it.
     */
    private var listener: IMainActivityCalls? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as MainActivity
    }

    /**
     * Order matters here: the binding and layout manager must exist before setRecyclerView, and
     * readAdapter must exist before its start is read for the first request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentReadBinding.bind(view)
        linearLayoutManager = LinearLayoutManager(requireContext())

        setRecyclerView()

        setUserBottomSheet(binding.ivUser)

        loadAd(binding.adView)

        setClickListeners()

        feedViewModel.getFeedArticlesForRead(
            readAdapter.start,
            PremiumUtils.shouldLoadOnlyUnread(requireContext())
        ) {
            if (it.isNotEmpty()) {
                hideProgressbar()
                readAdapter.submitList(it)
                // After a first page of 20 articles, start becomes 19, and the next request uses
                // that value.
                readAdapter.start = readAdapter.articles.size - 1
            } else {
                // An empty first page is passed to checkIfFeedsAdded together with the error text
                // and progress bar.
                checkIfFeedsAdded(binding.tvError, binding.pbRead)
            }
        }

        setScrollListener()

        addSwipeGestureOnRecyclerView()
    }

    private fun addSwipeGestureOnRecyclerView() {
        val simpleItemTouchCallback =
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                // Both swipe directions toggle the read state
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    when (direction) {
                        ItemTouchHelper.LEFT -> {
                            performSwipe(viewHolder)
                        }
                        ItemTouchHelper.RIGHT -> {
                            performSwipe(viewHolder)
                        }
                    }
                }
            }

        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(binding.rvArticles)
    }


    private fun performSwipe(viewHolder: RecyclerView.ViewHolder) {
        // For a free user the adapter position is used only to rebind the row. For a paid user it
        // indexes readAdapter.articles.
        val position = viewHolder.adapterPosition
        if (SummaryApplication.isPaidApplication(requireContext())) {
            // A null entry falls back to true, so the requested state for it is false.
            val isRead = readAdapter.articles[position]?.isRead ?: true

            // The footer's null entry is no article, so the update reports false for it.
            feedViewModel.updateIsRead(readAdapter.articles[position], !isRead) {
                if (it) {
                    // The local copy is changed only after the update reports success, then the
                    // row is rebound to show the new state.
                    readAdapter.articles[position]?.isRead = !isRead
                    readAdapter.notifyItemChanged(position)
                } else {
                    ApplicationUtil.showToast(requireContext(), getString(R.string.something_went_wrong))
                }
            }
        } else {
            // Nothing changes for a free user. Rebinding the swiped position puts the row back in
            // the list before the premium dialog opens.
            readAdapter.notifyItemChanged(position)
            showPremiumDialog(requireContext())
        }
    }

    private fun setScrollListener() {
        binding.rvArticles.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isUserScrolling = true
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The three layout manager values answer whether the last item is on screen.
                val currentItem = linearLayoutManager.childCount
                val totalItem = linearLayoutManager.itemCount
                val scrollOutItem = linearLayoutManager.findFirstVisibleItemPosition()

                // For example, with 10 children laid out, 40 as the first visible position and 50
                // items in total, 10 + 40 = 50 fires the request.
                if (isUserScrolling &&
                    currentItem + scrollOutItem == totalItem
                ) {
                    Log.d("PaginationThing", "onScrolled: perform pagination $totalItem")
                    isUserScrolling = false

                    feedViewModel.getFeedArticlesForRead(
                        readAdapter.start,
                        PremiumUtils.shouldLoadOnlyUnread(requireContext())
                    ) {
                        // The result is applied on the main looper one second after the callback
                        // runs.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (it.isNotEmpty()) {
                                hideProgressbar()
                                readAdapter.submitList(it)
                                readAdapter.start = readAdapter.articles.size - 1
                            } else {
                                // On an empty page, start stays the same, so a later scroll to the
                                // end asks for the same offset again.
                                readAdapter.removeLastLoading()
                            }
                        }, 1000)
                    }
                }
            }
        })
    }

    private fun hideProgressbar() {
        binding.pbRead.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_read, container, false)
    }

    private fun setRecyclerView() {
        readAdapter = ReadAdapter(requireContext())
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        binding.rvArticles.setHasFixedSize(true)
        binding.rvArticles.layoutManager = linearLayoutManager
        binding.rvArticles.adapter = readAdapter
    }

    private fun setClickListeners() {
        binding.tvError.setOnClickListener {
            listener?.onAddFeedsClicked()
        }

        binding.ivFilter.setOnClickListener {
            if (SummaryApplication.isPaidApplication(requireContext())) {
                UiUtils.showFilterForReadDialog(requireContext()) {
                    if (it) {
                        // The filter restarts paging from 0. The list stays hidden behind the
                        // progress bar until the new first page arrives.
                        readAdapter.start = 0
                        showProgressbar()
                        hideRecyclerView()
                        feedViewModel.getFeedArticlesForRead(
                            readAdapter.start,
                            PremiumUtils.shouldLoadOnlyUnread(requireContext())
                        ) {
                            if (it.isNotEmpty()) {
                                // Here the list is replaced with resetList, not with the
                                // submitList used by the paging paths.
                                readAdapter.resetList(it)
                                hideProgressbar()
                                showRecyclerView()
                                readAdapter.start = readAdapter.articles.size - 1
                            } else {
                                // As on the first load: the progress bar goes and tvError shows.
                                checkIfFeedsAdded(binding.tvError, binding.pbRead)
                            }
                        }
                    }
                }
            } else {
                showPremiumDialog(requireContext())
            }
        }
    }

    private fun hideRecyclerView() {
        binding.rvArticles.visibility = View.GONE
    }

    private fun showRecyclerView() {
        binding.rvArticles.visibility = View.VISIBLE
    }

    /**
     * Used only when the filter reloads; the paging paths call only hideProgressbar.
     */
    private fun showProgressbar() {
        binding.pbRead.visibility = View.VISIBLE
    }
}
