/*
 * Displays a list of Feed entries as RecyclerView rows using a single row layout. submitList swaps
 * in the whole list and redraws every row, and onBindViewHolder hands the feed at each position to
 * UserFeedLayout.bind. bind fills the title, chooses between a one-letter badge and a Glide-loaded
 * thumbnail, and sets up a tap that opens FeedReaderActivity with the feed attached as a
 * Serializable extra.
 */
package com.zalmemex.feedreader.main.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.UserFeedLayoutBinding
import com.zalmemex.feedreader.main.activity.FeedReaderActivity
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.utils.DataUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.Serializable

class FeedAdapter(
    val requestManager: RequestManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var feeds = ArrayList<Feed>()

    inner class UserFeedLayout(
        var binding: UserFeedLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(feed: Feed) {
            binding.tvUserFeedTitle.text = feed.title

            // Feeds using the default logo show the title's first character instead of an image
            if (feed.image == "https://newsportal.example/wp-content/uploads/2021/05/logo.png") {
                // Both views' visibility is set in each branch because holders are recycled: a row
                // that last showed a letter badge must hide it again when it is bound to a feed
                // with a real image.
                binding.ivUserFeedThumb.visibility = View.GONE
                binding.tvLogo.visibility = View.VISIBLE
                binding.tvLogo.text = DataUtil.getFirstCharacter(feed.title)
            } else {
                binding.ivUserFeedThumb.visibility = View.VISIBLE
                binding.tvLogo.visibility = View.GONE

                // The suffix test is case-sensitive, so a URL ending in ".GIF", or with a query
                // string after ".gif", takes the drawable path below.
                if (feed.image.endsWith(".gif")) {
                    Glide.with(binding.root)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.drawable.circle_placeholder)
                        .load(feed.image)
                        .into(binding.ivUserFeedThumb)
                } else {
                    Glide.with(binding.root)
                        .asDrawable()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.drawable.circle_placeholder)
                        .load(feed.image)
                        .into(binding.ivUserFeedThumb)
                }
            }

            // A new listener is set on every bind, so the tap captures this feed rather than the
            // one a recycled holder showed before.
            binding.root.setOnClickListener {
                binding.root.context.startActivity(Intent(
                    binding.root.context,
                    FeedReaderActivity::class.java
                ).apply {
                    // The cast requires Feed to implement Serializable at runtime, and the
                    // "feed_object" key must match the key the receiving activity reads.
                    putExtra("feed_object", feed as Serializable)
                })
            }
        }
    }

    fun submitList(defaultFeeds: List<Feed>) {
        // The list is not copied, so it must be an ArrayList at runtime, and later changes the
        // caller makes to it show up on the next redraw.
        this.feeds = defaultFeeds as ArrayList<Feed>
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: UserFeedLayoutBinding =
            UserFeedLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserFeedLayout(binding)
    }

    override fun getItemCount(): Int = feeds.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns UserFeedLayout, so this cast holds for every
        // holder.
        val userFeedHolder: UserFeedLayout = holder as UserFeedLayout
        userFeedHolder.bind(feeds[position])
    }
}
