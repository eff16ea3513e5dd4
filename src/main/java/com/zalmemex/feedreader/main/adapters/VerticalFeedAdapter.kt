/*
 * Lists feeds, each with a follow or followed label, a thumbnail, a title and a description. A tap
 * on the label is passed to onFollowClickListener, which can be set directly or through
 * setOnFollowClickedListener; a tap on the row opens FeedReaderActivity with the feed as the
 * feed_object extra. submitList swaps in a whole new list and redraws it. notifyItemChanged(feed)
 * finds the feed's position and rebinds only that row, so the label reflects isUserSelected after
 * the caller changes it.
 */
package com.zalmemex.feedreader.main.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.FeedFollowItemBinding
import com.zalmemex.feedreader.main.activity.FeedReaderActivity
import com.zalmemex.feedreader.main.model.Feed
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.Serializable

class VerticalFeedAdapter(val requestManager: RequestManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var feeds = ArrayList<Feed>()
    /**
     * While this is null, taps on the follow label do nothing, because the click handler only
     * invokes it through a safe call.
     */
    var onFollowClickListener: ((Feed) -> Unit)? = null

    inner class FeedFollowLayout(var binding: FeedFollowItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(feed: Feed) {


            // Set up the follow / followed text and add click listener
            // Decide whether to show followed or follow text...
            if (feed.isUserSelected)
                // The label is read from isUserSelected on every bind, so it only changes after
                // the feed is changed and its row is rebound.
                binding.tvFollowFeed.text = binding.root.context.getString(R.string.followed)
            else
                binding.tvFollowFeed.text = binding.root.context.getString(R.string.follow)

            // Set up toggle onClick listener..
            binding.tvFollowFeed.setOnClickListener {
                onFollowClickListener?.let {
                    it(feed)
                }
            }

            binding.tvUserFeedTitle.setText(feed.title)
            val url = feed.image
            // The match is case-sensitive: "a.gif" is loaded as an animated GIF, while "a.GIF"
            // takes the drawable branch. Both branches cache the original data on disk and use the
            // circular placeholder.
            if (url.endsWith(".gif")) {
                Glide.with(binding.root)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.circle_placeholder)
                    .load(
                        url
                    ).into(binding.ivUserFeedThumb)
            } else {
                Glide.with(binding.root)
                    .asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.circle_placeholder)
                    .load(
                        url
                    ).into(binding.ivUserFeedThumb)
            }
            binding.apply {
                tvFeedDescription.setText(feed.description)
            }


            binding.root.setOnClickListener {
                val intent = Intent(binding.root.context, FeedReaderActivity::class.java)
                intent.putExtra("feed_object", feed as Serializable)
                binding.root.context.startActivity(intent)
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FeedFollowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedFollowLayout(binding)
    }

    override fun getItemCount(): Int {
        return feeds.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates FeedFollowLayout, so every holder passed here has
        // that type.
        val layout = holder as VerticalFeedAdapter.FeedFollowLayout
        val feed = feeds[position]
        layout.bind(feed)

    }

    fun submitList(defaultFeeds: List<Feed>) {
        // The given list object itself becomes the backing list, with no copy made.
        feeds = defaultFeeds as ArrayList<Feed>
        notifyDataSetChanged()
    }

    fun setOnFollowClickedListener(listener: (Feed) -> Unit) {
        this.onFollowClickListener = listener
    }

    /**
     * This overloads the base notifyItemChanged(Int) and finds the position with indexOf, which
     * relies on Feed's equality.
     */
    fun notifyItemChanged(feed: Feed) {
        val idx = this.feeds.indexOf(feed)
        notifyItemChanged(idx)
    }
}
