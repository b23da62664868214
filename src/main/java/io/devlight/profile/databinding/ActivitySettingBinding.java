/*
 * Holds typed references to the views of the activity_setting layout, whose root is a FrameLayout.
 * Both inflate overloads inflate that layout and pass its root to bind. bind finds five children
 * by id and passes them to the private constructor, throwing with the first missing view's
 * resource name if any lookup returns null.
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

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.profile.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnSettingExit;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final NestedScrollView nsvSetting;

  @NonNull
  public final SettingButton sbSettingLanguage;

  @NonNull
  public final SettingButton sbSettingNotification;

  /**
   * Private; bind calls it only once all five views were found.
   */
  private ActivitySettingBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnSettingExit, @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull NestedScrollView nsvSetting, @NonNull SettingButton sbSettingLanguage,
      @NonNull SettingButton sbSettingNotification) {
    this.rootView = rootView;
    this.btnSettingExit = btnSettingExit;
    this.collapsingAppBar = collapsingAppBar;
    this.nsvSetting = nsvSetting;
    this.sbSettingLanguage = sbSettingLanguage;
    this.sbSettingNotification = sbSettingNotification;
  }

  /**
   * Returns FrameLayout so callers need no cast from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root. The parent, if non-null,
    // only supplies layout params, and a true attachToParent then requires it to be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root and a FrameLayout. Because id is set before each lookup, a
   * break leaves it naming the missing view.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.btn_setting_exit;
      LoadingButton btnSettingExit = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingExit == null) {
        break missingId;
      }

      // R.id.collapsing_app_bar is also used by activity_profile_data. The search covers only this
      // root's tree, so each binding finds its own instance.
      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.nsv_setting;
      NestedScrollView nsvSetting = ViewBindings.findChildViewById(rootView, id);
      if (nsvSetting == null) {
        break missingId;
      }

      id = R.id.sb_setting_language;
      SettingButton sbSettingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingLanguage == null) {
        break missingId;
      }

      id = R.id.sb_setting_notification;
      SettingButton sbSettingNotification = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingNotification == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires a FrameLayout root.
      return new ActivitySettingBinding((FrameLayout) rootView, btnSettingExit, collapsingAppBar,
          nsvSetting, sbSettingLanguage, sbSettingNotification);
    }
    // Example: if btn_setting_exit is found but collapsing_app_bar is not, id is
    // R.id.collapsing_app_bar here, and its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
