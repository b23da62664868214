/*
 * Binds the views of the fragment_profile layout to typed final fields so callers reach them
 * without repeated lookups. An instance comes only from inflate or bind. inflate builds the view
 * tree and hands its root to bind, which finds each of the sixteen child views by id and passes
 * them, with the root, to the private constructor. If any child is absent, bind throws instead of
 * returning a partial object, so every field of a returned instance is non-null. The root must be
 * a FrameLayout, because bind casts it.
 */
package io.devlight.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.feature.loyalty.base.widget.custom.LoyaltyView;
import io.devlight.profile.R;

/**
 * Holds view references only and keeps no other state, so one instance stays tied to the single
 * view tree it was bound to.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree, read only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnProfileAuth;

  @NonNull
  public final ImageView btnProfileSetting;

  @NonNull
  public final SwitchCompat isTelemedTestSwitch;

  @NonNull
  public final LoyaltyView lvProfileBonuses;

  @NonNull
  public final NestedScrollView nsvProfile;

  /**
   * The seven SettingButton fields share one type, so only their ids in bind tell them apart.
   */
  @NonNull
  public final SettingButton sbProfileAboutService;

  @NonNull
  public final SettingButton sbProfileChangePassword;

  @NonNull
  public final SettingButton sbProfileCity;

  @NonNull
  public final SettingButton sbProfileEmail;

  @NonNull
  public final SettingButton sbProfilePersonalData;

  @NonNull
  public final SettingButton sbProfilePhoneNumber;

  @NonNull
  public final SettingButton sbProfileSupport;

  @NonNull
  public final SmartRefreshLayout srlProfile;

  @NonNull
  public final LinearLayout telemedSetting;

  @NonNull
  public final TextView txtProfileUsername;

  @NonNull
  public final ViewSwitcher vsProfile;

  /**
   * Private, so an instance exists only after bind has found every view; each argument is stored
   * as given into the field of the same name.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnProfileAuth, @NonNull ImageView btnProfileSetting,
      @NonNull SwitchCompat isTelemedTestSwitch, @NonNull LoyaltyView lvProfileBonuses,
      @NonNull NestedScrollView nsvProfile, @NonNull SettingButton sbProfileAboutService,
      @NonNull SettingButton sbProfileChangePassword, @NonNull SettingButton sbProfileCity,
      @NonNull SettingButton sbProfileEmail, @NonNull SettingButton sbProfilePersonalData,
      @NonNull SettingButton sbProfilePhoneNumber, @NonNull SettingButton sbProfileSupport,
      @NonNull SmartRefreshLayout srlProfile, @NonNull LinearLayout telemedSetting,
      @NonNull TextView txtProfileUsername, @NonNull ViewSwitcher vsProfile) {
    this.rootView = rootView;
    this.btnProfileAuth = btnProfileAuth;
    this.btnProfileSetting = btnProfileSetting;
    this.isTelemedTestSwitch = isTelemedTestSwitch;
    this.lvProfileBonuses = lvProfileBonuses;
    this.nsvProfile = nsvProfile;
    this.sbProfileAboutService = sbProfileAboutService;
    this.sbProfileChangePassword = sbProfileChangePassword;
    this.sbProfileCity = sbProfileCity;
    this.sbProfileEmail = sbProfileEmail;
    this.sbProfilePersonalData = sbProfilePersonalData;
    this.sbProfilePhoneNumber = sbProfilePhoneNumber;
    this.sbProfileSupport = sbProfileSupport;
    this.srlProfile = srlProfile;
    this.telemedSetting = telemedSetting;
    this.txtProfileUsername = txtProfileUsername;
    this.vsProfile = vsProfile;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use the root as a
   * FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root produce no layout params from a
   * container; use the three-argument form when the view goes into a known ViewGroup.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view is added at most once, by the code
    // below; parent is still passed so the inflater can build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a child view is missing, the exception comes when the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere, as long as it is a FrameLayout whose subtree
   * contains all sixteen ids.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; the
    // labeled block sends every failure to the single error path after it.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if both
      // sb_profile_city and vs_profile are absent, only sb_profile_city is reported.
      id = R.id.btn_profile_auth;
      LoadingButton btnProfileAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileAuth == null) {
        break missingId;
      }

      id = R.id.btn_profile_setting;
      ImageView btnProfileSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileSetting == null) {
        break missingId;
      }

      id = R.id.is_telemed_test_switch;
      SwitchCompat isTelemedTestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isTelemedTestSwitch == null) {
        break missingId;
      }

      id = R.id.lv_profile_bonuses;
      LoyaltyView lvProfileBonuses = ViewBindings.findChildViewById(rootView, id);
      if (lvProfileBonuses == null) {
        break missingId;
      }

      id = R.id.nsv_profile;
      NestedScrollView nsvProfile = ViewBindings.findChildViewById(rootView, id);
      if (nsvProfile == null) {
        break missingId;
      }

      id = R.id.sb_profile_about_service;
      SettingButton sbProfileAboutService = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileAboutService == null) {
        break missingId;
      }

      id = R.id.sb_profile_change_password;
      SettingButton sbProfileChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileChangePassword == null) {
        break missingId;
      }

      id = R.id.sb_profile_city;
      SettingButton sbProfileCity = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileCity == null) {
        break missingId;
      }

      id = R.id.sb_profile_email;
      SettingButton sbProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileEmail == null) {
        break missingId;
      }

      id = R.id.sb_profile_personal_data;
      SettingButton sbProfilePersonalData = ViewBindings.findChildViewById(rootView, id);
      if (sbProfilePersonalData == null) {
        break missingId;
      }

      id = R.id.sb_profile_phone_number;
      SettingButton sbProfilePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (sbProfilePhoneNumber == null) {
        break missingId;
      }

      id = R.id.sb_profile_support;
      SettingButton sbProfileSupport = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileSupport == null) {
        break missingId;
      }

      id = R.id.srl_profile;
      SmartRefreshLayout srlProfile = ViewBindings.findChildViewById(rootView, id);
      if (srlProfile == null) {
        break missingId;
      }

      id = R.id.telemed_setting;
      LinearLayout telemedSetting = ViewBindings.findChildViewById(rootView, id);
      if (telemedSetting == null) {
        break missingId;
      }

      id = R.id.txt_profile_username;
      TextView txtProfileUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileUsername == null) {
        break missingId;
      }

      id = R.id.vs_profile;
      ViewSwitcher vsProfile = ViewBindings.findChildViewById(rootView, id);
      if (vsProfile == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type, even when every
      // child was found.
      return new FragmentProfileBinding((FrameLayout) rootView, btnProfileAuth, btnProfileSetting,
          isTelemedTestSwitch, lvProfileBonuses, nsvProfile, sbProfileAboutService,
          sbProfileChangePassword, sbProfileCity, sbProfileEmail, sbProfilePersonalData,
          sbProfilePhoneNumber, sbProfileSupport, srlProfile, telemedSetting, txtProfileUsername,
          vsProfile);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:id/srl_profile for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never hold a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
