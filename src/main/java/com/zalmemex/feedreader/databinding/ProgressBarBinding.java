/*
 * Binds the progress_bar layout: a LinearLayout root holding one required ProgressBar, exposed as
 * pbRead. Both inflate overloads build the tree and pass the root to bind. bind either returns a
 * binding with pbRead set or throws a NullPointerException that names the missing ID.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;

public final class ProgressBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar pbRead;

    /**
     * Private; only bind creates instances, and it does so only after pbRead is found.
     */
    private ProgressBarBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbRead) {
        this.rootView = rootView;
        this.pbRead = pbRead;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout parameters are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the returned view is always the layout root that bind
        // expects. When attachToParent is true, the root is added to parent, which must not be
        // null.
        View root = inflater.inflate(R.layout.progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Stored in id first, so if the lookup fails, the code after the block knows which ID
            // to name.
            id = R.id.pbRead;
            ProgressBar pbRead = rootView.findViewById(id);
            if (pbRead == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ProgressBarBinding((LinearLayout) rootView, pbRead);
        }
        // Converts the ID into its package:type/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
