/*
 * Collects the AppBarLayout, ViewPager and TabLayout of the fragment_articles layout, under a
 * RelativeLayout root, into one object with final view fields. The inflate overloads inflate the
 * layout and delegate to bind. bind fetches the three children in order and constructs the
 * binding, or throws a NullPointerException carrying the resource name of the first child it could
 * not find.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalmemex.feedreader.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentArticlesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout ablArticles;

  @NonNull
  public final ViewPager flViewpager;

  @NonNull
  public final TabLayout tlArticles;

  private FragmentArticlesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout ablArticles, @NonNull ViewPager flViewpager,
      @NonNull TabLayout tlArticles) {
    this.rootView = rootView;
    this.ablArticles = ablArticles;
    this.flViewpager = flViewpager;
    this.tlArticles = tlArticles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that addView below is the single attach point; a true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticlesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Checked in this order; with ablArticles present and both flViewpager and tlArticles
      // absent, id ends at R.id.flViewpager and that is the name reported.
      id = R.id.ablArticles;
      AppBarLayout ablArticles = rootView.findViewById(id);
      if (ablArticles == null) {
        break missingId;
      }

      id = R.id.flViewpager;
      ViewPager flViewpager = rootView.findViewById(id);
      if (flViewpager == null) {
        break missingId;
      }

      id = R.id.tlArticles;
      TabLayout tlArticles = rootView.findViewById(id);
      if (tlArticles == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new FragmentArticlesBinding((RelativeLayout) rootView, ablArticles, flViewpager,
          tlArticles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
