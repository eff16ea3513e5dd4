/*
 * Wraps the feed_reader_view_two layout, a CardView root with one image and two NewsAppTextView
 * children, in an object whose final fields hold those views. The inflate overloads create the
 * tree and pass it to bind. bind resolves each child once and either builds the binding through
 * the private constructor or throws a NullPointerException naming the first ID it could not find.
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

public final class FeedReaderViewTwoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivFeedReaderImage;

  @NonNull
  public final NewsAppTextView tvFeedReaderTitle;

  @NonNull
  public final NewsAppTextView tvMetaInfo;

  private FeedReaderViewTwoBinding(@NonNull CardView rootView,
      @NonNull ImageView ivFeedReaderImage, @NonNull NewsAppTextView tvFeedReaderTitle,
      @NonNull NewsAppTextView tvMetaInfo) {
    this.rootView = rootView;
    this.ivFeedReaderImage = ivFeedReaderImage;
    this.tvFeedReaderTitle = tvFeedReaderTitle;
    this.tvMetaInfo = tvMetaInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedReaderViewTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container, and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedReaderViewTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_reader_view_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedReaderViewTwoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // With ivFeedReaderImage found but tvFeedReaderTitle and tvMetaInfo both missing, the break
      // after the title lookup leaves id at R.id.tvFeedReaderTitle, which is what gets reported.
      id = R.id.ivFeedReaderImage;
      ImageView ivFeedReaderImage = rootView.findViewById(id);
      if (ivFeedReaderImage == null) {
        break missingId;
      }

      id = R.id.tvFeedReaderTitle;
      NewsAppTextView tvFeedReaderTitle = rootView.findViewById(id);
      if (tvFeedReaderTitle == null) {
        break missingId;
      }

      id = R.id.tvMetaInfo;
      NewsAppTextView tvMetaInfo = rootView.findViewById(id);
      if (tvMetaInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a CardView.
      return new FeedReaderViewTwoBinding((CardView) rootView, ivFeedReaderImage, tvFeedReaderTitle,
          tvMetaInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
