package com.zalmemex.feedreader

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.premium.PremiumVersionActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 16: the premium screen; billing has no offers here (no Play Store), so it shows its error text. */
class PremiumTest : AppTest() {

    @Test
    fun withoutOffersFromBillingThePremiumScreenShowsItsErrorText() {
        val premium = launch(PremiumVersionActivity::class.java)
        waitUntil { premium.findViewById<View>(R.id.tvError).isShown }
        assertEquals(0, premium.findViewById<RecyclerView>(R.id.rvPurchases).adapter!!.itemCount)
    }
}
