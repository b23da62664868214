/*
 * Holds typed references into the doctor screen, a CoordinatorLayout root with a toolbar of back,
 * search, filter, sort and show-mode controls, a date picker row with previous and next arrows, a
 * filter list, a fragment container and a nested clinic-details layout. inflate creates the tree
 * and hands its root to bind, which looks up each child in turn and throws naming the first absent
 * id, so a returned holder always has every field set. The clinic-details child is exposed through
 * its own LayoutClinicDoctorListBinding.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.maintab.R;

/**
 * Only finds and stores views; it holds no other state and changes nothing in the tree it wraps.
 */
@SuppressWarnings("all")
public final class FragmentDoctorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnDoctorDate;

  @NonNull
  public final AppCompatImageView btnDoctorDateNext;

  @NonNull
  public final AppCompatImageView btnDoctorDatePrevious;

  @NonNull
  public final CheckableFrameLayout btnDoctorFilter;

  @NonNull
  public final ImageView btnDoctorSearch;

  @NonNull
  public final ViewSwitcher btnDoctorShowMode;

  @NonNull
  public final CheckableFrameLayout btnDoctorSort;

  /**
   * The same object as rootView, assigned directly in bind rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout clDoctorClinicDetails;

  /**
   * The container into which a fragment can be placed; this holder only keeps the reference.
   */
  @NonNull
  public final FragmentContainerView fcvDoctor;

  @NonNull
  public final RecyclerView rvDoctorFilter;

  @NonNull
  public final AppCompatTextView txtDoctorDate;

  /**
   * A nested holder built by LayoutClinicDoctorListBinding.bind over the child with id
   * vg_clinic_details.
   */
  @NonNull
  public final LayoutClinicDoctorListBinding vgClinicDetails;

  @NonNull
  public final LinearLayout vgDoctorToolbar;

  /**
   * Private, so instances come only from bind after each argument has passed its null check.
   */
  private FragmentDoctorBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnDoctorDate, @NonNull AppCompatImageView btnDoctorDateNext,
      @NonNull AppCompatImageView btnDoctorDatePrevious,
      @NonNull CheckableFrameLayout btnDoctorFilter, @NonNull ImageView btnDoctorSearch,
      @NonNull ViewSwitcher btnDoctorShowMode, @NonNull CheckableFrameLayout btnDoctorSort,
      @NonNull CoordinatorLayout clDoctorClinicDetails, @NonNull FragmentContainerView fcvDoctor,
      @NonNull RecyclerView rvDoctorFilter, @NonNull AppCompatTextView txtDoctorDate,
      @NonNull LayoutClinicDoctorListBinding vgClinicDetails,
      @NonNull LinearLayout vgDoctorToolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDoctorDate = btnDoctorDate;
    this.btnDoctorDateNext = btnDoctorDateNext;
    this.btnDoctorDatePrevious = btnDoctorDatePrevious;
    this.btnDoctorFilter = btnDoctorFilter;
    this.btnDoctorSearch = btnDoctorSearch;
    this.btnDoctorShowMode = btnDoctorShowMode;
    this.btnDoctorSort = btnDoctorSort;
    this.clDoctorClinicDetails = clDoctorClinicDetails;
    this.fcvDoctor = fcvDoctor;
    this.rvDoctorFilter = rvDoctorFilter;
    this.txtDoctorDate = txtDoctorDate;
    this.vgClinicDetails = vgClinicDetails;
    this.vgDoctorToolbar = vgDoctorToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only contributes layout parameters; attaching is done below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The order of lookups decides which id is reported: if btn_doctor_date and txt_doctor_date
    // are both missing, the message names btn_doctor_date because it is checked first.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_doctor_date;
      LinearLayout btnDoctorDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorDate == null) {
        break missingId;
      }

      id = R.id.btn_doctor_date_next;
      AppCompatImageView btnDoctorDateNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorDateNext == null) {
        break missingId;
      }

      id = R.id.btn_doctor_date_previous;
      AppCompatImageView btnDoctorDatePrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorDatePrevious == null) {
        break missingId;
      }

      id = R.id.btn_doctor_filter;
      CheckableFrameLayout btnDoctorFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFilter == null) {
        break missingId;
      }

      id = R.id.btn_doctor_search;
      ImageView btnDoctorSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorSearch == null) {
        break missingId;
      }

      id = R.id.btn_doctor_show_mode;
      ViewSwitcher btnDoctorShowMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorShowMode == null) {
        break missingId;
      }

      id = R.id.btn_doctor_sort;
      CheckableFrameLayout btnDoctorSort = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorSort == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup happens; a root that is not a
      // CoordinatorLayout raises ClassCastException here, after the eight checks above.
      CoordinatorLayout clDoctorClinicDetails = (CoordinatorLayout) rootView;

      id = R.id.fcv_doctor;
      FragmentContainerView fcvDoctor = ViewBindings.findChildViewById(rootView, id);
      if (fcvDoctor == null) {
        break missingId;
      }

      id = R.id.rv_doctor_filter;
      RecyclerView rvDoctorFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorFilter == null) {
        break missingId;
      }

      id = R.id.txt_doctor_date;
      AppCompatTextView txtDoctorDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDate == null) {
        break missingId;
      }

      id = R.id.vg_clinic_details;
      View vgClinicDetails = ViewBindings.findChildViewById(rootView, id);
      if (vgClinicDetails == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind stops binding before vg_doctor_toolbar is looked
      // up.
      LayoutClinicDoctorListBinding binding_vgClinicDetails = LayoutClinicDoctorListBinding.bind(vgClinicDetails);

      id = R.id.vg_doctor_toolbar;
      LinearLayout vgDoctorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorToolbar == null) {
        break missingId;
      }

      return new FragmentDoctorBinding((CoordinatorLayout) rootView, btnBack, btnDoctorDate,
          btnDoctorDateNext, btnDoctorDatePrevious, btnDoctorFilter, btnDoctorSearch,
          btnDoctorShowMode, btnDoctorSort, clDoctorClinicDetails, fcvDoctor, rvDoctorFilter,
          txtDoctorDate, binding_vgClinicDetails, vgDoctorToolbar);
    }
    // Only reachable through a break, so id names the missing child; getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
