/*
 * Follows an unpaid user from the Categories tab's custom tap to the premium screen, which is
 * launched with the very intent that the tap started. It waits for the two subscription rows,
 * compares their title and price texts, then taps the first and waits for the BillingClient log
 * naming premium_monthly. No purchase completes, so afterwards the app stays unpaid.
 */
package com.zalmemex.feedreader

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.main.fragments.TopicsFragment
import com.zalmemex.feedreader.premium.PremiumVersionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** Job 16: the premium screen, reached from an unpaid Categories "custom" tap. */
class PremiumTest : AppTest() {

    @Test
    fun premiumScreenListsTheSubscriptionOffersAndATapStartsThePurchase() {
        val (main, topics) = openTab(R.id.actionCategories, TopicsFragment::class.java)
        topics.requireView().findViewById<View>(R.id.tvCustom).performClick()
        // The tap only records the started intent, so the premium activity is launched here with
        // that same intent.
        val premium = launch(PremiumVersionActivity::class.java, startedBy(main)!!)
        val offers = premium.findViewById<RecyclerView>(R.id.rvPurchases)
        waitUntil { offers.childCount == 2 }
        assertEquals(
            listOf("Premium, monthly: $1.99", "Premium, yearly: $14.99"),
            offers.rows().map { "${it.findViewById<TextView>(R.id.tvTitle).text}: ${it.findViewById<TextView>(R.id.tvPrice).text}" }
        )
        // The error text stays hidden once the offers have loaded.
        assertEquals(View.GONE, premium.findViewById<View>(R.id.tvError).visibility)

        offers.getChildAt(0).performClick()
        waitUntil { ShadowLog.getLogsForTag("BillingClient").any { "premium_monthly" in it.msg } }
        // Queries the purchases again after the flow has started; since nothing was bought, the
        // paid flag stays false.
        app.queryPurchases()
        assertFalse(SummaryApplication.isPaidApplication(app))
    }
}
