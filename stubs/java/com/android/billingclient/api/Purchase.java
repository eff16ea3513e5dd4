// Stand-in for Play Billing's purchase (see BillingClient): the store takes no payment, so it
// never makes one, and its purchase lists are always empty.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

  public interface PurchaseState {
    int PURCHASED = 1;
  }

  private final int purchaseState;

  private Purchase(int purchaseState) {
    this.purchaseState = purchaseState;
  }

  public int getPurchaseState() {
    return purchaseState;
  }

  public static final class PurchasesResult {
    private final List<Purchase> purchasesList;

    PurchasesResult(List<Purchase> purchasesList) {
      this.purchasesList = purchasesList;
    }

    public List<Purchase> getPurchasesList() {
      return purchasesList;
    }
  }
}
