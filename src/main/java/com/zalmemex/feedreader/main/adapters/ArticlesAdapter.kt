/*
 * Shows a list of feed articles in a RecyclerView, giving the first row a second layout when that
 * article has both a description and an image. submitList swaps in a new list and redraws every
 * row; getItemViewType picks the layout, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the holder by its view type and calls its bindData. Both holders fill in
 * the title, source icon, thumbnail, a collapsible description and a byline. A tap on the row
 * opens WebLinkOpenerActivity with the article link, and a tap on the share icon passes the link
 * to ApplicationUtil.shareData. All images load through the one RequestManager handed to the
 * constructor.
 */
package com.zalmemex.feedreader.main.adapters

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.ArticleViewOneBinding
import com.zalmemex.feedreader.databinding.ArticleViewTwoBinding
import com.zalmemex.feedreader.details.WebLinkOpenerActivity
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.DataUtil
import com.bumptech.glide.RequestManager

/**
 * context starts the activity from row taps; requestManager does the image loading for both
 * holders.
 */
class ArticlesAdapter(val context: Context, val requestManager: RequestManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until the first submitList.
     */
    private var articles: List<FeedArticle> = ArrayList()

    companion object {
        // Returned by getItemViewType and compared in onCreateViewHolder and onBindViewHolder.
        const val VIEW_TYPE_ONE = 1
        const val VIEW_TYPE_TWO = 2
    }

    /**
     * Keeps the caller's list itself and computes no diff, so notifyDataSetChanged rebinds every
     * visible row.
     */
    fun submitList(newArticleList: List<FeedArticle>) {
        articles = newArticleList
        notifyDataSetChanged()
    }

    /**
     * Every viewType other than VIEW_TYPE_ONE gets a type-two holder; attachToRoot is false
     * because the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ONE) {
            val binding = ArticleViewOneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ArticleHolderOne(binding)
        } else {
            val binding = ArticleViewTwoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ArticleHolderTwo(binding)
        }
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be type two, and only with a non-empty description and image; a
        // first article with an image but no description uses type one.
        return if (articles[position].description.isNotEmpty() && articles[position].image.isNotEmpty() && position == 0) {
            VIEW_TYPE_TWO
        } else VIEW_TYPE_ONE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always pairs VIEW_TYPE_ONE with
        // ArticleHolderOne.
        if (holder.itemViewType == VIEW_TYPE_ONE)
            (holder as ArticleHolderOne).bindData(articles[position])
        else
            (holder as ArticleHolderTwo).bindData(articles[position])

    }

    /**
     * Inner, so bindData can reach the adapter's context and requestManager.
     */
    inner class ArticleHolderOne(var binding: ArticleViewOneBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(article: FeedArticle) {
            binding.tvFeedArticleTitle.text = DataUtil.formatTitle(article.title.trim())

            // The source icon prefers feedImage and falls back to image; with neither, the request
            // is cleared so a recycled row drops its old icon.
            if (article.feedImage.isNotEmpty())
                requestManager.load(article.feedImage).placeholder(R.drawable.circle_placeholder)
                    .into(binding.ivFeedSource)
            else if (article.image.isNotEmpty())
                requestManager.load(article.image).placeholder(R.drawable.circle_placeholder)
                    .into(binding.ivFeedSource)
            else
                requestManager.clear(binding.ivFeedSource)

            // Drops the last drawable before the branch below either hides the view or loads a new
            // image.
            binding.ivFeedThumb.setImageDrawable(null)

            // Without an image the thumbnail stays empty and hidden.
            if (article.image.isEmpty()) {
                requestManager.clear(binding.ivFeedThumb)
                binding.ivFeedThumb.visibility = View.GONE
            } else {
                binding.ivFeedThumb.visibility = View.VISIBLE
                requestManager.load(article.image).placeholder(R.drawable.placeholder)
                    .into(binding.ivFeedThumb)
            }

            if (article.description.isNotEmpty()) {
                val s = DataUtil.formatData(article.description.trim())

                // With a 350-character s, the row first shows characters 0 to 199 plus "read
                // more..". Shorter text is shown as plain text.
                if (s.length > 200) {
                    val shortText = s.substring(0, 200)
                    binding.tvFeedArticleDescription.text =
                        Html.fromHtml("$shortText  <font color='#ffffff'><b>read more..</b></font>")
                } else
                    binding.tvFeedArticleDescription.text = s

                // Tapping toggles between the shortened and the full description
                binding.tvFeedArticleDescription.setOnClickListener {
                    // Only the expanded text ends with the summary footer, so a tap then collapses
                    // it to 200 characters. Otherwise the tap shows the full text with the footer.
                    if (binding.tvFeedArticleDescription.text.endsWith("newspaper3k")) {
                        // take works when s is 200 characters or fewer: with a 150-character s, a
                        // collapse shows all 150 plus "read more..".
                        val shortText = s.take(200)
                        binding.tvFeedArticleDescription.text =
                            Html.fromHtml("$shortText  <font color='#ffffff'><b>read more..</b></font>")
                    } else {
                        binding.tvFeedArticleDescription.text =
                            Html.fromHtml("$s  <font color='#ffffff'><b><br/><br/>Summary generated using newspaper3k</b></font>")
                    }
                }
            } else {
                // Nothing of the article a recycled holder showed before stays on this row.
                binding.tvFeedArticleDescription.text = ""
                binding.tvFeedArticleDescription.setOnClickListener(null)
            }

            // Reads as "News by <source>, Posted <date>", with the date formatted by
            // DataUtil.getFeedDate.
            binding.tvFeedSourceTitle.text =
                String.format("%s %s, Posted %s", "News by", article.source, DataUtil.getFeedDate(article.date))

            // Set again on each bind, so the listener captures this article's link under the
            // "news_source" extra.
            binding.root.setOnClickListener {
                val webLinkIntent = Intent(context, WebLinkOpenerActivity::class.java)
                webLinkIntent.putExtra("news_source", article.link)
                context.startActivity(webLinkIntent)
            }
            // Shares through the row view's context, not the adapter's.
            binding.ivShare.setOnClickListener {
                ApplicationUtil.shareData(binding.root.context, article.link)
            }
        }
    }

    /**
     * Used only for the row at position 0.
     */
    inner class ArticleHolderTwo(var binding: ArticleViewTwoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(article: FeedArticle) {
            binding.tvFeedTitle.text = DataUtil.formatTitle(article.title.trim())

            // Uses the same 200-character cut and tap toggle as ArticleHolderOne.
            if (article.description.isNotEmpty()) {
                val s = DataUtil.formatData(article.description.trim())
                if (s.length > 200) {
                    val shortText = s.substring(0, 200)
                    binding.tvFeedDescription.text =
                        Html.fromHtml("$shortText  <font color='#ffffff'><b>read more..</b></font>")
                } else
                    binding.tvFeedDescription.text = s

                // Tapping toggles between the shortened and the full description
                binding.tvFeedDescription.setOnClickListener {
                    // Uses the same footer test as type one to tell expanded text from collapsed.
                    if (binding.tvFeedDescription.text.endsWith("newspaper3k")) {
                        val shortText = s.take(200)
                        binding.tvFeedDescription.text =
                            Html.fromHtml("$shortText  <font color='#ffffff'><b>read more..</b></font>")
                    } else {
                        binding.tvFeedDescription.text =
                            Html.fromHtml("$s  <font color='#ffffff'><b><br/><br/>Summary generated using newspaper3k</b></font>")
                    }
                }
            }

            // getItemViewType picks this holder only when image is non-empty, so one of these
            // loads runs for the source icon, and the thumbnail below always loads.
            if (article.feedImage.isNotEmpty())
                requestManager.load(article.feedImage).placeholder(R.drawable.circle_placeholder)
                    .into(binding.ivFeedSource)
            else if (article.image.isNotEmpty())
                requestManager.load(article.image).placeholder(R.drawable.circle_placeholder)
                    .into(binding.ivFeedSource)

            if (article.image.isNotEmpty()) {
                binding.ivFeedThumb.visibility = View.VISIBLE
                requestManager.load(article.image).placeholder(R.drawable.placeholder)
                    .into(binding.ivFeedThumb)
            }
            // Uses the same byline format as ArticleHolderOne.
            binding.tvFeedSourceTitle.text =
                String.format("%s %s, Posted %s", "News by", article.source, DataUtil.getFeedDate(article.date))

            binding.root.setOnClickListener {
                val webLinkIntent = Intent(context, WebLinkOpenerActivity::class.java)
                webLinkIntent.putExtra("news_source", article.link)
                context.startActivity(webLinkIntent)
            }
            binding.ivShare.setOnClickListener {
                ApplicationUtil.shareData(binding.root.context, article.link)
            }

        }
    }
}
