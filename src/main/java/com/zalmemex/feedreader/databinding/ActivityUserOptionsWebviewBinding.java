/*
 * Gives typed access to the activity_user_options_webview layout: a LinearLayout root with a
 * back-button image, a progress bar, a title text view and a WebView. Both inflate overloads lead
 * into bind, which resolves the four ids in a fixed order. It returns an instance only when all
 * four are found; the first id that resolves to nothing is turned into its resource name and
 * reported through a NullPointerException.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;

public final class ActivityUserOptionsWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final NewsAppTextView tvUserOptionTitle;

  /**
   * Fields are final and set once in the private constructor, so a binding always refers to the
   * views found at bind time.
   */
  @NonNull
  public final WebView wvLink;

  private ActivityUserOptionsWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBackButton, @NonNull ProgressBar pbProgress,
      @NonNull NewsAppTextView tvUserOptionTitle, @NonNull WebView wvLink) {
    this.rootView = rootView;
    this.ivBackButton = ivBackButton;
    this.pbProgress = pbProgress;
    this.tvUserOptionTitle = tvUserOptionTitle;
    this.wvLink = wvLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserOptionsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserOptionsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters while attachToRoot stays false, so the layout's own root
    // is the returned view.
    View root = inflater.inflate(R.layout.activity_user_options_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserOptionsWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The search covers rootView and its descendants; an id that exists only in another layout
      // resolves to null here and ends the block.
      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvUserOptionTitle;
      NewsAppTextView tvUserOptionTitle = rootView.findViewById(id);
      if (tvUserOptionTitle == null) {
        break missingId;
      }

      id = R.id.wvLink;
      WebView wvLink = rootView.findViewById(id);
      if (wvLink == null) {
        break missingId;
      }

      return new ActivityUserOptionsWebviewBinding((LinearLayout) rootView, ivBackButton,
          pbProgress, tvUserOptionTitle, wvLink);
    }
    // For example, with ivBackButton and pbProgress present but tvUserOptionTitle absent, id
    // equals R.id.tvUserOptionTitle at this point and wvLink is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
