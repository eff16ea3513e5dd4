/*
 * Binds the fragment_user_personalized layout, whose root is a NestedScrollView, to an object
 * exposing its twelve required child views as public final fields. A caller either calls inflate,
 * which builds the tree and hands it to bind, or calls bind directly on a view it already has.
 * bind resolves each ID in declaration order and builds the instance only after all twelve lookups
 * succeed. The first ID it fails to find is named in a NullPointerException, and no partly filled
 * binding is ever returned.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * inflate factory of ViewBinding class for layout/fragment_user_personalized.xml
 */
public final class FragmentUserPersonalizedBinding implements ViewBinding {
    /**
     * Returned by getRoot as NestedScrollView, so the scroll container can be used directly.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btnLoginLogout;

    @NonNull
    public final ConstraintLayout ivUserDetailsContainer;

    @NonNull
    public final RoundedImageView ivUserImage;

    @NonNull
    public final ProgressBar pbProgressbar;

    @NonNull
    public final RecyclerView rvUserOptions;

    @NonNull
    public final SwitchCompat swNotificationToggle;

    @NonNull
    public final NewsAppTextView tvEmail;

    @NonNull
    public final NewsAppTextView tvReceivePushNotification;

    @NonNull
    public final NewsAppTextView tvReceivePushNotificationDescription;

    @NonNull
    public final NewsAppTextView tvUsername;

    /**
     * Typed as plain View, so bind accepts a view of any class under this ID, and the same holds
     * for vSeprator2.
     */
    @NonNull
    public final View vSeprator;

    @NonNull
    public final View vSeprator2;

    /**
     * Only bind calls this constructor, after its null checks, so all thirteen references passed
     * here are non-null.
     */
    private FragmentUserPersonalizedBinding(@NonNull NestedScrollView rootView,
            @NonNull Button btnLoginLogout, @NonNull ConstraintLayout ivUserDetailsContainer,
            @NonNull RoundedImageView ivUserImage, @NonNull ProgressBar pbProgressbar,
            @NonNull RecyclerView rvUserOptions, @NonNull SwitchCompat swNotificationToggle,
            @NonNull NewsAppTextView tvEmail, @NonNull NewsAppTextView tvReceivePushNotification,
            @NonNull NewsAppTextView tvReceivePushNotificationDescription,
            @NonNull NewsAppTextView tvUsername, @NonNull View vSeprator,
            @NonNull View vSeprator2) {
        this.rootView = rootView;
        this.btnLoginLogout = btnLoginLogout;
        this.ivUserDetailsContainer = ivUserDetailsContainer;
        this.ivUserImage = ivUserImage;
        this.pbProgressbar = pbProgressbar;
        this.rvUserOptions = rvUserOptions;
        this.swNotificationToggle = swNotificationToggle;
        this.tvEmail = tvEmail;
        this.tvReceivePushNotification = tvReceivePushNotification;
        this.tvReceivePushNotificationDescription = tvReceivePushNotificationDescription;
        this.tvUsername = tvUsername;
        this.vSeprator = vSeprator;
        this.vSeprator2 = vSeprator2;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserPersonalizedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root is not attached anywhere and its layout
        // parameters are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserPersonalizedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is forced to false here and handled below with addView, because
        // inflating with attach true would return parent instead of the layout root, and bind must
        // receive the root to find its children and cast it.
        View root = inflater.inflate(R.layout.fragment_user_personalized, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserPersonalizedBinding bind(@NonNull View rootView) {
        int id;
        // The block is labeled so that any failed lookup can jump past the constructor call to the
        // error path. Because id is assigned just before each findViewById, it always holds the ID
        // of the lookup that failed. For example, if swNotificationToggle is absent, the break
        // happens with id equal to R.id.swNotificationToggle, and the five views before it were
        // already found.
        missingId: {
            id = R.id.btnLoginLogout;
            Button btnLoginLogout = rootView.findViewById(id);
            if (btnLoginLogout == null) {
                break missingId;
            }

            id = R.id.ivUserDetailsContainer;
            ConstraintLayout ivUserDetailsContainer = rootView.findViewById(id);
            if (ivUserDetailsContainer == null) {
                break missingId;
            }

            id = R.id.ivUserImage;
            RoundedImageView ivUserImage = rootView.findViewById(id);
            if (ivUserImage == null) {
                break missingId;
            }

            id = R.id.pbProgressbar;
            ProgressBar pbProgressbar = rootView.findViewById(id);
            if (pbProgressbar == null) {
                break missingId;
            }

            id = R.id.rvUserOptions;
            RecyclerView rvUserOptions = rootView.findViewById(id);
            if (rvUserOptions == null) {
                break missingId;
            }

            id = R.id.swNotificationToggle;
            SwitchCompat swNotificationToggle = rootView.findViewById(id);
            if (swNotificationToggle == null) {
                break missingId;
            }

            id = R.id.tvEmail;
            NewsAppTextView tvEmail = rootView.findViewById(id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tvReceivePushNotification;
            NewsAppTextView tvReceivePushNotification = rootView.findViewById(id);
            if (tvReceivePushNotification == null) {
                break missingId;
            }

            id = R.id.tvReceivePushNotificationDescription;
            NewsAppTextView tvReceivePushNotificationDescription = rootView.findViewById(id);
            if (tvReceivePushNotificationDescription == null) {
                break missingId;
            }

            id = R.id.tvUsername;
            NewsAppTextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }

            id = R.id.vSeprator;
            View vSeprator = rootView.findViewById(id);
            if (vSeprator == null) {
                break missingId;
            }

            id = R.id.vSeprator2;
            View vSeprator2 = rootView.findViewById(id);
            if (vSeprator2 == null) {
                break missingId;
            }

            // Casting rootView means a root that is not a NestedScrollView fails with
            // ClassCastException.
            return new FragmentUserPersonalizedBinding((NestedScrollView) rootView, btnLoginLogout,
                    ivUserDetailsContainer, ivUserImage, pbProgressbar, rvUserOptions,
                    swNotificationToggle, tvEmail, tvReceivePushNotification,
                    tvReceivePushNotificationDescription, tvUsername, vSeprator, vSeprator2);
        }
        // Produces the full resource name, in package:type/entry form, of the first missing ID for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
