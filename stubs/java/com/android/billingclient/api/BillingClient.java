// Stand-in for Google Play Billing's client (billing 4.0.0 answers only through the Play Store,
// which this host lacks). It connects at once, holds a small store listing of its own and answers
// the offer queries from it, filtered by the ids and the type asked for. It takes no payment: no
// purchase is ever recorded, so the app always stays unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

  public interface BillingResponseCode {
    int OK = 0;
    int USER_CANCELED = 1;
  }

  public interface SkuType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  private static final String TAG = "BillingClient";

  /** The store listing: every offer that the store holds for the app. */
  private static final List<SkuDetails> STORE_LISTING = Arrays.asList(
      new SkuDetails("premium_monthly", SkuType.SUBS, "Premium, monthly",
          "Unread filter, read marks, custom feeds and no ads. Renews every month.", "$1.99"),
      new SkuDetails("premium_yearly", SkuType.SUBS, "Premium, yearly",
          "Unread filter, read marks, custom feeds and no ads. Renews every year.", "$14.99"),
      new SkuDetails("remove_ads", SkuType.INAPP, "No ads", "Hides the banner ads for good.", "$2.99"));

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final PurchasesUpdatedListener purchasesUpdatedListener;

  private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
    this.purchasesUpdatedListener = purchasesUpdatedListener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  /** Connects at once and tells the listener before returning. */
  public void startConnection(BillingClientStateListener listener) {
    listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
  }

  /** Nothing is held open here. */
  public void endConnection() {
  }

  /** The purchases of the given type: none, as no purchase is ever recorded. */
  public Purchase.PurchasesResult queryPurchases(String skuType) {
    return new Purchase.PurchasesResult(Collections.<Purchase>emptyList());
  }

  /** Answers on the main thread with the listed offers of the asked type whose ids were asked for. */
  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
    List<SkuDetails> offers = new ArrayList<>();
    for (SkuDetails offer : STORE_LISTING) {
      if (offer.type.equals(params.type) && params.skus.contains(offer.sku)) offers.add(offer);
    }
    mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), offers));
  }

  /**
   * Takes the offer, then tells the purchases listener that no purchase was made: this store takes
   * no payment.
   */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    Log.i(TAG, "Purchase flow for " + params.skuDetails.sku + " at " + params.skuDetails.getPrice()
        + ": no payment is taken here, so no purchase is made");
    mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
        new BillingResult(BillingResponseCode.USER_CANCELED), null));
    return new BillingResult(BillingResponseCode.OK);
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    private Builder() {}

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    /** Pending purchases need nothing here: no purchase is ever made. */
    public Builder enablePendingPurchases() {
      return this;
    }

    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}
