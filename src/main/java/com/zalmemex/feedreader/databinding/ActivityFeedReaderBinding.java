/*
 * Binds the activity_feed_reader layout to typed fields. Its RelativeLayout root holds an app bar,
 * a star image, a scroll container, a progress bar, a list, error text and a toolbar title.
 * inflate produces the tree and hands it to bind, which finds each of the seven children by ID. It
 * either builds the holder or throws, naming the first missing ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityFeedReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ablFeedReader;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final NestedScrollView nSVMainContainer;

  @NonNull
  public final ProgressBar pbFeedReader;

  @NonNull
  public final RecyclerView rvFeedReader;

  @NonNull
  public final NewsAppTextView tvError;

  @NonNull
  public final NewsAppTextView tvToolbarFeedTitle;

  private ActivityFeedReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout ablFeedReader, @NonNull ImageView ivStar,
      @NonNull NestedScrollView nSVMainContainer, @NonNull ProgressBar pbFeedReader,
      @NonNull RecyclerView rvFeedReader, @NonNull NewsAppTextView tvError,
      @NonNull NewsAppTextView tvToolbarFeedTitle) {
    this.rootView = rootView;
    this.ablFeedReader = ablFeedReader;
    this.ivStar = ivStar;
    this.nSVMainContainer = nSVMainContainer;
    this.pbFeedReader = pbFeedReader;
    this.rvFeedReader = rvFeedReader;
    this.tvError = tvError;
    this.tvToolbarFeedTitle = tvToolbarFeedTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so root layout params from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself rather than the parent; the
    // optional addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_feed_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedReaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view for the error message.
    int id;
    // Each lookup searches rootView and its descendants. For example, a layout without
    // rvFeedReader stops at the fifth check, so tvError and tvToolbarFeedTitle go unchecked.
    missingId: {
      id = R.id.ablFeedReader;
      AppBarLayout ablFeedReader = (AppBarLayout) rootView.findViewById(id);
      if (ablFeedReader == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = (ImageView) rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.nSVMainContainer;
      NestedScrollView nSVMainContainer = (NestedScrollView) rootView.findViewById(id);
      if (nSVMainContainer == null) {
        break missingId;
      }

      id = R.id.pbFeedReader;
      ProgressBar pbFeedReader = (ProgressBar) rootView.findViewById(id);
      if (pbFeedReader == null) {
        break missingId;
      }

      id = R.id.rvFeedReader;
      RecyclerView rvFeedReader = (RecyclerView) rootView.findViewById(id);
      if (rvFeedReader == null) {
        break missingId;
      }

      id = R.id.tvError;
      NewsAppTextView tvError = (NewsAppTextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvToolbarFeedTitle;
      NewsAppTextView tvToolbarFeedTitle = (NewsAppTextView) rootView.findViewById(id);
      if (tvToolbarFeedTitle == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, and its type is not checked before this cast.
      return new ActivityFeedReaderBinding((RelativeLayout) rootView, ablFeedReader, ivStar,
          nSVMainContainer, pbFeedReader, rvFeedReader, tvError, tvToolbarFeedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:id/name form, which is what the message carries.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
