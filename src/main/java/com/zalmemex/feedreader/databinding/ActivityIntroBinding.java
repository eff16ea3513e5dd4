/*
 * Binds the activity_intro layout to typed fields. Its RelativeLayout root holds a page indicator,
 * a ViewPager2 slider, login rows, a progress bar, skip text, and privacy policy and terms links.
 * inflate creates the tree and passes it to bind. bind resolves all eight children by ID before
 * constructing the holder, or throws naming the first ID that is absent.
 */
package com.zalmemex.feedreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmemex.feedreader.R;
import com.zalmemex.feedreader.customs.NewsAppTextView;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final ViewPager2 introSliderViewPager;

  @NonNull
  public final LinearLayout llGmailLogin;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final ProgressBar pbIntro;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final NewsAppTextView tvSkip;

  @NonNull
  public final TextView tvTos;

  private ActivityIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout indicatorContainer, @NonNull ViewPager2 introSliderViewPager,
      @NonNull LinearLayout llGmailLogin, @NonNull LinearLayout llLogin,
      @NonNull ProgressBar pbIntro, @NonNull TextView tvPrivacyPolicy,
      @NonNull NewsAppTextView tvSkip, @NonNull TextView tvTos) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.introSliderViewPager = introSliderViewPager;
    this.llGmailLogin = llGmailLogin;
    this.llLogin = llLogin;
    this.pbIntro = pbIntro;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSkip = tvSkip;
    this.tvTos = tvTos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the returned root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the returned view is the layout root. When a parent is given its layout
    // params still apply, and addView attaches the root only when asked.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view for the error message.
    int id;
    // If the layout lacks tv_privacy_policy, the sixth lookup breaks out and tvSkip and tv_tos are
    // never checked, so a layout missing several views reports only the earliest in this order.
    missingId: {
      id = R.id.indicatorContainer;
      LinearLayout indicatorContainer = (LinearLayout) rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.introSliderViewPager;
      ViewPager2 introSliderViewPager = (ViewPager2) rootView.findViewById(id);
      if (introSliderViewPager == null) {
        break missingId;
      }

      id = R.id.llGmailLogin;
      LinearLayout llGmailLogin = (LinearLayout) rootView.findViewById(id);
      if (llGmailLogin == null) {
        break missingId;
      }

      // Looked up by the underscore ID ll_login while the field is llLogin; tv_privacy_policy and
      // tv_tos below map the same way.
      id = R.id.ll_login;
      LinearLayout llLogin = (LinearLayout) rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.pbIntro;
      ProgressBar pbIntro = (ProgressBar) rootView.findViewById(id);
      if (pbIntro == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = (TextView) rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      NewsAppTextView tvSkip = (NewsAppTextView) rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_tos;
      TextView tvTos = (TextView) rootView.findViewById(id);
      if (tvTos == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new ActivityIntroBinding((RelativeLayout) rootView, indicatorContainer,
          introSliderViewPager, llGmailLogin, llLogin, pbIntro, tvPrivacyPolicy, tvSkip, tvTos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the numeric id into its name so the message is readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
