/*
 * RecyclerView adapter showing subscription SkuDetails rows with title, description and price.
 * submitList replaces the whole list and redraws every row; a click on any row passes that row's
 * SkuDetails to onItemClickedListener, which setOnItemClicked or direct assignment sets.
 */
package com.zalmemex.feedreader.premium

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.zalmemex.feedreader.databinding.SubscriptionItemBinding

class PremiumSubsAdapter: RecyclerView.Adapter<PremiumSubsAdapter.PremiumSubHolder>() {

    private var subs: MutableList<SkuDetails> = ArrayList<SkuDetails>()
    var onItemClickedListener: ((SkuDetails) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumSubHolder {
        val binding = SubscriptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PremiumSubHolder(binding)
    }

    override fun getItemCount(): Int {
        return subs.size
    }

    override fun onBindViewHolder(holder: PremiumSubHolder, position: Int) {
        holder.bind(subs[position])
    }

    fun submitList(skuDetails: List<SkuDetails>) {
        // Stores the passed list itself, so later changes by the caller show up at the next bind.
        subs = skuDetails as MutableList<SkuDetails>
        notifyDataSetChanged()
    }

    inner class PremiumSubHolder(val binding: SubscriptionItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(skuDetails: SkuDetails) {
            binding.tvTitle.text = skuDetails.title
            binding.tvDescription.text = skuDetails.description
            binding.tvPrice.text = skuDetails.price

            // The listener is read at click time, so one set after binding still receives clicks.
            binding.root.setOnClickListener {
                onItemClickedListener?.invoke(skuDetails)
            }
        }
    }

    fun setOnItemClicked(listener: (SkuDetails) -> Unit) {
        onItemClickedListener = listener
    }

}
