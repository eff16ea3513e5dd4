/*
 * Binds the slide_item_container layout, a LinearLayout root with a LottieAnimationView and two
 * NewsAppTextViews, exposing the three children as public final fields. The inflate methods create
 * the tree and hand it to bind, which looks up lav_slider, textDescription and textTitle in that
 * order. If any is missing, bind stops at the first absent one and throws a NullPointerException
 * naming it.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;

public final class SlideItemContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under the resource ID lav_slider; the field name differs from the ID, so a search for
     * the ID will not match this field name.
     */
    @NonNull
    public final LottieAnimationView lavSlider;

    @NonNull
    public final NewsAppTextView textDescription;

    @NonNull
    public final NewsAppTextView textTitle;

    /**
     * Reachable only from bind, which passes all three children only after checking each for null.
     */
    private SlideItemContainerBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView lavSlider, @NonNull NewsAppTextView textDescription,
            @NonNull NewsAppTextView textTitle) {
        this.rootView = rootView;
        this.lavSlider = lavSlider;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller is responsible for placing getRoot in a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideItemContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout root itself; the manual
        // addView below then attaches it when asked, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.slide_item_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideItemContainerBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is written to id before its lookup. If, say, textDescription is missing, the
        // break leaves id equal to R.id.textDescription, and textTitle is never looked up.
        missingId: {
            id = R.id.lav_slider;
            LottieAnimationView lavSlider = rootView.findViewById(id);
            if (lavSlider == null) {
                break missingId;
            }

            id = R.id.textDescription;
            NewsAppTextView textDescription = rootView.findViewById(id);
            if (textDescription == null) {
                break missingId;
            }

            id = R.id.textTitle;
            NewsAppTextView textTitle = rootView.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException when the root is not a LinearLayout.
            return new SlideItemContainerBinding((LinearLayout) rootView, lavSlider,
                    textDescription, textTitle);
        }
        // Turns the failing ID into a readable resource name to include in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
