/*
 * Binds the expanded_notification layout: a RelativeLayout root holding an image and a plain
 * TextView. bind resolves both ids, ivNotificationImage first, and throws a NullPointerException
 * naming the first one it cannot find; otherwise it stores both views with the root.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;

public final class ExpandedNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotificationImage;

  /**
   * A platform TextView here, so any TextView subclass under this id satisfies the lookup.
   */
  @NonNull
  public final TextView tvNotificationText;

  private ExpandedNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNotificationImage, @NonNull TextView tvNotificationText) {
    this.rootView = rootView;
    this.ivNotificationImage = ivNotificationImage;
    this.tvNotificationText = tvNotificationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandedNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout parameters; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.expanded_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivNotificationImage;
      ImageView ivNotificationImage = rootView.findViewById(id);
      if (ivNotificationImage == null) {
        break missingId;
      }

      id = R.id.tvNotificationText;
      TextView tvNotificationText = rootView.findViewById(id);
      if (tvNotificationText == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root cast fails with
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new ExpandedNotificationBinding((RelativeLayout) rootView, ivNotificationImage,
          tvNotificationText);
    }
    // If ivNotificationImage is missing, id is still R.id.ivNotificationImage and
    // tvNotificationText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
