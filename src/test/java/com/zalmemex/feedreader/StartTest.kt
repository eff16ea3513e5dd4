/*
 * Tests what the application sets up when it starts and where the splash screen leads. The first
 * test reads the alarm, the database and the billing state that exist before any activity is
 * running. The splash tests advance the main looper and check which activity the splash started,
 * depending on is_intro_shown.
 */
package com.zalmemex.feedreader

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import com.zalmemex.feedreader.articleadder.AlarmReceiver
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.intro.IntroActivity
import com.zalmemex.feedreader.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 1: the application's start and the splash screen. */
class StartTest : AppTest() {

    @Test
    fun applicationStartsAlarmDatabaseAndUnpaidState() {
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        // 3,000,000 ms is 50 minutes between alarm runs.
        assertEquals(3000000L, alarm.interval)
        // The alarm's PendingIntent targets AlarmReceiver.
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        assertNotNull(PostDatabase.getInstance())
        // Billing connected at the start, and its purchase list (empty) was stored as the unpaid state.
        assertTrue(app.getSharedPreferences("newssummary_db", Context.MODE_PRIVATE).contains("is_paid_application"))
        assertFalse(SummaryApplication.isPaidApplication(app))
    }

    @Test
    fun splashOpensTheIntroOnAFirstRunAfterTwoSeconds() {
        val splash = launch(SplashScreenActivity::class.java)
        // 1.9 s into the two-second delay nothing has started yet; waitUntil then lets the rest of
        // the delay pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_900))
        assertNull(startedBy(splash))
        waitUntil { splash.isFinishing }
        assertEquals(IntroActivity::class.java.name, startedBy(splash)!!.component!!.className)
    }

    @Test
    fun splashOpensTheMainScreenOnceTheIntroWasShown() {
        // With the intro already shown, the splash skips it.
        PrefUtil.putBooleanData(app, true, "is_intro_shown")
        val splash = launch(SplashScreenActivity::class.java)
        waitUntil { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, startedBy(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
