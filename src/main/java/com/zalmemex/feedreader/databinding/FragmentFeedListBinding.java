/*
 * Gathers seven views of the fragment_feed_list layout into final fields under a RelativeLayout
 * root: an AppBarLayout, an ImageView, a RoundedImageView, a progress bar, a RecyclerView and two
 * NewsAppTextView children. The inflate overloads inflate the layout and pass the root to bind.
 * bind resolves all seven in a fixed order and is the only caller of the private constructor.
 * Resolving views once here saves callers from repeated lookups. The first missing ID aborts
 * binding with a NullPointerException that carries its resource name.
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
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentFeedListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ablFeedList;

  @NonNull
  public final ImageView ivAddFeeds;

  @NonNull
  public final RoundedImageView ivUser;

  @NonNull
  public final ProgressBar pbProgressbar;

  @NonNull
  public final RecyclerView rvFeeds;

  @NonNull
  public final NewsAppTextView tvError;

  @NonNull
  public final NewsAppTextView tvToolbarFeedTitle;

  private FragmentFeedListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout ablFeedList, @NonNull ImageView ivAddFeeds,
      @NonNull RoundedImageView ivUser, @NonNull ProgressBar pbProgressbar,
      @NonNull RecyclerView rvFeeds, @NonNull NewsAppTextView tvError,
      @NonNull NewsAppTextView tvToolbarFeedTitle) {
    this.rootView = rootView;
    this.ablFeedList = ablFeedList;
    this.ivAddFeeds = ivAddFeeds;
    this.ivUser = ivUser;
    this.pbProgressbar = pbProgressbar;
    this.rvFeeds = rvFeeds;
    this.tvError = tvError;
    this.tvToolbarFeedTitle = tvToolbarFeedTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so layout params in the XML root are not applied against a container, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the addView below does, and only when attachToParent is
    // true, in which case parent must be non-null or a NullPointerException follows.
    View root = inflater.inflate(R.layout.fragment_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The seven lookups run top to bottom, so with ivUser and tvToolbarFeedTitle both missing,
      // the exception names ivUser, the earlier of the two.
      id = R.id.ablFeedList;
      AppBarLayout ablFeedList = rootView.findViewById(id);
      if (ablFeedList == null) {
        break missingId;
      }

      id = R.id.ivAddFeeds;
      ImageView ivAddFeeds = rootView.findViewById(id);
      if (ivAddFeeds == null) {
        break missingId;
      }

      id = R.id.ivUser;
      RoundedImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.pbProgressbar;
      ProgressBar pbProgressbar = rootView.findViewById(id);
      if (pbProgressbar == null) {
        break missingId;
      }

      id = R.id.rvFeeds;
      RecyclerView rvFeeds = rootView.findViewById(id);
      if (rvFeeds == null) {
        break missingId;
      }

      id = R.id.tvError;
      NewsAppTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvToolbarFeedTitle;
      NewsAppTextView tvToolbarFeedTitle = rootView.findViewById(id);
      if (tvToolbarFeedTitle == null) {
        break missingId;
      }

      // Each local reaching this line has passed its null check; the root itself must be a
      // RelativeLayout or the cast throws ClassCastException.
      return new FragmentFeedListBinding((RelativeLayout) rootView, ablFeedList, ivAddFeeds, ivUser,
          pbProgressbar, rvFeeds, tvError, tvToolbarFeedTitle);
    }
    // id holds the ID of the lookup that broke out of the block, turned into package:type/entry
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
