/*
 * Sets up process-wide services at startup and keeps a stored flag recording whether a
 * subscription is active. onCreate initializes ads, builds the billing client, calls
 * ApplicationUtil.setAlarm, hands the context to RetrofitInstance and opens the billing
 * connection. Once setup reports OK, queryPurchases rewrites the flag under is_paid_application,
 * and isPaidApplication reads that key from any Context.
 */
package com.zalmemex.feedreader

import android.app.Application
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zalmemex.feedreader.api.RetrofitInstance
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.PrefUtil
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class SummaryApplication : Hilt_SummaryApplication() {

    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->  }
    private lateinit var billingClient: BillingClient

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this) {}
        billingClient = BillingClient
            .newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        ApplicationUtil.setAlarm(this)
        // Must run before anything touches RetrofitInstance.api or apiForBackend, because their
        // lazy builders read this context to find the cache directory.
        RetrofitInstance.setContext(this)
        PostDatabase(this)
        // The connection completes asynchronously, so the flag keeps its previously stored value
        // until setup finishes, and it is left unchanged if setup does not return OK.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    queryPurchases()
                }
            }
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Relies on billingClient having been built in onCreate; calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun queryPurchases() {
        val result : Purchase.PurchasesResult = billingClient.queryPurchases(
            BillingClient.SkuType.SUBS
        )
        val purchasesList = result.purchasesList
        if (purchasesList !== null) {
            Log.d("BillingSomethingTag", "queryPurchases: $purchasesList")
            // Only a PURCHASED subscription counts, so a list holding just one PENDING purchase
            // stores false.
            if (purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                PrefUtil.putBooleanData(this, true, "is_paid_application")
            }
            else {
                PrefUtil.putBooleanData(this, false, "is_paid_application")
            }
        }
        else {
            PrefUtil.putBooleanData(this, false, "is_paid_application")
        }
    }

    companion object {
        fun isPaidApplication(context: Context) : Boolean {
            return PrefUtil.getBooleanData(context, "is_paid_application")
        }
    }
}
