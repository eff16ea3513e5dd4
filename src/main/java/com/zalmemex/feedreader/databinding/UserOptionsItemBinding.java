/*
 * Binds the user_options_item layout, a LinearLayout root holding an ImageView and a
 * NewsAppTextView, exposing both as public final fields. inflate creates the tree and passes it to
 * bind, which looks up ivUserOption and then tvUserOptionTitle. bind returns a binding only if
 * both are found and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;

public final class UserOptionsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivUserOption;

    @NonNull
    public final NewsAppTextView tvUserOptionTitle;

    /**
     * Private; bind calls it only after both children are confirmed non-null.
     */
    private UserOptionsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUserOption,
            @NonNull NewsAppTextView tvUserOptionTitle) {
        this.rootView = rootView;
        this.ivUserOption = ivUserOption;
        this.tvUserOptionTitle = tvUserOptionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is not attached and its layout parameters are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that the row root is returned for bind. When attachToParent is
        // true, the root is added to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.user_options_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserOptionsItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Assigned before the lookup so that, on failure, the error path names this ID rather
            // than a later one.
            id = R.id.ivUserOption;
            ImageView ivUserOption = rootView.findViewById(id);
            if (ivUserOption == null) {
                break missingId;
            }

            id = R.id.tvUserOptionTitle;
            NewsAppTextView tvUserOptionTitle = rootView.findViewById(id);
            if (tvUserOptionTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new UserOptionsItemBinding((LinearLayout) rootView, ivUserOption,
                    tvUserOptionTitle);
        }
        // Turns the failing ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
