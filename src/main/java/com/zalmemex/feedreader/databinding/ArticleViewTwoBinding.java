/*
 * Binds the article_view_two layout: a CardView item showing a source image, a thumbnail,
 * open-in-browser and share images, three text views and a separator. bind checks eight ids in
 * declaration order and returns an instance only when all of them resolve. On the first miss it
 * turns the remembered id into a resource name inside a NullPointerException. The inflate
 * overloads build the tree and delegate to bind, so both entry paths get the same checks.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ArticleViewTwoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundedImageView ivFeedSource;

  /**
   * Unlike ivFeedSource, ivOpenInBrowser and ivShare, the thumbnail is typed as a plain ImageView,
   * so bind accepts any ImageView under this id.
   */
  @NonNull
  public final ImageView ivFeedThumb;

  @NonNull
  public final RoundedImageView ivOpenInBrowser;

  @NonNull
  public final RoundedImageView ivShare;

  @NonNull
  public final NewsAppTextView tvFeedDescription;

  @NonNull
  public final NewsAppTextView tvFeedSourceTitle;

  @NonNull
  public final NewsAppTextView tvFeedTitle;

  @NonNull
  public final View vSeprator;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ArticleViewTwoBinding(@NonNull CardView rootView,
      @NonNull RoundedImageView ivFeedSource, @NonNull ImageView ivFeedThumb,
      @NonNull RoundedImageView ivOpenInBrowser, @NonNull RoundedImageView ivShare,
      @NonNull NewsAppTextView tvFeedDescription, @NonNull NewsAppTextView tvFeedSourceTitle,
      @NonNull NewsAppTextView tvFeedTitle, @NonNull View vSeprator) {
    this.rootView = rootView;
    this.ivFeedSource = ivFeedSource;
    this.ivFeedThumb = ivFeedThumb;
    this.ivOpenInBrowser = ivOpenInBrowser;
    this.ivShare = ivShare;
    this.tvFeedDescription = tvFeedDescription;
    this.tvFeedSourceTitle = tvFeedSourceTitle;
    this.tvFeedTitle = tvFeedTitle;
    this.vSeprator = vSeprator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleViewTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleViewTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be the CardView itself for the cast in bind, which is why
    // attachToRoot is false and attaching is done separately below.
    View root = inflater.inflate(R.layout.article_view_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleViewTwoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order decides which id is reported when several are missing: ivFeedSource is checked
    // first and vSeprator last.
    missingId: {
      id = R.id.ivFeedSource;
      RoundedImageView ivFeedSource = rootView.findViewById(id);
      if (ivFeedSource == null) {
        break missingId;
      }

      id = R.id.ivFeedThumb;
      ImageView ivFeedThumb = rootView.findViewById(id);
      if (ivFeedThumb == null) {
        break missingId;
      }

      id = R.id.ivOpenInBrowser;
      RoundedImageView ivOpenInBrowser = rootView.findViewById(id);
      if (ivOpenInBrowser == null) {
        break missingId;
      }

      id = R.id.ivShare;
      RoundedImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvFeedDescription;
      NewsAppTextView tvFeedDescription = rootView.findViewById(id);
      if (tvFeedDescription == null) {
        break missingId;
      }

      id = R.id.tvFeedSourceTitle;
      NewsAppTextView tvFeedSourceTitle = rootView.findViewById(id);
      if (tvFeedSourceTitle == null) {
        break missingId;
      }

      id = R.id.tvFeedTitle;
      NewsAppTextView tvFeedTitle = rootView.findViewById(id);
      if (tvFeedTitle == null) {
        break missingId;
      }

      id = R.id.vSeprator;
      View vSeprator = rootView.findViewById(id);
      if (vSeprator == null) {
        break missingId;
      }

      return new ArticleViewTwoBinding((CardView) rootView, ivFeedSource, ivFeedThumb,
          ivOpenInBrowser, ivShare, tvFeedDescription, tvFeedSourceTitle, tvFeedTitle, vSeprator);
    }
    // Example: with the first five views present and tvFeedSourceTitle missing, id is
    // R.id.tvFeedSourceTitle here and the remaining two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
