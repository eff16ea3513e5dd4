/*
 * Checks a category tab's article card and the article page it opens. The first test stores four
 * Health articles, opens the Health tab, and checks several things: the 200-character cut, the
 * toggle to full text, that a tap starts the page, the share intent, and that rebinding a recycled
 * row leaves nothing behind. The second test calls WebLinkOpenerActivity's web clients by hand to
 * check progress, then share and both back paths.
 */
package com.zalmemex.feedreader

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zalmemex.feedreader.details.WebLinkOpenerActivity
import com.zalmemex.feedreader.main.adapters.CategoryArticlesAdapter
import com.zalmemex.feedreader.main.model.FeedArticleForCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** Job 8: an article's card in a category tab, and the article page it opens. */
class ArticleCardTest : AppTest() {

    private val link get() = server.baseUrl() + "articles/clinic-flu-vaccination.html"

    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough for the large card and the next one
    fun cardShortensItsSummaryTogglesOnTapOpensTheArticleAndShares() {
        // Five copies of a 65-character sentence give 324 characters after trim, well over the 200
        // a collapsed card keeps.
        val summary = "Clinics extend their hours for the winter flu vaccination drive. ".repeat(5).trim()
        // The inserts run on another thread and the test joins it, because Room refuses database
        // calls on the main thread by default.
        thread {
            // The assertions below expect reverse insertion order: Flu vaccination at 0, Evening
            // walks at 1, Salt labels at 2, Quiet week at 3.
            dao.insert(FeedArticleForCategory("Quiet week", "", "", "", "https://clinic.example/quiet",
                "", "Health", "Clinic Notes", "", feedCategory = "Health"))
            dao.insert(FeedArticleForCategory("Salt labels", "", "Clearer labels.", "", "https://clinic.example/salt",
                "", "Health", "Clinic Notes", "", feedCategory = "Health"))
            dao.insert(FeedArticleForCategory("Evening walks", "", summary, "", "https://clinic.example/walks",
                "", "Health", "Clinic Notes", "", feedCategory = "Health"))
            dao.insert(FeedArticleForCategory("Flu vaccination", "", summary, server.baseUrl() + "images/teal.png", link,
                "", "Health", "Clinic Notes", "", feedCategory = "Health"))
        }.join()
        val main = launch(MainActivity::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.tlArticles)
        // Selects the third tab, then finds its fragment by the feed_category argument "Health"
        // rather than by position.
        tabs.getTabAt(2)!!.select()
        val list = main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments
            .first { it.arguments?.getString("feed_category") == "Health" }.requireView().findViewById<RecyclerView>(R.id.rvArticles)
        val row = { position: Int -> list.findViewHolderForAdapterPosition(position)?.itemView }
        // Loading and binding are asynchronous, so the test waits for the category adapter, all
        // four items, and row 1 to be laid out.
        waitUntil { list.adapter is CategoryArticlesAdapter && list.adapter!!.itemCount == 4 && row(1) != null }
        // The first card (it has an image) has the large layout, the others the small one.
        val second = row(1)!!.findViewById<TextView>(R.id.tvFeedArticleDescription)
        // The collapsed text is the first 200 characters plus " read more..": 212 characters for
        // this 324-character summary.
        assertEquals(summary.take(200) + " read more..", second.text.toString())

        val card = row(0)!!
        // Cards span the list's width, as their layout asks.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, card.layoutParams.width)
        val text = card.findViewById<TextView>(R.id.tvFeedDescription)
        assertEquals(summary.take(200) + " read more..", text.text.toString())
        // The first tap shows the whole summary followed by a credit line; the second tap returns
        // to the cut text.
        text.performClick()
        assertTrue(text.text.startsWith(summary) && text.text.endsWith("Summary generated using newspaper3k"))
        text.performClick()
        assertEquals(summary.take(200) + " read more..", text.text.toString())

        // Tapping the card body starts WebLinkOpenerActivity with the article link in the
        // news_source extra.
        card.performClick()
        val opened = startedBy(main)!!
        assertEquals(WebLinkOpenerActivity::class.java.name, opened.component!!.className)
        assertEquals(link, opened.getStringExtra("news_source"))
        card.findViewById<View>(R.id.ivShare).performClick()
        assertShared(startedBy(main))
        // Row 2 may not be laid out yet, so the test scrolls to it and waits before reading its
        // text.
        list.scrollToPosition(2)
        waitUntil { row(2) != null }
        assertEquals("Clearer labels.", row(2)!!.findViewById<TextView>(R.id.tvFeedArticleDescription).text.toString())

        // A small card recycled for the article without a summary keeps nothing of the one before.
        val recycled = list.findViewHolderForAdapterPosition(2)!!
        // Binds position 3 (Quiet week, empty summary) into the holder that showed Salt labels.
        // Empty text and no click listener show the bind clears what the earlier article set.
        list.adapter!!.onBindViewHolder(recycled, 3)
        val description = recycled.itemView.findViewById<TextView>(R.id.tvFeedArticleDescription)
        assertEquals("", description.text.toString())
        assertFalse(description.hasOnClickListeners())
    }

    @Test
    fun articlePageShowsProgressSharesAndGoesBack() {
        // Started with only news_source: the page loads that URL and shows it as its title.
        val page = launch(WebLinkOpenerActivity::class.java, Intent(app, WebLinkOpenerActivity::class.java).putExtra("news_source", link))
        val web = page.findViewById<WebView>(R.id.wvSource)
        val progress = page.findViewById<ProgressBar>(R.id.pb_progress)
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        assertEquals(link, page.findViewById<TextView>(R.id.tvTitleOfSource).text.toString())
        // Robolectric's WebView loads no page, so the test calls the activity's chrome and view
        // clients itself to report progress and finish.
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(40, progress.progress)
        shadowOf(web).webViewClient.onPageFinished(web, link)
        assertEquals(View.GONE, progress.visibility)

        page.findViewById<View>(R.id.ivShare).performClick()
        assertShared(startedBy(page))
        // Without the notification flag, the back button only finishes the page and starts
        // nothing.
        page.findViewById<View>(R.id.ivBackButton).performClick()
        assertTrue(page.isFinishing)
        assertNull(startedBy(page))

        // Opened from a notification, back leads to the main screen.
        val fromNotification = launch(WebLinkOpenerActivity::class.java, Intent(app, WebLinkOpenerActivity::class.java)
            .putExtra("news_source", link).putExtra("is_from_notification", true))
        // With is_from_notification set, back finishes the page and also starts MainActivity.
        fromNotification.onBackPressed()
        assertTrue(fromNotification.isFinishing)
        assertEquals(MainActivity::class.java.name, startedBy(fromNotification)!!.component!!.className)
    }

    /**
     * A share shows the please-wait toast and fires ACTION_SEND whose text begins with the article
     * link.
     */
    private fun assertShared(share: Intent?) {
        assertEquals(app.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast())
        assertEquals(Intent.ACTION_SEND, share!!.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(link))
    }

}
