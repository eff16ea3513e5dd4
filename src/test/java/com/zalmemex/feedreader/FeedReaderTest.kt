package com.zalmemex.feedreader

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.details.WebLinkOpenerActivity
import com.zalmemex.feedreader.main.activity.FeedReaderActivity
import com.zalmemex.feedreader.main.fragments.FeedListFragment
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.utils.DataUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Job 13: the feed reader (FeedReaderActivity), opened by tapping a feed in the Your feeds tab. */
class FeedReaderTest : AppTest() {

    private val base get() = server.baseUrl()
    private val harbor get() = Feed("Harbor Post Headlines", "Daily general news from the Harbor Post newsroom.",
        base, "${base}images/coral.png", "${base}rss/harbor-post.xml", true)

    @Test
    fun tappingAFeedReadsItsArticlesTheStarUnfollowsAndFollowsItAndAnArticleOpensItsPage() {
        store(harbor)
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.actionFeeds
        waitUntil { (main.supportFragmentManager.findFragmentById(R.id.flContainer) as? FeedListFragment)?.view != null }
        val feeds = main.findViewById<RecyclerView>(R.id.rvFeeds)
        waitUntil { feeds.childCount == 1 }
        feeds.getChildAt(0).performClick()
        val reader = launch(FeedReaderActivity::class.java, startedBy(main)!!)
        assertEquals(harbor.title, reader.findViewById<TextView>(R.id.tvToolbarFeedTitle).text.toString())
        val list = reader.findViewById<RecyclerView>(R.id.rvFeedReader)
        waitUntil { list.isShown && list.childCount == 3 }
        assertEquals(listOf("City expands night ferry service after record ridership",
            "Central library reopens after two-year restoration", "Forecasters warn of strong winds along the coast"),
            (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tvFeedReaderTitle).text.toString() })

        reader.findViewById<View>(R.id.ivStar).performClick()
        waitUntil { storedUrls().isEmpty() }
        assertEquals("Feed removed", ShadowToast.getTextOfLatestToast())
        reader.findViewById<View>(R.id.ivStar).performClick()
        waitUntil { storedUrls() == listOf(harbor.rssUrl) }
        assertEquals("Feed added", ShadowToast.getTextOfLatestToast())

        list.getChildAt(0).performClick()
        val page = startedBy(reader)!!
        assertEquals(WebLinkOpenerActivity::class.java.name, page.component!!.className)
        assertEquals("${base}articles/harbor-night-ferries.html", page.getStringExtra("news_source"))
    }

    @Test
    fun aFeedAddressThatGivesNoRssShowsTheErrorText() {
        for (url in listOf("${base}articles/harbor-night-ferries.html", "${base}rss/no-such-feed.xml")) {
            val reader = launch(FeedReaderActivity::class.java, Intent(app, FeedReaderActivity::class.java)
                .putExtra("feed_object", harbor.copy(rssUrl = url)))
            val error = reader.findViewById<TextView>(R.id.tvError)
            waitUntil { error.isShown }
            assertEquals(url, app.getString(R.string.no_feed_articles), error.text.toString())
        }
    }

    @Test
    fun theReaderShowsAtMostAHundredArticles() {
        assertEquals((1..100).toList(), DataUtil.getTop40((1..150).toList()))
    }

    private fun store(feed: Feed) = runBlocking { PostDatabase.getInstance()!!.getPostDao().addFeed(feed) }

    private fun storedUrls() = runBlocking { PostDatabase.getInstance()!!.getPostDao().getFeeds() }.map { it.rssUrl }
}
