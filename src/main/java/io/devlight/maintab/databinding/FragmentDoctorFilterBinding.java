/*
 * Binds the fragment_doctor_filter layout to twelve typed fields: two checkable layouts, two
 * dividers, two loading buttons, a scroll view, two lists and three setting buttons. The inflate
 * overloads create the FrameLayout root and pass it to bind. bind looks up each id in turn under
 * the root and constructs the binding through the private constructor only when all of them are
 * found. A missing id ends the lookup and throws with that view's resource name.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.maintab.R;

public final class FragmentDoctorFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckableFrameLayout cflDoctorFilterChildDoctor;

  @NonNull
  public final CheckableFrameLayout cflDoctorFilterHomeVisiting;

  /**
   * Held as a plain View, so any view class with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View dividerDoctorFilterClinic;

  @NonNull
  public final View dividerDoctorFilterSpecialty;

  /**
   * Typed as LoadingButton, so the layout's view with this id must be that class or a subclass.
   * Otherwise bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final LoadingButton lbDoctorFilterReset;

  @NonNull
  public final LoadingButton lbDoctorFilterResult;

  @NonNull
  public final NestedScrollView nsvDoctorFilter;

  @NonNull
  public final RecyclerView rvDoctorFilterClinic;

  @NonNull
  public final RecyclerView rvDoctorFilterSpecialty;

  @NonNull
  public final SettingButton sbDoctorFilterCity;

  @NonNull
  public final SettingButton sbDoctorFilterClinic;

  @NonNull
  public final SettingButton sbDoctorFilterDoctorSpecialty;

  private FragmentDoctorFilterBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableFrameLayout cflDoctorFilterChildDoctor,
      @NonNull CheckableFrameLayout cflDoctorFilterHomeVisiting,
      @NonNull View dividerDoctorFilterClinic, @NonNull View dividerDoctorFilterSpecialty,
      @NonNull LoadingButton lbDoctorFilterReset, @NonNull LoadingButton lbDoctorFilterResult,
      @NonNull NestedScrollView nsvDoctorFilter, @NonNull RecyclerView rvDoctorFilterClinic,
      @NonNull RecyclerView rvDoctorFilterSpecialty, @NonNull SettingButton sbDoctorFilterCity,
      @NonNull SettingButton sbDoctorFilterClinic,
      @NonNull SettingButton sbDoctorFilterDoctorSpecialty) {
    this.rootView = rootView;
    this.cflDoctorFilterChildDoctor = cflDoctorFilterChildDoctor;
    this.cflDoctorFilterHomeVisiting = cflDoctorFilterHomeVisiting;
    this.dividerDoctorFilterClinic = dividerDoctorFilterClinic;
    this.dividerDoctorFilterSpecialty = dividerDoctorFilterSpecialty;
    this.lbDoctorFilterReset = lbDoctorFilterReset;
    this.lbDoctorFilterResult = lbDoctorFilterResult;
    this.nsvDoctorFilter = nsvDoctorFilter;
    this.rvDoctorFilterClinic = rvDoctorFilterClinic;
    this.rvDoctorFilterSpecialty = rvDoctorFilterSpecialty;
    this.sbDoctorFilterCity = sbDoctorFilterCity;
    this.sbDoctorFilterClinic = sbDoctorFilterClinic;
    this.sbDoctorFilterDoctorSpecialty = sbDoctorFilterDoctorSpecialty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout params declared on the root element are discarded,
    // and the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching would make it return parent instead of the
    // layout root that bind expects. The manual addView happens only for attachToParent true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_doctor_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorFilterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // Each failed check breaks out of this labeled block to the single error path after it. The
    // block cannot end normally, because its last statement returns the binding.
    missingId: {
      // Lookups run in the order the fields are declared. So if both
      // cfl_doctor_filter_child_doctor and lb_doctor_filter_reset are absent, only the first is
      // reported.
      id = R.id.cfl_doctor_filter_child_doctor;
      // findChildViewById looks among rootView's descendants, not rootView itself, and yields null
      // when the id is absent.
      CheckableFrameLayout cflDoctorFilterChildDoctor = ViewBindings.findChildViewById(rootView, id);
      if (cflDoctorFilterChildDoctor == null) {
        break missingId;
      }

      id = R.id.cfl_doctor_filter_home_visiting;
      CheckableFrameLayout cflDoctorFilterHomeVisiting = ViewBindings.findChildViewById(rootView, id);
      if (cflDoctorFilterHomeVisiting == null) {
        break missingId;
      }

      id = R.id.divider_doctor_filter_clinic;
      View dividerDoctorFilterClinic = ViewBindings.findChildViewById(rootView, id);
      if (dividerDoctorFilterClinic == null) {
        break missingId;
      }

      id = R.id.divider_doctor_filter_specialty;
      View dividerDoctorFilterSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (dividerDoctorFilterSpecialty == null) {
        break missingId;
      }

      id = R.id.lb_doctor_filter_reset;
      LoadingButton lbDoctorFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (lbDoctorFilterReset == null) {
        break missingId;
      }

      id = R.id.lb_doctor_filter_result;
      LoadingButton lbDoctorFilterResult = ViewBindings.findChildViewById(rootView, id);
      if (lbDoctorFilterResult == null) {
        break missingId;
      }

      id = R.id.nsv_doctor_filter;
      NestedScrollView nsvDoctorFilter = ViewBindings.findChildViewById(rootView, id);
      if (nsvDoctorFilter == null) {
        break missingId;
      }

      id = R.id.rv_doctor_filter_clinic;
      RecyclerView rvDoctorFilterClinic = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorFilterClinic == null) {
        break missingId;
      }

      id = R.id.rv_doctor_filter_specialty;
      RecyclerView rvDoctorFilterSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorFilterSpecialty == null) {
        break missingId;
      }

      id = R.id.sb_doctor_filter_city;
      SettingButton sbDoctorFilterCity = ViewBindings.findChildViewById(rootView, id);
      if (sbDoctorFilterCity == null) {
        break missingId;
      }

      id = R.id.sb_doctor_filter_clinic;
      SettingButton sbDoctorFilterClinic = ViewBindings.findChildViewById(rootView, id);
      if (sbDoctorFilterClinic == null) {
        break missingId;
      }

      id = R.id.sb_doctor_filter_doctor_specialty;
      SettingButton sbDoctorFilterDoctorSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (sbDoctorFilterDoctorSpecialty == null) {
        break missingId;
      }

      // The root cast follows all twelve lookups. A root that is not a FrameLayout throws
      // ClassCastException even when every child was found.
      return new FragmentDoctorFilterBinding((FrameLayout) rootView, cflDoctorFilterChildDoctor,
          cflDoctorFilterHomeVisiting, dividerDoctorFilterClinic, dividerDoctorFilterSpecialty,
          lbDoctorFilterReset, lbDoctorFilterResult, nsvDoctorFilter, rvDoctorFilterClinic,
          rvDoctorFilterSpecialty, sbDoctorFilterCity, sbDoctorFilterClinic,
          sbDoctorFilterDoctorSpecialty);
    }
    // id holds the first id whose lookup returned null, and getResourceName turns it into a
    // readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
