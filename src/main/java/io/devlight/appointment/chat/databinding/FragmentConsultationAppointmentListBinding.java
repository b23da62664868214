/*
 * Binds the consultation appointment list fragment layout to typed view references. The
 * one-argument inflate delegates to the three-argument one, which inflates
 * R.layout.fragment_consultation_appointment_list and passes the root to bind. bind searches for
 * thirteen required child views by id, in the order the fields are declared, and gives them with
 * the root to the private constructor. The resulting instance exposes the found views as final
 * fields, among them LoadingButton, LinearGradientView and RefreshHeaderLayout views, a
 * SmartRefreshLayout, two RecyclerViews and a ViewSwitcher. It returns the root FrameLayout
 * through getRoot.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.appointment.chat.R;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;

public final class FragmentConsultationAppointmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnConsultationAuth;

  @NonNull
  public final LoadingButton btnConsultationCatalog;

  @NonNull
  public final LoadingButton btnStateInstructionConsultation;

  @NonNull
  public final ImageButton buttonCloseInstruction;

  @NonNull
  public final ConstraintLayout instructionFixedLayout;

  @NonNull
  public final TextView instructionHeading;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final ImageView medicamentInstructionArrowButton;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvConsultationList;

  @NonNull
  public final RecyclerView rvConsultationListFilter;

  @NonNull
  public final SmartRefreshLayout srlConsultationList;

  @NonNull
  public final ViewSwitcher vsConsultationList;

  /**
   * Private, so instances come only from bind, which calls it only after all thirteen lookups have
   * returned non-null views.
   */
  private FragmentConsultationAppointmentListBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnConsultationAuth, @NonNull LoadingButton btnConsultationCatalog,
      @NonNull LoadingButton btnStateInstructionConsultation,
      @NonNull ImageButton buttonCloseInstruction,
      @NonNull ConstraintLayout instructionFixedLayout, @NonNull TextView instructionHeading,
      @NonNull LinearGradientView lgv, @NonNull ImageView medicamentInstructionArrowButton,
      @NonNull RefreshHeaderLayout refreshHeaderSearch, @NonNull RecyclerView rvConsultationList,
      @NonNull RecyclerView rvConsultationListFilter,
      @NonNull SmartRefreshLayout srlConsultationList, @NonNull ViewSwitcher vsConsultationList) {
    this.rootView = rootView;
    this.btnConsultationAuth = btnConsultationAuth;
    this.btnConsultationCatalog = btnConsultationCatalog;
    this.btnStateInstructionConsultation = btnStateInstructionConsultation;
    this.buttonCloseInstruction = buttonCloseInstruction;
    this.instructionFixedLayout = instructionFixedLayout;
    this.instructionHeading = instructionHeading;
    this.lgv = lgv;
    this.medicamentInstructionArrowButton = medicamentInstructionArrowButton;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvConsultationList = rvConsultationList;
    this.rvConsultationListFilter = rvConsultationListFilter;
    this.srlConsultationList = srlConsultationList;
    this.vsConsultationList = vsConsultationList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultationAppointmentListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build the root's layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultationAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because inflating with attach set to true would return the parent
    // rather than the fragment root, which bind needs. A parent, when given, still shapes the
    // root's layout params, and the next lines add the root to it when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_consultation_appointment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultationAppointmentListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss, leaving id set to that view's
    // id. For example, if btn_consultation_catalog is absent, the auth button lookup passes and id
    // holds R.id.btn_consultation_catalog when the break runs. The eleven later lookups never run,
    // so the exception names only the catalog button even if rv_consultation_list is also missing.
    missingId: {
      id = R.id.btn_consultation_auth;
      // findChildViewById returns its result through an unchecked generic cast. A view that has
      // this id but is of another class therefore fails with ClassCastException at this assignment
      // rather than returning null.
      LoadingButton btnConsultationAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationAuth == null) {
        break missingId;
      }

      id = R.id.btn_consultation_catalog;
      LoadingButton btnConsultationCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationCatalog == null) {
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

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.medicament_instruction_arrow_button;
      ImageView medicamentInstructionArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructionArrowButton == null) {
        break missingId;
      }

      id = R.id.refresh_header_search;
      RefreshHeaderLayout refreshHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderSearch == null) {
        break missingId;
      }

      id = R.id.rv_consultation_list;
      RecyclerView rvConsultationList = ViewBindings.findChildViewById(rootView, id);
      if (rvConsultationList == null) {
        break missingId;
      }

      id = R.id.rv_consultation_list_filter;
      RecyclerView rvConsultationListFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvConsultationListFilter == null) {
        break missingId;
      }

      id = R.id.srl_consultation_list;
      SmartRefreshLayout srlConsultationList = ViewBindings.findChildViewById(rootView, id);
      if (srlConsultationList == null) {
        break missingId;
      }

      id = R.id.vs_consultation_list;
      ViewSwitcher vsConsultationList = ViewBindings.findChildViewById(rootView, id);
      if (vsConsultationList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, matching getRoot's return type; a layout whose root is
      // another ViewGroup throws ClassCastException at this cast.
      return new FragmentConsultationAppointmentListBinding((FrameLayout) rootView,
          btnConsultationAuth, btnConsultationCatalog, btnStateInstructionConsultation,
          buttonCloseInstruction, instructionFixedLayout, instructionHeading, lgv,
          medicamentInstructionArrowButton, refreshHeaderSearch, rvConsultationList,
          rvConsultationListFilter, srlConsultationList, vsConsultationList);
    }
    // Reports the missing view by its resource name rather than the raw integer id, looked up
    // through the resources of the view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
