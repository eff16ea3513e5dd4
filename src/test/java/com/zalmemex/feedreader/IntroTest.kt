/*
 * Tests IntroActivity: its two slides with their dot indicator, the notification preference it
 * sets, the starter and category feeds it stores, and its privacy policy and terms dialogs. Each
 * dot's state is read from the drawable resource its ImageView was created from. For each dialog
 * the test checks the loaded URL and hands the WebView's client a hand-built tap request. It then
 * checks the intent that request started and closes the dialog.
 */
package com.zalmemex.feedreader

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.zalmemex.feedreader.intro.IntroActivity
import com.zalmemex.feedreader.utils.PrefUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 2: the intro's slides and dots, the feeds it preloads, and its two policy dialogs. */
class IntroTest : AppTest() {

    @Test
    fun introShowsSlidesWithDotsAndPreloadsStarterAndCategoryFeeds() {
        val intro = launch(IntroActivity::class.java)
        val pager = intro.findViewById<ViewPager2>(R.id.introSliderViewPager)
        val dots = intro.findViewById<LinearLayout>(R.id.indicatorContainer)
        // There are two slides, and only the first dot is active on launch.
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(listOf(true, false), activeDots(dots))
        // Moving to the second page without animation moves the active dot at once.
        pager.setCurrentItem(1, false)
        assertEquals(listOf(false, true), activeDots(dots))
        // Launching the intro alone turns the notification preference on.
        assertTrue(PrefUtil.getBooleanData(app, "should_receive_notification"))

        val categories = listOf("India", "Health", "Business", "Technology")
        // The feeds are stored in the background, so the test polls until two feeds are followed
        // and each of the four categories has at least one feed.
        waitUntil {
            runBlocking { dao.getFeeds().size == 2 && categories.all { dao.getFeedForCategory(it).isNotEmpty() } }
        }
        val followed = runBlocking { dao.getFeeds() }
        assertEquals(setOf("Harbor Post Headlines", "Meridian World Briefing"), followed.map { it.title }.toSet())
        // Every preloaded followed feed is marked as user-selected.
        assertTrue(followed.all { it.isUserSelected })
        val byCategory = categories.associateWith { c -> runBlocking { dao.getFeedForCategory(c) }.map { it.title }.toSet() }
        assertEquals(
            mapOf(
                "India" to setOf("Monsoon Gazette", "Peninsula Daily Report"),
                "Health" to setOf("Clinic Notes Weekly"),
                "Business" to setOf("Quarterly Ledger"),
                "Technology" to setOf("Circuit Journal", "Kernel and Cache")
            ),
            byCategory
        )
    }

    @Test
    fun privacyPolicyAndTermsOpenInClosableDialogs() {
        val intro = launch(IntroActivity::class.java)
        for ((link, url) in listOf(
            R.id.tv_privacy_policy to "https://app.example/privacy-policy/",
            R.id.tv_tos to "https://app.example/terms-of-service/"
        )) {
            intro.findViewById<View>(link).performClick()
            // The latest alert dialog is the one the click just opened.
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            val web = dialog.findViewById<WebView>(R.id.wv_slider)
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            // A link tapped inside the page opens in the browser.
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tapped("https://app.example/contact/"))
            // The started intent carries the tapped URL as its data.
            assertEquals(Uri.parse("https://app.example/contact/"), startedBy(intro)!!.data)
            dialog.findViewById<View>(R.id.ll_close).performClick()
            // The close row dismisses the dialog, so the next link opens a fresh one.
            assertFalse(dialog.isShowing)
        }
    }

    /**
     * A main-frame GET tap with a user gesture, no redirect and no headers, carrying the given
     * URL.
     */
    private fun tapped(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * One boolean per dot, in order, true where the drawable came from indicator_active.
     */
    private fun activeDots(dots: LinearLayout) = (0 until dots.childCount).map {
        shadowOf((dots.getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.indicator_active
    }
}
