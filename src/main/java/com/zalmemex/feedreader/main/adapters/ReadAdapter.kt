/*
 * Drives a paged article list in a RecyclerView, where each null entry in articles is drawn as a
 * loading footer. submitList appends a page after dropping an existing footer and then puts a
 * fresh footer back at the end. resetList replaces everything and also ends with a footer, and
 * removeLastLoading only drops the footer. getItemViewType sends null entries to the progress-bar
 * row and the rest to article rows, and only article rows get bound. Tapping an article row opens
 * WebLinkOpenerActivity with the article link in the news_source extra.
 */
package com.zalmemex.feedreader.main.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.FeedReaderViewTwoBinding
import com.zalmemex.feedreader.databinding.ProgressBarBinding
import com.zalmemex.feedreader.details.WebLinkOpenerActivity
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.utils.DataUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ReadAdapter(val context: Context) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var start = 0

    /**
     * Nullable elements let the list hold the footer in place. submitList and resetList both leave
     * exactly one null at the end, and getItemViewType treats a null at any position as a progress
     * row.
     */
    var articles = mutableListOf<FeedArticle?>()

    companion object {

        // These are the view-type ids returned by getItemViewType and checked in
        // onCreateViewHolder. Any value other than ARTICLE_VIEW produces a progress-bar holder.
        const val ARTICLE_VIEW = 0
        const val PROGRESS_BAR_VIEW = 1
    }

    inner class ProgressbarHolder(var binding: ProgressBarBinding) :
        RecyclerView.ViewHolder(binding.root)


    inner class FeedReaderHolder(var binding: FeedReaderViewTwoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This only runs for non-null entries in practice, because null positions get the progress
         * type and onBindViewHolder skips non-article holders.
         */
        fun bindData(article: FeedArticle?) {
            if (article != null) {
                // Both branches set the alpha and both text colors because holders are recycled.
                // Without that, a row that once showed a read article would keep its dimmed look
                // when rebound to an unread one.
                if (article.isRead) {
                    binding.tvFeedReaderTitle.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.white30
                        )
                    )
                    binding.tvMetaInfo.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.white30
                        )
                    )
                    binding.apply {
                        ivFeedReaderImage.alpha = 0.2f
                    }
                } else {
                    binding.ivFeedReaderImage.alpha = 1.0f
                    binding.tvFeedReaderTitle.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.white87
                        )
                    )
                    binding.tvMetaInfo.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.white60
                        )
                    )
                }
            }
            binding.tvFeedReaderTitle.text = DataUtil.formatTitle(article?.title?.trim())
            binding.tvMetaInfo.text = String.format(
                "News by %s, Posted %s",
                article?.source,
                DataUtil.getFeedDate(article?.date)
            )
            // The placeholder shows until the image arrives. DiskCacheStrategy.ALL keeps both the
            // source image and the resized image on disk for later binds.
            Glide.with(binding.root).load(article?.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder)
                .into(binding.ivFeedReaderImage)

            // The listener captures this bind's article and is replaced on every rebind. It starts
            // the activity from the adapter's context, not the view's.
            binding.root.setOnClickListener {
                val intent = Intent(context, WebLinkOpenerActivity::class.java)
                intent.putExtra("news_source", article?.link)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ARTICLE_VIEW) {
            val binding =
                FeedReaderViewTwoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FeedReaderHolder(binding)
        } else {
            val progressBarBinding = ProgressBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProgressbarHolder(progressBarBinding)
        }
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedReaderHolder)
            holder.bindData(articles[position])
    }

    override fun getItemViewType(position: Int): Int {
        if (articles[position] == null) {
            return PROGRESS_BAR_VIEW
        } else return ARTICLE_VIEW
    }

    /**
     * For example, 10 articles plus a footer (size 11): the footer is removed and reported at
     * index 10, and positionStart becomes 10. Five new items bring the size to 15, the footer
     * makes 16, and positions 10 to 15 (count 6) are reported as inserted.
     */
    fun submitList(newArticleList: List<FeedArticle>) {
        // remove footer from current list if exists.
        if (articles.isNotEmpty()) {
            if (articles[articles.size - 1] == null) {
                articles.removeAt(articles.size - 1)
                notifyItemRemoved(articles.size)
            }
        }

        //append new data to current
        val positionStart = articles.size
        articles.addAll(newArticleList)

        //re-add footer AFTER adding new data to end of list
        articles.add(null)

        notifyItemRangeInserted(positionStart, articles.size - positionStart)
    }

    /**
     * toMutableList builds a new list, so the footer added here does not change the caller's list.
     * notifyDataSetChanged redraws everything because no positions are compared.
     */
    fun resetList(newArticleList: List<FeedArticle?>) {
        articles = newArticleList.toMutableList()
        articles.add(null)
        notifyDataSetChanged()
    }

    fun removeLastLoading() {
        if (articles.isNotEmpty()) {
            if (articles[articles.size - 1] == null) {
                articles.removeAt(articles.size - 1)
                // the footer sat at the old last index, which is now equal to the size
                notifyItemRemoved(articles.size)
            }
        }
    }
}
