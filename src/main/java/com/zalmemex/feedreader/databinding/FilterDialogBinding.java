/*
 * Holds the views of the filter_dialog layout: two buttons, two radio buttons and their radio
 * group, under a LinearLayout root. A tree made by either inflate overload goes straight to bind,
 * which fetches each view by ID in a fixed order. bind then builds the binding, or throws a
 * NullPointerException naming the first ID absent from the tree. The fields are final and set
 * once, so a binding keeps pointing at the views of the tree it was built from.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;

public final class FilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RadioButton rbShowAll;

  @NonNull
  public final RadioButton rbShowUnread;

  @NonNull
  public final RadioGroup rgFilter;

  private FilterDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull RadioButton rbShowAll, @NonNull RadioButton rbShowUnread,
      @NonNull RadioGroup rgFilter) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.rbShowAll = rbShowAll;
    this.rbShowUnread = rbShowUnread;
    this.rgFilter = rgFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the returned root belongs
    // to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point; the root is added to it
    // below and only if attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Buttons are checked before the radio views, so if btnOk and rgFilter are both missing, the
      // message names btnOk.
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rbShowAll;
      RadioButton rbShowAll = rootView.findViewById(id);
      if (rbShowAll == null) {
        break missingId;
      }

      id = R.id.rbShowUnread;
      RadioButton rbShowUnread = rootView.findViewById(id);
      if (rbShowUnread == null) {
        break missingId;
      }

      id = R.id.rgFilter;
      RadioGroup rgFilter = rootView.findViewById(id);
      if (rgFilter == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new FilterDialogBinding((LinearLayout) rootView, btnCancel, btnOk, rbShowAll,
          rbShowUnread, rgFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name comes from the failed lookup's id, in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
