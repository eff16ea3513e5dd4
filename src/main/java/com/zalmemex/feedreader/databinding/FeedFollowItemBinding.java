/*
 * Binds the four child views of the feed_follow_item layout, a CardView root holding one ImageView
 * and three NewsAppTextView children, to final fields so callers reach them without repeated
 * lookups. Both inflate overloads build the view tree and then hand it to bind. bind is the only
 * caller of the private constructor. If any lookup fails, bind throws a NullPointerException that
 * names the missing ID, so no binding is ever returned with a missing view.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;

public final class FeedFollowItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivUserFeedThumb;

  @NonNull
  public final NewsAppTextView tvFeedDescription;

  @NonNull
  public final NewsAppTextView tvFollowFeed;

  @NonNull
  public final NewsAppTextView tvUserFeedTitle;

  private FeedFollowItemBinding(@NonNull CardView rootView, @NonNull ImageView ivUserFeedThumb,
      @NonNull NewsAppTextView tvFeedDescription, @NonNull NewsAppTextView tvFollowFeed,
      @NonNull NewsAppTextView tvUserFeedTitle) {
    this.rootView = rootView;
    this.ivUserFeedThumb = ivUserFeedThumb;
    this.tvFeedDescription = tvFeedDescription;
    this.tvFollowFeed = tvFollowFeed;
    this.tvUserFeedTitle = tvUserFeedTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFollowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedFollowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params while leaving attachment to the check below. When attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.feed_follow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFollowItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in this order, so if both tvFollowFeed and tvUserFeedTitle are absent, the
      // message names tvFollowFeed, the first one reached.
      id = R.id.ivUserFeedThumb;
      ImageView ivUserFeedThumb = rootView.findViewById(id);
      if (ivUserFeedThumb == null) {
        break missingId;
      }

      id = R.id.tvFeedDescription;
      NewsAppTextView tvFeedDescription = rootView.findViewById(id);
      if (tvFeedDescription == null) {
        break missingId;
      }

      id = R.id.tvFollowFeed;
      NewsAppTextView tvFollowFeed = rootView.findViewById(id);
      if (tvFollowFeed == null) {
        break missingId;
      }

      id = R.id.tvUserFeedTitle;
      NewsAppTextView tvUserFeedTitle = rootView.findViewById(id);
      if (tvUserFeedTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root itself to be a CardView; any other root type throws
      // ClassCastException here.
      return new FeedFollowItemBinding((CardView) rootView, ivUserFeedThumb, tvFeedDescription,
          tvFollowFeed, tvUserFeedTitle);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
