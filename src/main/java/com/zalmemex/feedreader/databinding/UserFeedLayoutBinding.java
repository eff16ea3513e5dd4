/*
 * Binds the user_feed_layout layout, a CardView root with an ImageView and two NewsAppTextViews,
 * exposing the three children as public final fields. inflate builds the tree and passes its root
 * to bind. bind checks ivUserFeedThumb, tvLogo and tvUserFeedTitle in that order and returns a
 * binding only when all three exist; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;

public final class UserFeedLayoutBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivUserFeedThumb;

    @NonNull
    public final NewsAppTextView tvLogo;

    @NonNull
    public final NewsAppTextView tvUserFeedTitle;

    /**
     * Private, so instances come only from bind, which null-checks each child first.
     */
    private UserFeedLayoutBinding(@NonNull CardView rootView, @NonNull ImageView ivUserFeedThumb,
            @NonNull NewsAppTextView tvLogo, @NonNull NewsAppTextView tvUserFeedTitle) {
        this.rootView = rootView;
        this.ivUserFeedThumb = ivUserFeedThumb;
        this.tvLogo = tvLogo;
        this.tvUserFeedTitle = tvUserFeedTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static UserFeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the card is neither attached nor given layout parameters derived from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserFeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the card root, not parent, is returned and bound. The
        // addView below performs the attach and requires parent to be non-null.
        View root = inflater.inflate(R.layout.user_feed_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserFeedLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The break jumps to the error path with id still set to the ID whose lookup just returned
        // null. For example, a missing tvLogo reports tvLogo, even if tvUserFeedTitle is also
        // absent.
        missingId: {
            id = R.id.ivUserFeedThumb;
            ImageView ivUserFeedThumb = rootView.findViewById(id);
            if (ivUserFeedThumb == null) {
                break missingId;
            }

            id = R.id.tvLogo;
            NewsAppTextView tvLogo = rootView.findViewById(id);
            if (tvLogo == null) {
                break missingId;
            }

            id = R.id.tvUserFeedTitle;
            NewsAppTextView tvUserFeedTitle = rootView.findViewById(id);
            if (tvUserFeedTitle == null) {
                break missingId;
            }

            // The root is cast to CardView, so a root of any other class throws
            // ClassCastException.
            return new UserFeedLayoutBinding((CardView) rootView, ivUserFeedThumb, tvLogo,
                    tvUserFeedTitle);
        }
        // Builds the full resource name of the missing ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
