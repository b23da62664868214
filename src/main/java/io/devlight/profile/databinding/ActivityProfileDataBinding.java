/*
 * Holds typed references to the views of the activity_profile_data layout, whose root is a
 * FrameLayout. Both inflate overloads inflate that layout and pass its root to bind. bind finds
 * fourteen child views by id, in a fixed order, and passes them to the private constructor. If any
 * lookup returns null, bind throws with that view's resource name instead of returning a partial
 * binding, so every field of a built instance is non-null. The fields are final, so the binding
 * stays tied to the one view tree it was built from.
 */
package io.devlight.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.profile.R;

public final class ActivityProfileDataBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnProfileDataSave;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final InputLayout ilProfileDataName;

  @NonNull
  public final InputLayout ilProfileDataPatronymic;

  @NonNull
  public final InputLayout ilProfileDataSurname;

  @NonNull
  public final NestedScrollView nsvProfileData;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderProfileData;

  @NonNull
  public final SettingButton sbProfileDataDob;

  @NonNull
  public final SettingButton sbProfileDataSex;

  @NonNull
  public final SmartRefreshLayout srlProfileData;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vProfileDataSurnameFocus;

  @NonNull
  public final LinearLayout vgProfileData;

  @NonNull
  public final FrameLayout vgProfileDataSave;

  @NonNull
  public final FrameLayout vgProfileDataSurname;

  /**
   * Private, so bind is the only producer. It runs only after all fourteen lookups succeeded, and
   * it stores each reference as given.
   */
  private ActivityProfileDataBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnProfileDataSave, @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull InputLayout ilProfileDataName, @NonNull InputLayout ilProfileDataPatronymic,
      @NonNull InputLayout ilProfileDataSurname, @NonNull NestedScrollView nsvProfileData,
      @NonNull RefreshHeaderLayout refreshHeaderProfileData,
      @NonNull SettingButton sbProfileDataDob, @NonNull SettingButton sbProfileDataSex,
      @NonNull SmartRefreshLayout srlProfileData, @NonNull View vProfileDataSurnameFocus,
      @NonNull LinearLayout vgProfileData, @NonNull FrameLayout vgProfileDataSave,
      @NonNull FrameLayout vgProfileDataSurname) {
    this.rootView = rootView;
    this.btnProfileDataSave = btnProfileDataSave;
    this.collapsingAppBar = collapsingAppBar;
    this.ilProfileDataName = ilProfileDataName;
    this.ilProfileDataPatronymic = ilProfileDataPatronymic;
    this.ilProfileDataSurname = ilProfileDataSurname;
    this.nsvProfileData = nsvProfileData;
    this.refreshHeaderProfileData = refreshHeaderProfileData;
    this.sbProfileDataDob = sbProfileDataDob;
    this.sbProfileDataSex = sbProfileDataSex;
    this.srlProfileData = srlProfileData;
    this.vProfileDataSurnameFocus = vProfileDataSurnameFocus;
    this.vgProfileData = vgProfileData;
    this.vgProfileDataSave = vgProfileDataSave;
    this.vgProfileDataSurname = vgProfileDataSurname;
  }

  /**
   * The covariant FrameLayout return type spares callers a cast from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without parent layout params and unattached;
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Otherwise inflate would return the
    // parent, and bind would search from the wrong root. The parent only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.activity_profile_data, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run, so if bind throws, the root stays in the parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's root and a FrameLayout. Lookup results are assigned to typed
   * locals, so a view whose class differs from the declared type fails with ClassCastException
   * where it is assigned. The order of checks decides which missing id is reported first.
   */
  @NonNull
  public static ActivityProfileDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds exactly the view that was not
      // found.
      id = R.id.btn_profile_data_save;
      LoadingButton btnProfileDataSave = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileDataSave == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.il_profile_data_name;
      InputLayout ilProfileDataName = ViewBindings.findChildViewById(rootView, id);
      if (ilProfileDataName == null) {
        break missingId;
      }

      id = R.id.il_profile_data_patronymic;
      InputLayout ilProfileDataPatronymic = ViewBindings.findChildViewById(rootView, id);
      if (ilProfileDataPatronymic == null) {
        break missingId;
      }

      id = R.id.il_profile_data_surname;
      InputLayout ilProfileDataSurname = ViewBindings.findChildViewById(rootView, id);
      if (ilProfileDataSurname == null) {
        break missingId;
      }

      id = R.id.nsv_profile_data;
      NestedScrollView nsvProfileData = ViewBindings.findChildViewById(rootView, id);
      if (nsvProfileData == null) {
        break missingId;
      }

      id = R.id.refresh_header_profile_data;
      RefreshHeaderLayout refreshHeaderProfileData = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderProfileData == null) {
        break missingId;
      }

      id = R.id.sb_profile_data_dob;
      SettingButton sbProfileDataDob = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileDataDob == null) {
        break missingId;
      }

      id = R.id.sb_profile_data_sex;
      SettingButton sbProfileDataSex = ViewBindings.findChildViewById(rootView, id);
      if (sbProfileDataSex == null) {
        break missingId;
      }

      id = R.id.srl_profile_data;
      // The SmartRefreshLayout is looked up like any other child; nothing here links it to
      // refreshHeaderProfileData.
      SmartRefreshLayout srlProfileData = ViewBindings.findChildViewById(rootView, id);
      if (srlProfileData == null) {
        break missingId;
      }

      id = R.id.v_profile_data_surname_focus;
      View vProfileDataSurnameFocus = ViewBindings.findChildViewById(rootView, id);
      if (vProfileDataSurnameFocus == null) {
        break missingId;
      }

      id = R.id.vg_profile_data;
      LinearLayout vgProfileData = ViewBindings.findChildViewById(rootView, id);
      if (vgProfileData == null) {
        break missingId;
      }

      id = R.id.vg_profile_data_save;
      FrameLayout vgProfileDataSave = ViewBindings.findChildViewById(rootView, id);
      if (vgProfileDataSave == null) {
        break missingId;
      }

      id = R.id.vg_profile_data_surname;
      FrameLayout vgProfileDataSurname = ViewBindings.findChildViewById(rootView, id);
      if (vgProfileDataSurname == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The cast fails if the layout
      // root is not a FrameLayout.
      return new ActivityProfileDataBinding((FrameLayout) rootView, btnProfileDataSave,
          collapsingAppBar, ilProfileDataName, ilProfileDataPatronymic, ilProfileDataSurname,
          nsvProfileData, refreshHeaderProfileData, sbProfileDataDob, sbProfileDataSex,
          srlProfileData, vProfileDataSurnameFocus, vgProfileData, vgProfileDataSave,
          vgProfileDataSurname);
    }
    // Example: if all views through sb_profile_data_sex are found but srl_profile_data is not, id
    // is R.id.srl_profile_data here. getResourceName expands it to its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a caller gets either a complete binding or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
