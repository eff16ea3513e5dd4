/*
 * Ties the fragment_category_news layout's progress bar, RecyclerView and NewsAppTextView to final
 * fields under a RelativeLayout root. Both inflate overloads feed the new tree to bind. bind finds
 * each child once by ID and either returns a complete binding or stops at the first absent view
 * with a NullPointerException naming its ID.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;

public final class FragmentCategoryNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbProgressbar;

  @NonNull
  public final RecyclerView rvArticles;

  @NonNull
  public final NewsAppTextView tvError;

  private FragmentCategoryNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbProgressbar, @NonNull RecyclerView rvArticles,
      @NonNull NewsAppTextView tvError) {
    this.rootView = rootView;
    this.pbProgressbar = pbProgressbar;
    this.rvArticles = rvArticles;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must place the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params; actual attachment waits for
    // the attachToParent check, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_category_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryNewsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The progress bar is looked up first, so a tree missing both pbProgressbar and tvError
      // reports pbProgressbar.
      id = R.id.pbProgressbar;
      ProgressBar pbProgressbar = rootView.findViewById(id);
      if (pbProgressbar == null) {
        break missingId;
      }

      id = R.id.rvArticles;
      RecyclerView rvArticles = rootView.findViewById(id);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.tvError;
      NewsAppTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // This cast requires a RelativeLayout root; another root type throws ClassCastException.
      return new FragmentCategoryNewsBinding((RelativeLayout) rootView, pbProgressbar, rvArticles,
          tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
