/*
 * Drives the background fetch by firing the alarm the application scheduled, then checks what the
 * workers stored. Each test stores followed and category feeds, fires the alarm, and polls the
 * stored articles or WorkManager's succeeded work until they settle. It then compares titles,
 * images and descriptions with what the servers send. The first test uses the shared test server's
 * feeds. The second starts its own HttpServer whose feed items each lack one field, and stops it
 * in a finally block.
 */
package com.zalmemex.feedreader

import android.app.AlarmManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.sun.net.httpserver.HttpServer
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.FeedForCategory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URI

/** Job 17: the alarm's background fetch of followed and category feeds, and FeedDataWork's rules. */
class BackgroundFetchTest : AppTest() {

    /**
     * A getter, so each use reads the current test server's base URL; every path below is appended
     * to it with no slash of its own.
     */
    private val base get() = server.baseUrl()

    /** The alarm SummaryApplication set, as Android fires it. */
    private fun fireAlarm() =
        shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!.send()

    /**
     * runBlocking lets the polling lambdas call the suspending dao directly; the arguments 0 and
     * 100 bound the read, well above the six articles these tests expect.
     */
    private fun stored() = runBlocking { dao.getAllFeedArticlesForRead(0, 100) }

    /**
     * One followed feed and one Health category feed: six stored articles means three from each,
     * and three notification copies are awaited alongside them.
     */
    @Test
    fun alarmStoresFollowedAndCategoryArticlesWithTheServersSummary() {
        follow(harbor)
        runBlocking {
            // The category feed is stored directly rather than followed; its image and RSS URL
            // point at the test server.
            dao.addFeedForCategory(listOf(FeedForCategory("Clinic Notes Weekly", "Health", "", base,
                base + "images/teal.png", base + "rss/clinic-notes.xml")))
        }
        // The pending alarm's operation is sent, so the fetch starts as the system would start it.
        fireAlarm()
        // Both tables are awaited, because reading one as soon as the other fills could catch the
        // second write still pending.
        waitUntil { stored().size == 6 && copies().size == 3 }

        val link = base + "articles/harbor-night-ferries.html"
        val rssText = "The harbour authority will add four late crossings from January after ridership rose for a third straight quarter."
        // single fails if the link is stored twice, so one fetch must not duplicate an article.
        val article = stored().single { it.link == link }
        assertEquals("City expands night ferry service after record ridership", article.title)
        assertEquals("Harbor Post Headlines", article.source)
        assertEquals(base + "images/sky.png", article.image)
        // The stored description must differ from the RSS one-liner and begin with the article
        // page's own text, so it came from the server's summary.
        assertNotEquals(rssText, article.description)
        assertTrue(article.description, article.description.startsWith("The harbour authority announced on Wednesday"))
        // The notification copy, by contrast, keeps the feed's own description word for word.
        assertEquals(rssText, copies()[link])

        // Articles stored under the category name Health are the category feed's.
        val health = runBlocking { dao.getArticlesForCategory("Health") }
        assertEquals(3, health.size)
        health.forEach {
            assertEquals("Health", it.feedCategory)
            assertTrue(it.link, it.link.startsWith(base + "articles/clinic-"))
            // \Q and \E quote the base URL so its dots and colon match literally; after it, any
            // lowercase image name ending in .png passes.
            assertTrue(it.image, it.image.matches(Regex("\\Q${base}images/\\E[a-z]+\\.png")))
            // The server's summary of the page: sentences of it, longer than the feed's one-line description.
            assertTrue(it.description, it.description.length > 100)
        }
    }

    @Test
    fun fetchSkipsArticlesWithoutTitleSummaryOrImageAndEndsOnceTheyAreStored() {
        // The extra server binds on the main server's host at port 0, so the system picks a free
        // port, which is read back to build the URLs.
        val host = URI(base).host
        val feedServer = HttpServer.create(InetSocketAddress(host, 0), 0)
        val own = "http://$host:${feedServer.address.port}/"
        val image = "<enclosure url=\"${base}images/gold.png\" type=\"image/png\"/>"
        // Four items: the first is complete, the second has no title, the third has no enclosure
        // image, and the fourth links to a page with no paragraph text.
        val rss = """<?xml version="1.0" encoding="UTF-8"?><rss version="2.0"><channel><title>Own</title>
            <item><title>Complete</title><link>${own}page/complete</link><description>d</description>$image</item>
            <item><link>${own}page/untitled</link><description>d</description>$image</item>
            <item><title>No image</title><link>${own}page/imageless</link><description>d</description></item>
            <item><title>No summary</title><link>${own}empty</link><description>d</description>$image</item>
            </channel></rss>"""
        feedServer.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // The article pages answer slowly, so the summaries come in after the feeds are read.
            if (path != "/feed.xml") Thread.sleep(300)
            // Every other path gets the same page, with a relative image and a two-sentence
            // paragraph.
            val body = when (path) {
                "/feed.xml" -> rss
                "/empty" -> "<html><title>Nothing</title></html>"
                else -> "<html><img src=\"/photo.png\"><p>Rivers rose in the north today. Rivers fell in the south today.</p></html>"
            }.toByteArray()
            // The exact length is sent before the body, and use closes the stream, which ends the
            // exchange.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        feedServer.start()
        try {
            // The same RSS URL is both followed and stored as a Health category feed, so both
            // workers read identical items and only their rules differ.
            follow(Feed("Own feed", "", base, base + "images/coral.png", own + "feed.xml"))
            runBlocking { dao.addFeedForCategory(listOf(FeedForCategory("Own feed", "Health", "", base, base + "images/coral.png", own + "feed.xml"))) }
            fireAlarm()
            // Both workers report success only once what they fetched is stored.
            waitUntil { succeeded() == 2 }
            // Followed articles are read back under the empty category name.
            val followed = runBlocking { dao.getArticlesForCategory("") }
            // Only the complete item survives for a followed feed: the untitled, imageless and
            // summary-less items are all dropped.
            assertEquals(listOf(own + "page/complete"), followed.map { it.link })
            // The description is the page's paragraph text, not the feed's placeholder "d".
            assertEquals("Rivers rose in the north today. Rivers fell in the south today.", followed[0].description)
            // For a category the page's own image counts, so the article without one in the feed stays.
            val health = runBlocking { dao.getArticlesForCategory("Health") }
            assertEquals(setOf(own + "page/complete", own + "page/imageless"), health.map { it.link }.toSet())
        } finally {
            // Delay 0 stops the server at once, even after a failed assertion.
            feedServer.stop(0)
        }
    }

    /**
     * Counts every work item in the SUCCEEDED state, blocking on the returned future until the
     * query answers.
     */
    private fun succeeded() = WorkManager.getInstance(app)
        .getWorkInfos(WorkQuery.Builder.fromStates(listOf(WorkInfo.State.SUCCEEDED)).build()).get().size

    /** The NotificationModel copies (notification_model table), description by link. */
    private fun copies(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        // The query runs on a new thread; join waits for it to finish and makes the map's entries
        // visible to the caller.
        Thread {
            PostDatabase.getInstance()!!.query("SELECT link, description FROM notification_model", null).use {
                // A later row with the same link overwrites an earlier one, so the map holds one
                // description per link.
                while (it.moveToNext()) result[it.getString(0)] = it.getString(1)
            }
        }.apply { start(); join() }
        return result
    }
}
