/*
 * Tests FeedReaderActivity: reading a followed feed's articles from the Your feeds tab, toggling
 * the follow star, opening an article's page, the error text for an address that gives no RSS, and
 * the limit of 100 articles. The reader is launched either from the intent the feed row started or
 * from an intent holding a Feed under feed_object.
 */
package com.zalmemex.feedreader

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.details.WebLinkOpenerActivity
import com.zalmemex.feedreader.main.activity.FeedReaderActivity
import com.zalmemex.feedreader.main.fragments.FeedListFragment
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.utils.DataUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Job 13: the feed reader (FeedReaderActivity), opened by tapping a feed in the Your feeds tab. */
class FeedReaderTest : AppTest() {

    private val base get() = server.baseUrl()

    @Test
    fun tappingAFeedReadsItsArticlesTheStarUnfollowsAndFollowsItAndAnArticleOpensItsPage() {
        follow(harbor)
        val (main, _) = openTab(R.id.actionFeeds, FeedListFragment::class.java)
        val feeds = main.findViewById<RecyclerView>(R.id.rvFeeds)
        waitUntil { feeds.childCount == 1 }
        feeds.getChildAt(0).performClick()
        // The row's click only starts an intent, and launch builds the reader from that intent.
        val reader = launch(FeedReaderActivity::class.java, startedBy(main)!!)
        assertEquals(harbor.title, reader.findViewById<TextView>(R.id.tvToolbarFeedTitle).text.toString())
        val list = reader.findViewById<RecyclerView>(R.id.rvFeedReader)
        // The three articles arrive asynchronously, so the list must be shown and fully laid out
        // before titles are read.
        waitUntil { list.isShown && list.childCount == 3 }
        assertEquals(listOf("City expands night ferry service after record ridership",
            "Central library reopens after two-year restoration", "Forecasters warn of strong winds along the coast"),
            (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tvFeedReaderTitle).text.toString() })

        // The star first unfollows the feed, and a second tap follows it again with the same RSS
        // URL.
        reader.findViewById<View>(R.id.ivStar).performClick()
        waitUntil { followedUrls().isEmpty() }
        assertEquals("Feed removed", ShadowToast.getTextOfLatestToast())
        reader.findViewById<View>(R.id.ivStar).performClick()
        waitUntil { followedUrls() == listOf(harbor.rssUrl) }
        assertEquals("Feed added", ShadowToast.getTextOfLatestToast())

        // Tapping the first article starts WebLinkOpenerActivity with that article's link under
        // news_source.
        list.getChildAt(0).performClick()
        val page = startedBy(reader)!!
        assertEquals(WebLinkOpenerActivity::class.java.name, page.component!!.className)
        assertEquals("${base}articles/harbor-night-ferries.html", page.getStringExtra("news_source"))
    }

    @Test
    fun aFeedAddressThatGivesNoRssShowsTheErrorText() {
        // An HTML page and a path with no feed must both end in the same error text.
        for (url in listOf("${base}articles/harbor-night-ferries.html", "${base}rss/no-such-feed.xml")) {
            val reader = launch(FeedReaderActivity::class.java, Intent(app, FeedReaderActivity::class.java)
                .putExtra("feed_object", harbor.copy(rssUrl = url)))
            val error = reader.findViewById<TextView>(R.id.tvError)
            waitUntil { error.isShown }
            // The URL is the assertion message, so a failure names the address that failed.
            assertEquals(url, app.getString(R.string.no_feed_articles), error.text.toString())
        }
    }

    @Test
    fun theReaderShowsAtMostAHundredArticles() {
        // getTop100 keeps the first 100 items in their order and drops items 101 to 150.
        assertEquals((1..100).toList(), DataUtil.getTop100((1..150).toList()))
    }
}
