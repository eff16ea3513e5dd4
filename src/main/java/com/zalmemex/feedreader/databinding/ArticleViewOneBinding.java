/*
 * Binds the article_view_one layout: a CardView item with source and thumbnail images,
 * open-in-browser and share images, a holder LinearLayout, three text views and a separator view.
 * Callers either inflate the layout, optionally adding it to a parent, or pass an already inflated
 * view to bind. bind walks the nine ids in declaration order, keeping each found view in a local,
 * and builds the instance only after the last one resolves. Otherwise it leaves the labeled block,
 * and the exception reports the id it had reached. Each field therefore refers to a view that was
 * non-null when the binding was made.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ArticleViewOneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundedImageView ivFeedSource;

  @NonNull
  public final RoundedImageView ivFeedThumb;

  @NonNull
  public final RoundedImageView ivOpenInBrowser;

  @NonNull
  public final RoundedImageView ivShare;

  @NonNull
  public final LinearLayout llTitleImageHolder;

  @NonNull
  public final NewsAppTextView tvFeedArticleDescription;

  @NonNull
  public final NewsAppTextView tvFeedArticleTitle;

  @NonNull
  public final NewsAppTextView tvFeedSourceTitle;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View vSeprator;

  private ArticleViewOneBinding(@NonNull CardView rootView,
      @NonNull RoundedImageView ivFeedSource, @NonNull RoundedImageView ivFeedThumb,
      @NonNull RoundedImageView ivOpenInBrowser, @NonNull RoundedImageView ivShare,
      @NonNull LinearLayout llTitleImageHolder, @NonNull NewsAppTextView tvFeedArticleDescription,
      @NonNull NewsAppTextView tvFeedArticleTitle, @NonNull NewsAppTextView tvFeedSourceTitle,
      @NonNull View vSeprator) {
    this.rootView = rootView;
    this.ivFeedSource = ivFeedSource;
    this.ivFeedThumb = ivFeedThumb;
    this.ivOpenInBrowser = ivOpenInBrowser;
    this.ivShare = ivShare;
    this.llTitleImageHolder = llTitleImageHolder;
    this.tvFeedArticleDescription = tvFeedArticleDescription;
    this.tvFeedArticleTitle = tvFeedArticleTitle;
    this.tvFeedSourceTitle = tvFeedSourceTitle;
    this.vSeprator = vSeprator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleViewOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root then gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleViewOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so inflate returns the card itself, which bind needs for its
    // cast; attaching, when requested, is done by hand afterwards.
    View root = inflater.inflate(R.layout.article_view_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleViewOneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivFeedSource;
      // The result is typed to RoundedImageView by the assignment, so a view of an unrelated class
      // under this id raises ClassCastException rather than taking the null path.
      RoundedImageView ivFeedSource = rootView.findViewById(id);
      if (ivFeedSource == null) {
        break missingId;
      }

      id = R.id.ivFeedThumb;
      RoundedImageView ivFeedThumb = rootView.findViewById(id);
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

      id = R.id.llTitleImageHolder;
      LinearLayout llTitleImageHolder = rootView.findViewById(id);
      if (llTitleImageHolder == null) {
        break missingId;
      }

      id = R.id.tvFeedArticleDescription;
      NewsAppTextView tvFeedArticleDescription = rootView.findViewById(id);
      if (tvFeedArticleDescription == null) {
        break missingId;
      }

      id = R.id.tvFeedArticleTitle;
      NewsAppTextView tvFeedArticleTitle = rootView.findViewById(id);
      if (tvFeedArticleTitle == null) {
        break missingId;
      }

      id = R.id.tvFeedSourceTitle;
      NewsAppTextView tvFeedSourceTitle = rootView.findViewById(id);
      if (tvFeedSourceTitle == null) {
        break missingId;
      }

      id = R.id.vSeprator;
      // Last lookup; reaching the constructor below means all nine views were found.
      View vSeprator = rootView.findViewById(id);
      if (vSeprator == null) {
        break missingId;
      }

      return new ArticleViewOneBinding((CardView) rootView, ivFeedSource, ivFeedThumb,
          ivOpenInBrowser, ivShare, llTitleImageHolder, tvFeedArticleDescription, tvFeedArticleTitle,
          tvFeedSourceTitle, vSeprator);
    }
    // id identifies the first missing view in lookup order, for example R.id.ivFeedThumb when only
    // ivFeedSource was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
