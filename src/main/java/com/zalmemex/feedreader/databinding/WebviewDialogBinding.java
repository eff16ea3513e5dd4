/*
 * Binds the webview_dialog layout, a LinearLayout root with a close container, a ProgressBar and a
 * WebView, exposing the three as public final fields. Both inflate overloads feed the new tree to
 * bind. bind checks ll_close, pb_progress and wv_slider in that order and either builds the
 * binding or throws a NullPointerException naming the first absent ID.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;

public final class WebviewDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under the resource ID ll_close, as pbProgress and wvSlider are under pb_progress and
     * wv_slider; searching for those IDs will not match the field names.
     */
    @NonNull
    public final LinearLayout llClose;

    @NonNull
    public final ProgressBar pbProgress;

    @NonNull
    public final WebView wvSlider;

    /**
     * Private; only bind constructs instances, after confirming all three children exist.
     */
    private WebviewDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llClose,
            @NonNull ProgressBar pbProgress, @NonNull WebView wvSlider) {
        this.rootView = rootView;
        this.llClose = llClose;
        this.pbProgress = pbProgress;
        this.wvSlider = wvSlider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the dialog root is neither attached nor given container-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which bind requires.
        // Attaching is done below only on request, and parent must not be null then.
        View root = inflater.inflate(R.layout.webview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup, so if the WebView is missing, the break leaves id
            // as R.id.wv_slider after the other two were found.
            id = R.id.ll_close;
            LinearLayout llClose = rootView.findViewById(id);
            if (llClose == null) {
                break missingId;
            }

            id = R.id.pb_progress;
            ProgressBar pbProgress = rootView.findViewById(id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.wv_slider;
            WebView wvSlider = rootView.findViewById(id);
            if (wvSlider == null) {
                break missingId;
            }

            // Throws ClassCastException if the supplied root is not a LinearLayout.
            return new WebviewDialogBinding((LinearLayout) rootView, llClose, pbProgress, wvSlider);
        }
        // Resolves the failing ID into a resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
