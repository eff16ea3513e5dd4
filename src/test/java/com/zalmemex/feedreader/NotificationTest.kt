/*
 * Tests the notifications raised after an article fetch, where a fetch starts either from the
 * scheduled alarm's PendingIntent or from a push RemoteMessage handed to NotificationService.
 * Helpers read what the shadow NotificationManager shows, the stored articles, the unsent
 * NotificationModel rows and the raw row count of notification_model. A notification appears only
 * with should_receive_notification on and outside the 50-minute gap stored under
 * timestamp_for_notification. The fetch tests end by waiting for the second fetch's copies, so
 * that no background work carries over into the next test.
 */
package com.zalmemex.feedreader

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.details.WebLinkOpenerActivity
import com.zalmemex.feedreader.main.model.NotificationModel
import com.zalmemex.feedreader.utils.DataUtil
import com.zalmemex.feedreader.utils.PrefUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 18: notifications after the background fetch and from push messages. */
class NotificationTest : AppTest() {

    /**
     * A getter, so the server's base URL is read at the time of use.
     */
    private val base get() = server.baseUrl()

    private fun shown(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Reads up to 100 stored articles from offset 0, far more than the three the feed holds.
     */
    private fun stored() = runBlocking { dao.getAllFeedArticlesForRead(0, 100) }

    private fun unsent(): List<NotificationModel> {
        var result = emptyList<NotificationModel>()
        // The DAO call runs on a separate thread, and join makes sure result is set before it is
        // returned.
        Thread { result = dao.getNotifications() }.apply { start(); join() }
        return result
    }

    /** Rows of notification_model: each fetch stores its own NotificationModel copy of every article. */
    private fun copies(): Int {
        var count = 0
        Thread {
            // COUNT(*) gives one row with one column, so moveToFirst and then column 0 read it;
            // use closes the cursor afterwards.
            PostDatabase.getInstance()!!.query("SELECT COUNT(*) FROM notification_model", null).use {
                it.moveToFirst()
                count = it.getInt(0)
            }
        }.apply { start(); join() }
        return count
    }

    /**
     * The preference the fetch checks before it posts anything; it is off by default in these
     * tests.
     */
    private fun switchOn() = PrefUtil.putBooleanData(app, true, "should_receive_notification")

    @Test
    fun fetchNotifiesTheNewestUnsentArticleAndItsTapOpensTheArticlePage() {
        follow(harbor)
        // The alarm's PendingIntent is the entry into the background fetch, and sending it twice
        // runs the fetch twice.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!
        alarm.send()
        waitUntil { stored().size == 3 }
        // The first fetch stores all three articles, but with the switch off it shows nothing.
        assertTrue(shown().isEmpty())

        switchOn()
        alarm.send()
        waitUntil { shown().isNotEmpty() }
        val link = base + "articles/harbor-night-ferries.html"
        assertEquals(1, shown().size)
        // The article that was shown is no longer unsent, while the other two of the three stay
        // unsent: 3 − 1 = 2.
        assertFalse(unsent().any { it.link == link })
        assertEquals(2, unsent().size)

        // Sending contentIntent stands in for the user's tap, and the shadow application records
        // the activity it starts.
        shown()[0].contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WebLinkOpenerActivity::class.java.name, opened.component!!.className)
        assertEquals(link, opened.getStringExtra("news_source"))
        assertTrue(opened.getBooleanExtra("is_from_notification", false))
        // Two fetches of three articles each store 3 × 2 = 6 NotificationModel rows.
        waitUntil { copies() == 6 } // the second fetch is done too, so none of it runs into the next test
    }

    @Test
    fun pushMessageStartsTheFetchAndNotifiesOnlyWhenSwitchedOn() {
        follow(harbor)
        // buildService().create().get() gives a created service whose onMessageReceived can be
        // called directly.
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        val link = base + "articles/meridian-rail-link.html"
        // The message carries the image, link and title as data fields; the builder's "x" is only
        // its recipient.
        val message = RemoteMessage.Builder("x").addData("imageurl", base + "images/sky.png")
            .addData("url", link).addData("title", "Rail link").build()

        service.onMessageReceived(message)
        waitUntil { stored().size == 3 }
        // The fetch the message starts stores the articles, but with the switch off no
        // notification appears.
        assertTrue(shown().isEmpty())

        switchOn()
        // A notification was just sent, so the fetch this message starts shows none of its own.
        PrefUtil.putLongData(app, System.currentTimeMillis(), "timestamp_for_notification")
        service.onMessageReceived(message)
        waitUntil { shown().isNotEmpty() }
        assertEquals(1, shown().size)
        // The notification comes from the message itself, so its intent carries the message's url
        // and not a fetched article's link.
        assertEquals(link, shadowOf(shown()[0].contentIntent).savedIntent.getStringExtra("news_source"))
        waitUntil { copies() == 6 } // the second fetch is done too, so none of it runs into the next test
    }

    @Test
    fun notificationsWaitFiftyMinutesAfterTheLastOne() {
        // 50 × 60 × 1000 = 3,000,000 ms.
        val fiftyMinutes = 50 * 60 * 1000L
        // The last notification was 49 min 55 s ago, 5 s inside the gap, so sending is refused.
        PrefUtil.putLongData(app, System.currentTimeMillis() - fiftyMinutes + 5_000, "timestamp_for_notification")
        assertFalse(DataUtil.canISendNotification(app))
        // Now the last notification was 50 min 5 s ago, 5 s past the gap, so sending is allowed.
        PrefUtil.putLongData(app, System.currentTimeMillis() - fiftyMinutes - 5_000, "timestamp_for_notification")
        assertTrue(DataUtil.canISendNotification(app))
    }
}
