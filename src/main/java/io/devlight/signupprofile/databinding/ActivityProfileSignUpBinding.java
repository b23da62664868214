/*
 * Gives typed access to the views of the activity_profile_sign_up layout. The inflate overloads
 * inflate that layout, optionally add it to a parent, and hand the root to bind. bind looks up
 * each required child by id and calls the private constructor only once every lookup has returned
 * a view. The constructor stores the views in final fields, so an instance is fixed once built,
 * and getRoot returns the FrameLayout at the top of the layout.
 */
package io.devlight.signupprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.signupprofile.R;

public final class ActivityProfileSignUpBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type from
   * View to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnProfileSave;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final InputLayout ilProfileEmail;

  @NonNull
  public final InputLayout ilProfileName;

  @NonNull
  public final InputLayout ilProfilePatronymic;

  @NonNull
  public final InputLayout ilProfileSurname;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final NestedScrollView nsvProfile;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderProfile;

  @NonNull
  public final SettingButton sbProfileCity;

  @NonNull
  public final SettingButton sbProfileDob;

  @NonNull
  public final SettingButton sbProfileSex;

  @NonNull
  public final SmartRefreshLayout srlProfile;

  @NonNull
  public final TextView txtSupportSchedule;

  /**
   * Declared as a plain View, so any widget class under this id satisfies bind. For the other
   * fields the assignment from the generic lookup casts to the declared class, and a view of
   * another class fails with ClassCastException instead of a null.
   */
  @NonNull
  public final View vProfileSurnameFocus;

  @NonNull
  public final LinearLayout vgProfileContent;

  @NonNull
  public final FrameLayout vgProfileSave;

  @NonNull
  public final FrameLayout vgProfileSurname;

  private ActivityProfileSignUpBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnProfileSave, @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull InputLayout ilProfileEmail, @NonNull InputLayout ilProfileName,
      @NonNull InputLayout ilProfilePatronymic, @NonNull InputLayout ilProfileSurname,
      @NonNull LinearGradientView lgv, @NonNull NestedScrollView nsvProfile,
      @NonNull RefreshHeaderLayout refreshHeaderProfile, @NonNull SettingButton sbProfileCity,
      @NonNull SettingButton sbProfileDob, @NonNull SettingButton sbProfileSex,
      @NonNull SmartRefreshLayout srlProfile, @NonNull TextView txtSupportSchedule,
      @NonNull View vProfileSurnameFocus, @NonNull LinearLayout vgProfileContent,
      @NonNull FrameLayout vgProfileSave, @NonNull FrameLayout vgProfileSurname) {
    this.rootView = rootView;
    this.btnProfileSave = btnProfileSave;
    this.collapsingAppBar = collapsingAppBar;
    this.ilProfileEmail = ilProfileEmail;
    this.ilProfileName = ilProfileName;
    this.ilProfilePatronymic = ilProfilePatronymic;
    this.ilProfileSurname = ilProfileSurname;
    this.lgv = lgv;
    this.nsvProfile = nsvProfile;
    this.refreshHeaderProfile = refreshHeaderProfile;
    this.sbProfileCity = sbProfileCity;
    this.sbProfileDob = sbProfileDob;
    this.sbProfileSex = sbProfileSex;
    this.srlProfile = srlProfile;
    this.txtSupportSchedule = txtSupportSchedule;
    this.vProfileSurnameFocus = vProfileSurnameFocus;
    this.vgProfileContent = vgProfileContent;
    this.vgProfileSave = vgProfileSave;
    this.vgProfileSurname = vgProfileSurname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach: the returned root sits in no hierarchy until the
    // caller adds it, for example through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to LayoutInflater.inflate so that it can build layout params for the root,
    // while attachToRoot stays false. Adding the root happens below and only on request.
    View root = inflater.inflate(R.layout.activity_profile_sign_up, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing, the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSignUpBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported by name.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found. The success path returns from inside the block, so code after the block runs only
    // after a break.
    missingId: {
      id = R.id.btn_profile_save;
      LoadingButton btnProfileSave = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileSave == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      // Example: if il_profile_email is absent, the first two lookups succeed, this one breaks
      // with id = R.id.il_profile_email, and none of the later ids are checked. A layout missing
      // several views reports only the earliest in this sequence.
      id = R.id.il_profile_email;
      InputLayout ilProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (ilProfileEmail == null) {
        break missingId;
      }

      id = R.id.il_profile_name;
      InputLayout ilProfileName = ViewBindings.findChildViewById(rootView, id);
      if (ilProfileName == null) {
        break missingId;
      }

      id = R.id.il_profile_patronymic;
      InputLayout ilProfilePatronymic = ViewBindings.findChildViewById(rootView, id);
      if (ilProfilePatronymic == null) {
        break missingId;
      }

      id = R.id.il_profile_surname;
      InputLayout ilProfileSurname = ViewBindings.findChildViewById(rootView, id);
      if (ilProfileSurname == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.nsv_profile;
      NestedScrollView nsvProfile = ViewBindings.findChildViewById(rootView, id);
      if (nsvProfile == null) {
        break missingId;
      }

      id = R.id.refresh_header_profile;
      RefreshHeaderLayout refreshHeaderProfile = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderProfile == null) {
        break missingId;
      }

      id = R.id.sb_profile_city;
      SettingButton sbProfileCity = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileCity == null) {
        break missingId;
      }

      id = R.id.sb_profile_dob;
      SettingButton sbProfileDob = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileDob == null) {
        break missingId;
      }

      id = R.id.sb_profile_sex;
      SettingButton sbProfileSex = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileSex == null) {
        break missingId;
      }

      id = R.id.srl_profile;
      SmartRefreshLayout srlProfile = ViewBindings.findChildViewById(rootView, id);
      if (srlProfile == null) {
        break missingId;
      }

      id = R.id.txt_support_schedule;
      TextView txtSupportSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtSupportSchedule == null) {
        break missingId;
      }

      id = R.id.v_profile_surname_focus;
      View vProfileSurnameFocus = ViewBindings.findChildViewById(rootView, id);
      if (vProfileSurnameFocus == null) {
        break missingId;
      }

      id = R.id.vg_profile_content;
      LinearLayout vgProfileContent = ViewBindings.findChildViewById(rootView, id);
      if (vgProfileContent == null) {
        break missingId;
      }

      id = R.id.vg_profile_save;
      FrameLayout vgProfileSave = ViewBindings.findChildViewById(rootView, id);
      if (vgProfileSave == null) {
        break missingId;
      }

      id = R.id.vg_profile_surname;
      FrameLayout vgProfileSurname = ViewBindings.findChildViewById(rootView, id);
      if (vgProfileSurname == null) {
        break missingId;
      }

      // All eighteen locals are non-null here; the cast is the last check and throws
      // ClassCastException if the root is not a FrameLayout.
      return new ActivityProfileSignUpBinding((FrameLayout) rootView, btnProfileSave,
          collapsingAppBar, ilProfileEmail, ilProfileName, ilProfilePatronymic, ilProfileSurname,
          lgv, nsvProfile, refreshHeaderProfile, sbProfileCity, sbProfileDob, sbProfileSex,
          srlProfile, txtSupportSchedule, vProfileSurnameFocus, vgProfileContent, vgProfileSave,
          vgProfileSurname);
    }
    // The local String may share the label's name because Java keeps labels and variables in
    // separate namespaces. getResourceName yields text such as "package:id/il_profile_email" for
    // the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A missing view always ends in this exception, which keeps the
    // @NonNull contract on the return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
