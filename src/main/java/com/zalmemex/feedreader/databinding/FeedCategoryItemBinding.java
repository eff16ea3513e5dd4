/*
 * Binds the feed_category_item layout: a CardView holding a category image and a title text view.
 * inflate builds the tree, optionally adds it to a parent and passes it to bind. bind finds the
 * image first and the title second; the first failure is reported as a NullPointerException
 * carrying that id's resource name, and success yields an instance whose fields never change.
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

public final class FeedCategoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivFeedCategoryImage;

  @NonNull
  public final NewsAppTextView tvFeedCategoryTitle;

  private FeedCategoryItemBinding(@NonNull CardView rootView,
      @NonNull ImageView ivFeedCategoryImage, @NonNull NewsAppTextView tvFeedCategoryTitle) {
    this.rootView = rootView;
    this.ivFeedCategoryImage = ivFeedCategoryImage;
    this.tvFeedCategoryTitle = tvFeedCategoryTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView that bind received.
    return rootView;
  }

  @NonNull
  public static FeedCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the card as the returned view, which the CardView cast in bind
    // depends on.
    View root = inflater.inflate(R.layout.feed_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCategoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivFeedCategoryImage;
      ImageView ivFeedCategoryImage = rootView.findViewById(id);
      if (ivFeedCategoryImage == null) {
        break missingId;
      }

      id = R.id.tvFeedCategoryTitle;
      NewsAppTextView tvFeedCategoryTitle = rootView.findViewById(id);
      if (tvFeedCategoryTitle == null) {
        break missingId;
      }

      return new FeedCategoryItemBinding((CardView) rootView, ivFeedCategoryImage,
          tvFeedCategoryTitle);
    }
    // id names the image view when it is missing, and names the title view only when the image was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
