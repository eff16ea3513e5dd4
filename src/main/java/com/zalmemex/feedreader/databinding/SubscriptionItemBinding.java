/*
 * Binds the subscription_item layout, whose root is a CardView, to an object exposing its three
 * required NewsAppTextViews, tvDescription, tvPrice and tvTitle. inflate creates the view tree,
 * and bind looks up the three IDs in that order. The private constructor runs only when every
 * lookup returns a view; otherwise bind throws a NullPointerException naming the first ID it
 * failed to find.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;

/**
 * inflate factory of ViewBinding class for layout/subscription_item.xml
 */
public final class SubscriptionItemBinding implements ViewBinding {
    /**
     * getRoot returns this field as CardView, so card properties can be used without a cast.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final NewsAppTextView tvDescription;

    @NonNull
    public final NewsAppTextView tvPrice;

    @NonNull
    public final NewsAppTextView tvTitle;

    /**
     * Private; bind is the only caller, so every field is non-null once an instance exists.
     */
    private SubscriptionItemBinding(@NonNull CardView rootView,
            @NonNull NewsAppTextView tvDescription, @NonNull NewsAppTextView tvPrice,
            @NonNull NewsAppTextView tvTitle) {
        this.rootView = rootView;
        this.tvDescription = tvDescription;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout parameters are not resolved against a container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets parent shape the root's layout parameters
        // while still returning the root for bind. The actual attaching happens below, and it
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.subscription_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed check a single jump to the error path. Since id is
        // updated before each lookup, a missing tvPrice leaves id as R.id.tvPrice, and tvTitle is
        // never checked.
        missingId: {
            id = R.id.tvDescription;
            NewsAppTextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            NewsAppTextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            NewsAppTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a CardView.
            return new SubscriptionItemBinding((CardView) rootView, tvDescription, tvPrice,
                    tvTitle);
        }
        // Resolves the failing ID to its resource name so that the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
