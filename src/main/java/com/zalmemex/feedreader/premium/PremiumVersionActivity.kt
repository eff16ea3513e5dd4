/*
 * Connects to the billing client in onCreate and asks for details of the two subscription ids only
 * after setup reports OK. The answer is posted to the UI thread before it fills the adapter or
 * shows the error. A tap on a row launches the purchase flow through the same client with that
 * row's details. The connection is ended when the activity is destroyed.
 */
package com.zalmemex.feedreader.premium

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.zalmemex.feedreader.base.BaseActivity
import com.zalmemex.feedreader.databinding.ActivityPremiumVersionBinding

/**
 * Lists the subscription offers that billing knows for the premium version and starts the
 * purchase of the tapped one. Without offers (no store, no connection) it shows the error text.
 */
class PremiumVersionActivity : BaseActivity() {
    private lateinit var binding: ActivityPremiumVersionBinding
    private lateinit var billingClient: BillingClient
    private val premiumSubsAdapter = PremiumSubsAdapter()

    // A purchase becomes the paid state when SummaryApplication queries the purchases.
    private val purchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because getView() returns binding.root.
        binding = ActivityPremiumVersionBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        binding.rvPurchases.layoutManager = LinearLayoutManager(this)
        binding.rvPurchases.adapter = premiumSubsAdapter
        // This handler uses billingClient, which is assigned a few lines below. It only runs from
        // a row, and rows appear only after the client has connected and returned details.
        premiumSubsAdapter.setOnItemClicked { skuDetails ->
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
        }
        billingClient = BillingClient
            .newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        // Setup completes asynchronously. querySubscriptions runs only on an OK result; any other
        // response code shows the error text instead.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    querySubscriptions()
                else
                    showError()
            }

            // A lost connection is not retried, so the list keeps whatever it already shows.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    override fun getView(): View = binding.root

    private fun querySubscriptions() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(SUBSCRIPTION_SKUS)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // A null list and an empty list both lead to the error text, for example when the store
        // knows neither id.
        billingClient.querySkuDetailsAsync(params) { _, skuDetailsList ->
            runOnUiThread {
                if (skuDetailsList.isNullOrEmpty())
                    showError()
                else
                    premiumSubsAdapter.submitList(skuDetailsList)
            }
        }
    }

    private fun showError() {
        binding.tvError.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Ends the connection opened in onCreate. billingClient is lateinit, so this relies on
        // onCreate having assigned it.
        billingClient.endConnection()
        super.onDestroy()
    }

    companion object {
        /**
         * The subscription ids sent to billing; the offers listed are those the store returns for
         * these ids.
         */
        private val SUBSCRIPTION_SKUS = listOf("premium_monthly", "premium_yearly")
    }
}
