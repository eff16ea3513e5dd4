/*
 * Binds the activity_custom_url layout to typed view references. inflate builds the view tree, and
 * bind looks up each required child by ID. It returns a holder whose fields point at those views,
 * or throws if any is absent. The layout's root must be a NestedScrollView.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCustomUrlBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppBarLayout ablRssCategories;

  @NonNull
  public final NewsAppTextView btnCheckUrl;

  @NonNull
  public final CardView cvFindRss;

  @NonNull
  public final EditText etCustomRssUrl;

  @NonNull
  public final EditText etRssUrlTitle;

  @NonNull
  public final ProgressBar pbCustomRss;

  @NonNull
  public final NewsAppTextView tvError;

  private ActivityCustomUrlBinding(@NonNull NestedScrollView rootView,
      @NonNull AppBarLayout ablRssCategories, @NonNull NewsAppTextView btnCheckUrl,
      @NonNull CardView cvFindRss, @NonNull EditText etCustomRssUrl,
      @NonNull EditText etRssUrlTitle, @NonNull ProgressBar pbCustomRss,
      @NonNull NewsAppTextView tvError) {
    this.rootView = rootView;
    this.ablRssCategories = ablRssCategories;
    this.btnCheckUrl = btnCheckUrl;
    this.cvFindRss = cvFindRss;
    this.etCustomRssUrl = etCustomRssUrl;
    this.etRssUrlTitle = etRssUrlTitle;
    this.pbCustomRss = pbCustomRss;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, since LayoutInflater needs a
    // parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create matching layout params, and attaching
    // is done below instead. attachToParent true needs a non-null parent because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_custom_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomUrlBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view for the error message.
    int id;
    // Lookups run in field order, so only the first absent view is reported: if etRssUrlTitle and
    // tvError are both missing, the break happens at etRssUrlTitle and tvError is never looked up.
    missingId: {
      id = R.id.ablRssCategories;
      AppBarLayout ablRssCategories = (AppBarLayout) rootView.findViewById(id);
      if (ablRssCategories == null) {
        break missingId;
      }

      id = R.id.btnCheckUrl;
      NewsAppTextView btnCheckUrl = (NewsAppTextView) rootView.findViewById(id);
      if (btnCheckUrl == null) {
        break missingId;
      }

      id = R.id.cvFindRss;
      CardView cvFindRss = (CardView) rootView.findViewById(id);
      if (cvFindRss == null) {
        break missingId;
      }

      id = R.id.etCustomRssUrl;
      EditText etCustomRssUrl = (EditText) rootView.findViewById(id);
      if (etCustomRssUrl == null) {
        break missingId;
      }

      id = R.id.etRssUrlTitle;
      EditText etRssUrlTitle = (EditText) rootView.findViewById(id);
      if (etRssUrlTitle == null) {
        break missingId;
      }

      id = R.id.pbCustomRss;
      ProgressBar pbCustomRss = (ProgressBar) rootView.findViewById(id);
      if (pbCustomRss == null) {
        break missingId;
      }

      id = R.id.tvError;
      NewsAppTextView tvError = (NewsAppTextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root of another type fails
      // with ClassCastException rather than the missing-view message.
      return new ActivityCustomUrlBinding((NestedScrollView) rootView, ablRssCategories,
          btnCheckUrl, cvFindRss, etCustomRssUrl, etRssUrlTitle, pbCustomRss, tvError);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
