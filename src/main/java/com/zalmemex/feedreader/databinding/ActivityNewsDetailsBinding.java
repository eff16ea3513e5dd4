/*
 * Wraps the views of the activity_news_details layout so callers reach them through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up six child views by id and stops at the first one it cannot find; otherwise it
 * stores all of them with the root in one instance whose fields never change. A missing id ends in
 * a NullPointerException naming that resource, so a layout change that drops or renames one of
 * these ids fails as soon as the binding is created.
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
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityNewsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablWebView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final NewsAppTextView tvTitleOfSource;

  @NonNull
  public final WebView wvSource;

  private ActivityNewsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout ablWebView, @NonNull ImageView ivBackButton, @NonNull ImageView ivShare,
      @NonNull ProgressBar pbProgress, @NonNull NewsAppTextView tvTitleOfSource,
      @NonNull WebView wvSource) {
    this.rootView = rootView;
    this.ablWebView = ablWebView;
    this.ivBackButton = ivBackButton;
    this.ivShare = ivShare;
    this.pbProgress = pbProgress;
    this.tvTitleOfSource = tvTitleOfSource;
    this.wvSource = wvSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater create layout
    // parameters that match parent without adding the view. Adding happens only below, when asked,
    // so inflate returns the layout's own top view, which is what bind's cast expects, rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_news_details, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but is dereferenced here, so attachToParent true
      // requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ablWebView;
      AppBarLayout ablWebView = rootView.findViewById(id);
      if (ablWebView == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvTitleOfSource;
      NewsAppTextView tvTitleOfSource = rootView.findViewById(id);
      if (tvTitleOfSource == null) {
        break missingId;
      }

      id = R.id.wvSource;
      WebView wvSource = rootView.findViewById(id);
      if (wvSource == null) {
        break missingId;
      }

      return new ActivityNewsDetailsBinding((LinearLayout) rootView, ablWebView, ivBackButton,
          ivShare, pbProgress, tvTitleOfSource, wvSource);
    }
    // id still holds the value set just before the failed lookup. For example, if ablWebView and
    // ivBackButton were found but ivShare is absent, id is R.id.ivShare and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
