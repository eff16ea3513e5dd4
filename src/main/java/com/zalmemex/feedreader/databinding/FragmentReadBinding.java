/*
 * Collects seven views of the fragment_read layout, under a RelativeLayout root, into final
 * fields: an AppBarLayout, an AdView, an ImageView, a RoundedImageView, a progress bar, a
 * RecyclerView and a NewsAppTextView. The inflate overloads inflate the layout and hand the tree
 * to bind. bind finds each view once in a fixed order and calls the private constructor only when
 * all seven are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentReadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ablRead;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final RoundedImageView ivUser;

  @NonNull
  public final ProgressBar pbRead;

  @NonNull
  public final RecyclerView rvArticles;

  @NonNull
  public final NewsAppTextView tvError;

  private FragmentReadBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout ablRead,
      @NonNull AdView adView, @NonNull ImageView ivFilter, @NonNull RoundedImageView ivUser,
      @NonNull ProgressBar pbRead, @NonNull RecyclerView rvArticles,
      @NonNull NewsAppTextView tvError) {
    this.rootView = rootView;
    this.ablRead = ablRead;
    this.adView = adView;
    this.ivFilter = ivFilter;
    this.ivUser = ivUser;
    this.pbRead = pbRead;
    this.rvArticles = rvArticles;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not resolved against a container and the
    // caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attachment happens only through the addView below; that call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups follow this order, so if adView and pbRead are both absent, id stops at
      // R.id.adView and the message names adView.
      id = R.id.ablRead;
      AppBarLayout ablRead = rootView.findViewById(id);
      if (ablRead == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivUser;
      RoundedImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.pbRead;
      ProgressBar pbRead = rootView.findViewById(id);
      if (pbRead == null) {
        break missingId;
      }

      id = R.id.rvArticles;
      RecyclerView rvArticles = rootView.findViewById(id);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.tvError;
      NewsAppTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // Every local has passed its null check by now; the cast still requires the root to be a
      // RelativeLayout, or it throws ClassCastException.
      return new FragmentReadBinding((RelativeLayout) rootView, ablRead, adView, ivFilter, ivUser,
          pbRead, rvArticles, tvError);
    }
    // id is left at the ID whose lookup failed; getResourceName gives its package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
