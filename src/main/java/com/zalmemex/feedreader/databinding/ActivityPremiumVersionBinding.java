/*
 * Gives typed access to the activity_premium_version layout: a scroll container root holding a
 * RecyclerView and an error text view. inflate builds the tree and passes it to bind, which
 * requires both child ids to resolve and otherwise throws a NullPointerException naming the first
 * missing one.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;

public final class ActivityPremiumVersionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvPurchases;

  @NonNull
  public final NewsAppTextView tvError;

  private ActivityPremiumVersionBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvPurchases, @NonNull NewsAppTextView tvError) {
    this.rootView = rootView;
    this.rvPurchases = rvPurchases;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is left to the check below, so the
    // returned view is the inflated root itself.
    View root = inflater.inflate(R.layout.activity_premium_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvPurchases;
      // Lookups run in a fixed order, rvPurchases before tvError, so if both ids are missing the
      // message names rvPurchases.
      RecyclerView rvPurchases = rootView.findViewById(id);
      if (rvPurchases == null) {
        break missingId;
      }

      id = R.id.tvError;
      NewsAppTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      return new ActivityPremiumVersionBinding((NestedScrollView) rootView, rvPurchases, tvError);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
