/*
 * Binds the non_expanded_notification layout, a LinearLayout root with one required TextView,
 * exposing that view as tvNotificationText. The inflate methods build the tree and pass it to
 * bind. bind looks up the single ID and either returns the binding or throws a
 * NullPointerException that names the missing resource.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;

public final class NonExpandedNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvNotificationText;

    /**
     * Private; bind is the only caller, and it calls this only after tvNotificationText is found.
     */
    private NonExpandedNotificationBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvNotificationText) {
        this.rootView = rootView;
        this.tvNotificationText = tvNotificationText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NonExpandedNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NonExpandedNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, because attaching during inflation would return parent
        // rather than the root that bind needs; attaching is done by hand below.
        View root = inflater.inflate(R.layout.non_expanded_notification, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NonExpandedNotificationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so that the error path after the block can report which
            // ID was not found.
            id = R.id.tvNotificationText;
            TextView tvNotificationText = rootView.findViewById(id);
            if (tvNotificationText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new NonExpandedNotificationBinding((LinearLayout) rootView, tvNotificationText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
