/*
 * Binds the about layout's scroll view and three setting buttons to typed fields. Inflation leads
 * into bind, which checks the four ids in turn. bind then either throws, naming the first missing
 * id, or returns an instance whose fields are all non-null.
 */
package io.devlight.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.profile.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nsvAbout;

  @NonNull
  public final SettingButton sbAboutAboutUs;

  @NonNull
  public final SettingButton sbAboutPrivacyPolice;

  @NonNull
  public final SettingButton sbAboutRule;

  private ActivityAboutBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView nsvAbout,
      @NonNull SettingButton sbAboutAboutUs, @NonNull SettingButton sbAboutPrivacyPolice,
      @NonNull SettingButton sbAboutRule) {
    this.rootView = rootView;
    this.nsvAbout = nsvAbout;
    this.sbAboutAboutUs = sbAboutAboutUs;
    this.sbAboutPrivacyPolice = sbAboutPrivacyPolice;
    this.sbAboutRule = sbAboutRule;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent afterward, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it still holds the id that failed.
    // For example, a layout lacking sb_about_rule passes the first three checks, and the exception
    // names sb_about_rule.
    missingId: {
      id = R.id.nsv_about;
      NestedScrollView nsvAbout = ViewBindings.findChildViewById(rootView, id);
      if (nsvAbout == null) {
        break missingId;
      }

      id = R.id.sb_about_about_us;
      SettingButton sbAboutAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (sbAboutAboutUs == null) {
        break missingId;
      }

      id = R.id.sb_about_privacy_police;
      SettingButton sbAboutPrivacyPolice = ViewBindings.findChildViewById(rootView, id);
      if (sbAboutPrivacyPolice == null) {
        break missingId;
      }

      id = R.id.sb_about_rule;
      SettingButton sbAboutRule = ViewBindings.findChildViewById(rootView, id);
      if (sbAboutRule == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a FrameLayout. Only the root's children are
      // searched, never the root itself.
      return new ActivityAboutBinding((FrameLayout) rootView, nsvAbout, sbAboutAboutUs,
          sbAboutPrivacyPolice, sbAboutRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
