/*
 * Holds typed references into the consultation list screen, a CoordinatorLayout root with a back
 * button, sort control, instruction panel, filter tabs, a switch, a refresh layout with its list,
 * a toolbar, a filter pager and a nested clinic-details layout. inflate builds the view tree and
 * passes its root to bind; bind looks up each child in a fixed order and either returns a holder
 * with every field set or throws naming the first absent id. The clinic-details child is wrapped
 * in its own LayoutClinicDoctorListBinding, so its inner views are reached through that nested
 * holder.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.maintab.R;

/**
 * Every public field points into the single tree under rootView; the holder keeps no other state
 * and does nothing to the views beyond finding them.
 */
@SuppressWarnings("all")
public final class FragmentConsultationListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckableFrameLayout btnDoctorSort;

  @NonNull
  public final LoadingButton btnStateInstructionConsultation;

  @NonNull
  public final ImageButton buttonCloseInstruction;

  @NonNull
  public final SwitchCompat cflDoctorFilterChildDoctor;

  /**
   * Same object as rootView: bind assigns the root itself here, so this field is never looked up
   * and can never be the id reported as missing.
   */
  @NonNull
  public final CoordinatorLayout clConsultationList;

  @NonNull
  public final TabLayout consultationFilterTabs;

  @NonNull
  public final View hintHelperView;

  @NonNull
  public final ConstraintLayout instructionFixedLayout;

  @NonNull
  public final TextView instructionHeading;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final ImageView medicamentInstructionArrowButton;

  @NonNull
  public final RecyclerView rvConsultationList;

  @NonNull
  public final SmartRefreshLayout srlDoctorList;

  /**
   * A nested holder built by LayoutClinicDoctorListBinding.bind over the child with id
   * vg_clinic_details, not the raw view.
   */
  @NonNull
  public final LayoutClinicDoctorListBinding vgClinicDetails;

  @NonNull
  public final LinearLayout vgDoctorToolbar;

  @NonNull
  public final ViewPager2 vpConsultationFilters;

  /**
   * Private, so the only way to get an instance is through bind, which has checked each argument
   * for null first.
   */
  private FragmentConsultationListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnBack, @NonNull CheckableFrameLayout btnDoctorSort,
      @NonNull LoadingButton btnStateInstructionConsultation,
      @NonNull ImageButton buttonCloseInstruction,
      @NonNull SwitchCompat cflDoctorFilterChildDoctor,
      @NonNull CoordinatorLayout clConsultationList,
      @NonNull TabLayout consultationFilterTabs, @NonNull View hintHelperView,
      @NonNull ConstraintLayout instructionFixedLayout, @NonNull TextView instructionHeading,
      @NonNull TextView listTitle, @NonNull ImageView medicamentInstructionArrowButton,
      @NonNull RecyclerView rvConsultationList, @NonNull SmartRefreshLayout srlDoctorList,
      @NonNull LayoutClinicDoctorListBinding vgClinicDetails,
      @NonNull LinearLayout vgDoctorToolbar, @NonNull ViewPager2 vpConsultationFilters) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDoctorSort = btnDoctorSort;
    this.btnStateInstructionConsultation = btnStateInstructionConsultation;
    this.buttonCloseInstruction = buttonCloseInstruction;
    this.cflDoctorFilterChildDoctor = cflDoctorFilterChildDoctor;
    this.clConsultationList = clConsultationList;
    this.consultationFilterTabs = consultationFilterTabs;
    this.hintHelperView = hintHelperView;
    this.instructionFixedLayout = instructionFixedLayout;
    this.instructionHeading = instructionHeading;
    this.listTitle = listTitle;
    this.medicamentInstructionArrowButton = medicamentInstructionArrowButton;
    this.rvConsultationList = rvConsultationList;
    this.srlDoctorList = srlDoctorList;
    this.vgClinicDetails = vgClinicDetails;
    this.vgDoctorToolbar = vgDoctorToolbar;
    this.vpConsultationFilters = vpConsultationFilters;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately below, so
    // passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_consultation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultationListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in the order written, so when several children are absent only the first is
    // reported; for example, with btn_back present but both btn_doctor_sort and list_title
    // missing, the message names btn_doctor_sort.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_doctor_sort;
      CheckableFrameLayout btnDoctorSort = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorSort == null) {
        break missingId;
      }

      id = R.id.btn_state_instruction_consultation;
      LoadingButton btnStateInstructionConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnStateInstructionConsultation == null) {
        break missingId;
      }

      id = R.id.button_close_instruction;
      ImageButton buttonCloseInstruction = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseInstruction == null) {
        break missingId;
      }

      id = R.id.cfl_doctor_filter_child_doctor;
      SwitchCompat cflDoctorFilterChildDoctor = ViewBindings.findChildViewById(rootView, id);
      if (cflDoctorFilterChildDoctor == null) {
        break missingId;
      }

      // The root needs no lookup, but this cast runs after the first five checks, so a missing
      // child among those is reported before a wrong root type would raise ClassCastException.
      CoordinatorLayout clConsultationList = (CoordinatorLayout) rootView;

      id = R.id.consultation_filter_tabs;
      TabLayout consultationFilterTabs = ViewBindings.findChildViewById(rootView, id);
      if (consultationFilterTabs == null) {
        break missingId;
      }

      id = R.id.hint_helper_view;
      View hintHelperView = ViewBindings.findChildViewById(rootView, id);
      if (hintHelperView == null) {
        break missingId;
      }

      id = R.id.instruction_fixed_layout;
      ConstraintLayout instructionFixedLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionFixedLayout == null) {
        break missingId;
      }

      id = R.id.instruction_heading;
      TextView instructionHeading = ViewBindings.findChildViewById(rootView, id);
      if (instructionHeading == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.medicament_instruction_arrow_button;
      ImageView medicamentInstructionArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructionArrowButton == null) {
        break missingId;
      }

      id = R.id.rv_consultation_list;
      RecyclerView rvConsultationList = ViewBindings.findChildViewById(rootView, id);
      if (rvConsultationList == null) {
        break missingId;
      }

      id = R.id.srl_doctor_list;
      SmartRefreshLayout srlDoctorList = ViewBindings.findChildViewById(rootView, id);
      if (srlDoctorList == null) {
        break missingId;
      }

      id = R.id.vg_clinic_details;
      // Kept as a plain View because it is only handed to the nested bind on the next line.
      View vgClinicDetails = ViewBindings.findChildViewById(rootView, id);
      if (vgClinicDetails == null) {
        break missingId;
      }
      // Runs before the toolbar and pager lookups, so any exception thrown inside this nested bind
      // ends binding before those two are checked.
      LayoutClinicDoctorListBinding binding_vgClinicDetails = LayoutClinicDoctorListBinding.bind(vgClinicDetails);

      id = R.id.vg_doctor_toolbar;
      LinearLayout vgDoctorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorToolbar == null) {
        break missingId;
      }

      id = R.id.vp_consultation_filters;
      ViewPager2 vpConsultationFilters = ViewBindings.findChildViewById(rootView, id);
      if (vpConsultationFilters == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clConsultationList, so both refer
      // to the same CoordinatorLayout.
      return new FragmentConsultationListBinding((CoordinatorLayout) rootView, btnBack,
          btnDoctorSort, btnStateInstructionConsultation, buttonCloseInstruction,
          cflDoctorFilterChildDoctor, clConsultationList, consultationFilterTabs, hintHelperView,
          instructionFixedLayout, instructionHeading, listTitle, medicamentInstructionArrowButton,
          rvConsultationList, srlDoctorList, binding_vgClinicDetails, vgDoctorToolbar,
          vpConsultationFilters);
    }
    // The block above ends in a return, so this line is reached only through a break and id always
    // holds the child that was missing; getResourceName turns that number into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
