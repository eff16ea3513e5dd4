/*
 * Shows FeedCategory rows, each with a title and an image loaded through the injected Glide
 * RequestManager. A tapped row's category is passed to the callback stored in onClickListener.
 * submitList replaces the whole list and redraws all rows.
 */
package com.zalmemex.feedreader.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.FeedCategoryItemBinding
import com.zalmemex.feedreader.main.model.FeedCategory
import com.bumptech.glide.RequestManager

class FeedListCategoryAdapter(
    val requestManager: RequestManager
) : RecyclerView.Adapter<FeedListCategoryAdapter.FeedCategoryHolder>() {

    var feedCategories = ArrayList<FeedCategory>()

    fun submitList(categories: List<FeedCategory>) {
        // The caller's list is kept without copying, so it must be an ArrayList at runtime.
        this.feedCategories = categories as ArrayList<FeedCategory>
        notifyDataSetChanged()
    }

    inner class FeedCategoryHolder(
        var binding: FeedCategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(feedCategory: FeedCategory) {
            binding.tvFeedCategoryTitle.text = feedCategory.title
            requestManager
                .load(feedCategory.image)
                .placeholder(R.drawable.circle_placeholder)
                .into(binding.ivFeedCategoryImage)

            binding.root.setOnClickListener {
                // The callback is read when the tap happens, so one set after binding still
                // applies; while it is null, a tap does nothing.
                onClickListener?.invoke(feedCategory)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedCategoryHolder {
        val binding = FeedCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedCategoryHolder(binding)
    }

    override fun getItemCount(): Int = feedCategories.size

    override fun onBindViewHolder(holder: FeedCategoryHolder, position: Int) {
        holder.bind(feedCategories[position])
    }

    var onClickListener: ((feedCategory: FeedCategory) -> Unit)? = null

    /**
     * This has the same effect as assigning onClickListener directly, and a later call replaces
     * the earlier callback.
     */
    fun setOnCategoryClickListener(listener: ((FeedCategory) -> Unit)) {
        this.onClickListener = listener
    }
}
