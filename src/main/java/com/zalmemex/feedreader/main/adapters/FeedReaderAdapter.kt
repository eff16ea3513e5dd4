/*
 * Lists parsed RSS articles, each row showing a formatted title, a publication date and an image;
 * tapping a row opens WebLinkOpenerActivity with the article link. submitList appends to the held
 * articles instead of replacing them, so pages fetched one after another build up a single list.
 * The image follows a fallback order: the article's own image, else the image of the optional feed
 * given at construction, else a bundled placeholder.
 */
package com.zalmemex.feedreader.main.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.FeedReaderViewTwoBinding
import com.zalmemex.feedreader.details.WebLinkOpenerActivity
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.utils.DataUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prof.rssparser.Article

class FeedReaderAdapter(
    val context: Context,
    val title: String,
    val feed: Feed? = null
) : RecyclerView.Adapter<FeedReaderAdapter.FeedReaderHolder>() {

    /**
     * This list only grows: nothing in this class removes entries, and duplicates passed to
     * submitList are kept.
     */
    private val articles = ArrayList<Article>()
    private var feedTitle = title
    private var lastItemSize = 0

    fun submitList(newArticleList: List<Article>) {

        // Appending and then calling notifyDataSetChanged redraws every row, including rows
        // already shown; for example, two calls with 10 articles each leave 20 rows.
        articles.addAll(newArticleList)
        notifyDataSetChanged()
    }

    inner class FeedReaderHolder(
        var binding: FeedReaderViewTwoBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(article: Article) {


            // The safe call passes null on to DataUtil.formatTitle when the article has no title,
            // rather than throwing.
            binding.tvFeedReaderTitle.text = DataUtil.formatTitle(article.title?.trim())

            if (title == "") {
                binding.tvMetaInfo.text = String.format("%s", DataUtil.getFeedDate(article.pubDate))
            } else {
                binding.tvMetaInfo.text = String.format("%s", DataUtil.getFeedDate(article.pubDate))
            }
            // Fall back to the feed's image, then to the placeholder, when the article has no image
            if (article.image == null) {

                // feed defaults to null, so an adapter built with only a context and a title falls
                // through to the bundled placeholder.
                if (feed == null) {
                    Glide.with(binding.root)
                        .load(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.ivFeedReaderImage)
                } else {
                    Glide.with(binding.root)
                        .load(feed.image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder)
                        .into(binding.ivFeedReaderImage)
                }
            } else {
                Glide.with(binding.root)
                    .load(article.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder)
                    .into(binding.ivFeedReaderImage)
            }
            // The activity is started from the context passed to the constructor, not from the row
            // view's context.
            binding.root.setOnClickListener {
                context.startActivity(Intent(
                    context,
                    WebLinkOpenerActivity::class.java
                ).apply {
                    putExtra("news_source", article.link)
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedReaderHolder {
        val feedReaderView = FeedReaderViewTwoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedReaderHolder(feedReaderView)
    }

    override fun getItemCount(): Int = articles.size

    override fun onBindViewHolder(holder: FeedReaderHolder, position: Int) {
        holder.bindData(articles[position])
    }
}
