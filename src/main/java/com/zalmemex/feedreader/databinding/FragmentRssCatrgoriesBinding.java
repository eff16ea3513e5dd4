/*
 * Wraps the view tree inflated from the fragment_rss_catrgories layout in an object whose public
 * final fields hold nine child views, each looked up once by ID, so callers can reach them without
 * their own lookups. Both inflate overloads end in bind, which checks every required ID in a fixed
 * order and calls the private constructor only when all nine are present. If one is missing, bind
 * throws a NullPointerException that names its resource. The root view must be a RelativeLayout,
 * because bind casts it to that type.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * inflate factory of ViewBinding class for layout/fragment_rss_catrgories.xml
 */
public final class FragmentRssCatrgoriesBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it as a RelativeLayout rather than a plain View,
     * so callers get the concrete type without casting.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout ablRssCategories;

    @NonNull
    public final AdView adView;

    @NonNull
    public final EditText etSearchTopics;

    @NonNull
    public final RoundedImageView ivUser;

    @NonNull
    public final ProgressBar pbRssCategory;

    @NonNull
    public final RecyclerView rvFeedCategories;

    @NonNull
    public final RecyclerView rvFeeds;

    @NonNull
    public final NewsAppTextView tvCustom;

    @NonNull
    public final NewsAppTextView tvError;

    /**
     * Private, so bind is the only way to build an instance, and bind has already null-checked
     * every argument; that check is what makes the NonNull fields hold.
     */
    private FragmentRssCatrgoriesBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout ablRssCategories, @NonNull AdView adView,
            @NonNull EditText etSearchTopics, @NonNull RoundedImageView ivUser,
            @NonNull ProgressBar pbRssCategory, @NonNull RecyclerView rvFeedCategories,
            @NonNull RecyclerView rvFeeds, @NonNull NewsAppTextView tvCustom,
            @NonNull NewsAppTextView tvError) {
        this.rootView = rootView;
        this.ablRssCategories = ablRssCategories;
        this.adView = adView;
        this.etSearchTopics = etSearchTopics;
        this.ivUser = ivUser;
        this.pbRssCategory = pbRssCategory;
        this.rvFeedCategories = rvFeedCategories;
        this.rvFeeds = rvFeeds;
        this.tvCustom = tvCustom;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRssCatrgoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to resolve the root's layout parameters
        // against, and nothing is attached; the caller adds getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRssCatrgoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and attaches by hand below, because inflating
        // with attach true returns the parent, while bind needs the layout root. The parent is
        // still passed so that its layout parameters apply to the root.
        View root = inflater.inflate(R.layout.fragment_rss_catrgories, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRssCatrgoriesBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id holding the ID
        // that was not found. The checks run in field order and stop at the first missing view, so
        // only that view is reported even if several are absent.
        missingId: {
            id = R.id.ablRssCategories;
            AppBarLayout ablRssCategories = rootView.findViewById(id);
            if (ablRssCategories == null) {
                break missingId;
            }

            id = R.id.adView;
            AdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.etSearchTopics;
            EditText etSearchTopics = rootView.findViewById(id);
            if (etSearchTopics == null) {
                break missingId;
            }

            id = R.id.ivUser;
            RoundedImageView ivUser = rootView.findViewById(id);
            if (ivUser == null) {
                break missingId;
            }

            id = R.id.pbRssCategory;
            ProgressBar pbRssCategory = rootView.findViewById(id);
            if (pbRssCategory == null) {
                break missingId;
            }

            id = R.id.rvFeedCategories;
            RecyclerView rvFeedCategories = rootView.findViewById(id);
            if (rvFeedCategories == null) {
                break missingId;
            }

            id = R.id.rvFeeds;
            RecyclerView rvFeeds = rootView.findViewById(id);
            if (rvFeeds == null) {
                break missingId;
            }

            id = R.id.tvCustom;
            NewsAppTextView tvCustom = rootView.findViewById(id);
            if (tvCustom == null) {
                break missingId;
            }

            id = R.id.tvError;
            NewsAppTextView tvError = rootView.findViewById(id);
            if (tvError == null) {
                break missingId;
            }

            // Throws ClassCastException if the given view is not a RelativeLayout, even when every
            // child was found.
            return new FragmentRssCatrgoriesBinding((RelativeLayout) rootView, ablRssCategories,
                    adView, etSearchTopics, ivUser, pbRssCategory, rvFeedCategories, rvFeeds,
                    tvCustom, tvError);
        }
        // getResourceName turns the integer ID into package:type/entry form, so a missing tvError
        // yields a name ending in id/tvError, which is appended to the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
