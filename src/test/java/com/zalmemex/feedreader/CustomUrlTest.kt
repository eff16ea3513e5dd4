/*
 * Tests adding a feed by its URL in CustomUrlActivity: the URL and title are typed, the check
 * button is clicked, and the result is read back from the dao as URL and title pairs. A served RSS
 * file is stored under the typed title with a toast. An HTML page or an unserved path shows the
 * error text and stores nothing.
 */
package com.zalmemex.feedreader

import android.view.View
import android.widget.EditText
import com.zalmemex.feedreader.custom.CustomUrlActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Job 15: adding a feed by its RSS URL (CustomUrlActivity, opened from the Categories tab when paid). */
class CustomUrlTest : AppTest() {

    private val base get() = server.baseUrl()

    @Test
    fun aUrlServedAsRssIsAddedToTheUsersFeeds() {
        val screen = launch(CustomUrlActivity::class.java)
        check(screen, "${base}rss/field-observatory.xml", "My science")
        waitUntil { stored().isNotEmpty() }
        assertEquals(listOf("${base}rss/field-observatory.xml" to "My science"), stored())
        assertEquals("Feed added", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvError).visibility)
    }

    @Test
    fun aUrlThatGivesNoFeedShowsTheErrorText() {
        val screen = launch(CustomUrlActivity::class.java)
        // A page that is not RSS and a path with no feed must both fail, with the progress bar
        // hidden again.
        for (url in listOf("${base}articles/field-new-comet.html", "${base}rss/no-such-feed.xml")) {
            check(screen, url, "Not a feed")
            waitUntil { screen.findViewById<View>(R.id.tvError).isShown }
            assertEquals(View.GONE, screen.findViewById<View>(R.id.pbCustomRss).visibility)
        }
        // Neither failed attempt stored a feed.
        assertEquals(emptyList<Pair<String, String>>(), stored())
    }

    private fun check(screen: CustomUrlActivity, url: String, title: String) {
        screen.findViewById<EditText>(R.id.etCustomRssUrl).setText(url)
        screen.findViewById<EditText>(R.id.etRssUrlTitle).setText(title)
        screen.findViewById<View>(R.id.btnCheckUrl).performClick()
    }

    /**
     * Pairs of RSS URL and title, so one comparison covers both fields.
     */
    private fun stored() = runBlocking { dao.getFeeds() }.map { it.rssUrl to it.title }
}
