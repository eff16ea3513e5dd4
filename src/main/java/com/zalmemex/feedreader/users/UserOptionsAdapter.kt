/*
 * Shows a list of UserOption rows in a RecyclerView, filling each row's image and title from its
 * option. A tap on a row is passed to onItemClickListener, which can be set directly or through
 * setClickListener. The listener is looked up when the tap happens, so one set after the rows are
 * bound still takes effect.
 */
package com.zalmemex.feedreader.users

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.databinding.UserOptionsItemBinding

class UserOptionsAdapter() : RecyclerView.Adapter<UserOptionsAdapter.UserOptionHolder>() {
    var onItemClickListener: ((UserOption) -> Unit)? = null


    private var userOptions = ArrayList<UserOption>()

    /**
     * Keeps a reference to the caller's list rather than a copy and redraws every row, since no
     * diff is computed.
     */
    fun submitList(userOptionsList: ArrayList<UserOption>) {
        this.userOptions = userOptionsList
        notifyDataSetChanged()
    }

    inner class UserOptionHolder(val binding: UserOptionsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(userOption: UserOption) {
            binding.ivUserOption.setImageResource(userOption.image)
            binding.tvUserOptionTitle.text = userOption.title
            binding.root.setOnClickListener {
                // A tap does nothing while no listener is set.
                onItemClickListener?.let {
                    it(userOption)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserOptionHolder {
       // attachToRoot is false because RecyclerView attaches the row view itself.
       return UserOptionHolder(
            UserOptionsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = userOptions.size

    override fun onBindViewHolder(holder: UserOptionHolder, position: Int) {
        holder.bind(userOptions[position])
    }

    fun setClickListener(listener: (UserOption) -> Unit) {
        onItemClickListener = listener
    }

}
