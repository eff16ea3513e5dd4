/*
 * Shows category articles in a RecyclerView using two row layouts. submitList swaps in a whole new
 * list and redraws every row. For each position, getItemViewType picks a layout,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder by its
 * view type and binds the article. Both holders load images through the shared RequestManager, cut
 * long descriptions to 200 characters with a tap toggle to the full text, open the article link in
 * WebLinkOpenerActivity when the row is tapped, and share the link from the share icon.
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
import com.zalmemex.feedreader.main.model.FeedArticleForCategory
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.DataUtil
import com.bumptech.glide.RequestManager

/**
 * context is used only to start the link activity, and requestManager does every image load and
 * clear in both holders.
 */
class CategoryArticlesAdapter(val context: Context, val requestManager: RequestManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until submitList runs. The list is only ever replaced as
     * a whole, never changed in place.
     */
    private var articles: List<FeedArticleForCategory> = ArrayList()

    companion object {
        // The two values only need to differ. getItemViewType returns them and both create and
        // bind branch on VIEW_TYPE_ONE.
        const val VIEW_TYPE_ONE = 1
        const val VIEW_TYPE_TWO = 2
    }

    fun submitList(newArticleList: List<FeedArticleForCategory>) {
        // The list is kept as given, not copied.
        articles = newArticleList
        // There is no diffing, so every visible row is rebound and no item animations run.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than VIEW_TYPE_ONE builds a second-layout holder. Inflating with
        // attachToParent false leaves it to RecyclerView to attach the row.
        return if (viewType == VIEW_TYPE_ONE) {
            val binding = ArticleViewOneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ArticleHolderOne(binding)
        } else {
            val binding =
                ArticleViewTwoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ArticleHolderTwo(binding)
        }
    }

    /**
     * Inner so it can reach the adapter's context and requestManager. Every view field is reset on
     * each bind because holders are recycled between articles.
     */
    inner class ArticleHolderOne(var binding: ArticleViewOneBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(article: FeedArticleForCategory) {
            // The title is trimmed before formatting, so leading or trailing whitespace never
            // reaches DataUtil.formatTitle.
            binding.tvFeedArticleTitle.text = DataUtil.formatTitle(article.title.trim())
            // The source icon prefers feedImage and falls back to the article image; with both
            // empty it is cleared of the icon a recycled holder showed before.
            if (article.feedImage.isNotEmpty()) {
                requestManager.load(
                    article.feedImage
                )
                    .placeholder(R.drawable.circle_placeholder)
                    .into(binding.ivFeedSource)
            } else if (article.image.isNotEmpty()) {
                requestManager.load(
                    article.image
                )
                    .placeholder(R.drawable.circle_placeholder)
                    .into(binding.ivFeedSource)
            } else {
                requestManager.clear(binding.ivFeedSource)
            }
            // Dropping the old drawable first means a recycled row never shows the previous
            // article's thumbnail while the new load is pending.
            binding.ivFeedThumb.setImageDrawable(null)
            if (article.image.isEmpty()) {
                // Without an image the thumbnail stays empty and hidden.
                requestManager.clear(binding.ivFeedThumb)
                binding.ivFeedThumb.visibility = View.GONE
            } else {
                binding.ivFeedThumb.visibility = View.VISIBLE
                requestManager.load(
                    article.image
                ).placeholder(R.drawable.placeholder).into(binding.ivFeedThumb)
            }

            if (article.description.isNotEmpty()) {
                // Formatted once per bind. The click listener captures this value, so toggling
                // reuses it instead of formatting again.
                val finalDescription = DataUtil.formatData(article.description.trim())
                // For example, a 350-character formatted description shows its first 200
                // characters plus a "read more.." tag rendered as HTML. A 150-character one is set
                // as plain text. The cut counts the formatted string's characters, markup
                // included.
                if (finalDescription.length > 200) {
                    binding.tvFeedArticleDescription.text = Html.fromHtml(
                        finalDescription.substring(0, 200) + "  <font color='#ffffff'><b>read more..</b></font>"
                    )
                } else {
                    binding.tvFeedArticleDescription.text = finalDescription
                }
                // Toggles between the shortened description and the full summary
                binding.tvFeedArticleDescription.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Only the expanded summary ends with its footer, so that text is collapsed
                        // again; anything else is expanded.
                        if (binding.tvFeedArticleDescription.text.endsWith("newspaper3k")) {
                            if (finalDescription.length > 200) {
                                binding.tvFeedArticleDescription.text =
                                    Html.fromHtml(
                                        finalDescription.substring(0, 200) +
                                                "  <font color='#ffffff'><b>read more..</b></font>"
                                    )
                            } else {
                                binding.tvFeedArticleDescription.text = finalDescription
                            }

                        } else {
                            // A short description expands too: a 150-character text gains only the
                            // footer, and a second tap restores the plain 150 characters.
                            binding.tvFeedArticleDescription.text =
                                Html.fromHtml(
                                    finalDescription +
                                            "  <font color='#ffffff'><b><br/><br/>Summary generated using newspaper3k</b></font>"
                                )
                        }
                    }
                })
            } else {
                // Nothing of the article a recycled holder showed before stays on this row.
                binding.tvFeedArticleDescription.text = ""
                binding.tvFeedArticleDescription.setOnClickListener(null)
            }
            // Gives text such as "News by <source>, Posted <date>", with the date produced by
            // DataUtil.getFeedDate.
            binding.tvFeedSourceTitle.text =
                String.format(
                    "%s %s, Posted %s",
                    "News by",
                    article.source,
                    DataUtil.getFeedDate(article.date)
                )
            // A new listener is set on each bind and captures this article, so a recycled row
            // opens the link of the article it now shows.
            binding.root.setOnClickListener {
                val intent = Intent(
                    context,
                    WebLinkOpenerActivity::class.java
                )
                // The link travels under the "news_source" extra, so the activity that is opened
                // must read that same key.
                intent.putExtra("news_source", article.link)
                context.startActivity(intent)
            }
            binding.ivShare.setOnClickListener {
                // Shares through the row view's own context rather than the adapter's context.
                ApplicationUtil.shareData(binding.root.context, article.link)
            }

        }
    }

    /**
     * getItemViewType hands this layout only articles that have both a description and an image,
     * so the empty-value branches below are never reached for its rows.
     */
    inner class ArticleHolderTwo(var binding: ArticleViewTwoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(article: FeedArticleForCategory) {
            binding.tvFeedTitle.text = DataUtil.formatTitle(article.title.trim())

            // Uses the same 200-character shortening and footer toggle as the first holder.
            if (article.description.isNotEmpty()) {
                val finalDescription = DataUtil.formatData(article.description.trim())
                if (finalDescription.length > 200) {
                    binding.tvFeedDescription.text = Html.fromHtml(
                        finalDescription.substring(0, 200) + "  <font color='#ffffff'><b>read more..</b></font>"
                    )
                } else {
                    binding.tvFeedDescription.text = finalDescription
                }
                // Toggles between the shortened description and the full summary
                binding.tvFeedDescription.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Same rule as the other holder: the footer means the full summary is
                        // showing, so collapse it.
                        if (binding.tvFeedDescription.text.endsWith("newspaper3k")) {
                            if (finalDescription.length > 200) {
                                binding.tvFeedDescription.text =
                                    Html.fromHtml(
                                        finalDescription.substring(0, 200) +
                                                "  <font color='#ffffff'><b>read more..</b></font>"
                                    )
                            } else {
                                binding.tvFeedDescription.text = finalDescription
                            }

                        } else {
                            binding.tvFeedDescription.text =
                                Html.fromHtml(
                                    finalDescription +
                                            "  <font color='#ffffff'><b><br/><br/>Summary generated using newspaper3k</b></font>"
                                )
                        }
                    }
                })
            }

            // The source icon takes feedImage first and falls back to the article image.
            if (article.feedImage.isNotEmpty()) {
                requestManager.load(
                    article.feedImage
                ).placeholder(R.drawable.circle_placeholder)
                    .into(binding.ivFeedSource)

            } else if (article.image.isNotEmpty()) {
                requestManager.load(
                    article.image
                )
                    .placeholder(R.drawable.circle_placeholder)
                    .into(binding.ivFeedSource)
            }
            if (article.image.isNotEmpty()) {
                // Made visible outright before loading, so the thumbnail shows whatever visibility
                // the view had before.
                binding.ivFeedThumb.visibility = View.VISIBLE
                requestManager.load(article.image)
                    .placeholder(R.drawable.placeholder)
                    .into(binding.ivFeedThumb)
            }
            // Builds the same byline format as the first holder.
            binding.tvFeedSourceTitle.text =
                String.format(
                    "%s %s, Posted %s",
                    "News by",
                    article.source,
                    DataUtil.getFeedDate(article.date)
                )
            // Each bind captures the current article's link, as in the first layout.
            binding.root.setOnClickListener {
                val intent =
                    Intent(
                        context,
                        WebLinkOpenerActivity::class.java
                    )
                intent.putExtra("news_source", article.link)
                context.startActivity(intent)
            }
            binding.ivShare.setOnClickListener {
                ApplicationUtil.shareData(binding.root.context, article.link)
            }
        }
    }

    override fun getItemCount(): Int {
        // Follows whichever list submitList set last.
        return articles.size
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView passes only positions from 0 to size minus 1, so direct indexing stays in
        // range.
        val isDes = articles[position].description.isNotEmpty()
        val isImage = articles[position].image.isNotEmpty()
        // For example, the first article with a description and an image gets VIEW_TYPE_TWO. The
        // same article at position 1, or a first article with no image, gets VIEW_TYPE_ONE.
        return if (isDes && isImage && position == 0) {
            // VIEW_TYPE_TWO is used for the first article when it has both a description and an image
            VIEW_TYPE_TWO
        } else {
            VIEW_TYPE_ONE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder built a first-layout holder for VIEW_TYPE_ONE
        // and a second-layout holder for every other type.
        if (holder.itemViewType == VIEW_TYPE_ONE) {
            (holder as ArticleHolderOne).bindData(articles[position])
        } else {
            (holder as ArticleHolderTwo).bindData(articles[position])
        }
    }
}
