/*
 * Holds typed references to the views of the fragment_appointment_detail_bonus layout, so callers
 * can reach them without looking them up by id. Both inflate overloads build the layout and pass
 * its root to bind. bind finds each required child by id and wraps the included bottom sheet in
 * its own binding. It then creates the instance through the private constructor. Every field is
 * final and set once, and a missing child raises an exception instead of leaving a null field, so
 * a finished binding always matches the tree it was built from.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.StickyNestedScrollView;
import io.devlight.feature.loyalty.base.widget.custom.LoyaltyBonusProgressLayout;

public final class FragmentAppointmentDetailBonusBinding implements ViewBinding {
  /**
   * The root is kept private and is reached through getRoot, which returns it typed as FrameLayout
   * rather than as a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout clAppointmentDetailBonus;

  @NonNull
  public final LoyaltyBonusProgressLayout lbplAppointmentDetailBonusBonuses;

  @NonNull
  public final StickyNestedScrollView nsvAppointmentDetailBonus;

  @NonNull
  public final SmartRefreshLayout srlDoctorAppointmentDetailBonus;

  @NonNull
  public final TextView txtAppointmentDetailBonusEarnedBonuses;

  @NonNull
  public final LinearLayout vAppointmentDetailBonusSummary;

  /**
   * This field holds a nested binding rather than a view, so the children of the bottom-sheet
   * include are reached through its own members.
   */
  @NonNull
  public final LayoutBottomSheetDialogDoctorAppointmentBonusBinding vgBottomSheetDialogDoctorAppointmentBonus;

  /**
   * The constructor is private, so instances come only from bind, which passes arguments only
   * after every lookup has succeeded.
   */
  private FragmentAppointmentDetailBonusBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout clAppointmentDetailBonus,
      @NonNull LoyaltyBonusProgressLayout lbplAppointmentDetailBonusBonuses,
      @NonNull StickyNestedScrollView nsvAppointmentDetailBonus,
      @NonNull SmartRefreshLayout srlDoctorAppointmentDetailBonus,
      @NonNull TextView txtAppointmentDetailBonusEarnedBonuses,
      @NonNull LinearLayout vAppointmentDetailBonusSummary,
      @NonNull LayoutBottomSheetDialogDoctorAppointmentBonusBinding vgBottomSheetDialogDoctorAppointmentBonus) {
    this.rootView = rootView;
    this.clAppointmentDetailBonus = clAppointmentDetailBonus;
    this.lbplAppointmentDetailBonusBonuses = lbplAppointmentDetailBonusBonuses;
    this.nsvAppointmentDetailBonus = nsvAppointmentDetailBonus;
    this.srlDoctorAppointmentDetailBonus = srlDoctorAppointmentDetailBonus;
    this.txtAppointmentDetailBonusEarnedBonuses = txtAppointmentDetailBonusEarnedBonuses;
    this.vAppointmentDetailBonusSummary = vAppointmentDetailBonusSummary;
    this.vgBottomSheetDialogDoctorAppointmentBonus = vgBottomSheetDialogDoctorAppointmentBonus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentDetailBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // With attachToParent false the null parent is never dereferenced, but the root also gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentDetailBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root instead of the
    // parent, which is the view bind needs. The parent still supplies layout params, and attaching
    // is done by hand below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_appointment_detail_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentDetailBonusBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw below. When all seven lookups succeed, the return leaves the method and the throw
    // never runs.
    missingId: {
      id = R.id.cl_appointment_detail_bonus;
      CoordinatorLayout clAppointmentDetailBonus = ViewBindings.findChildViewById(rootView, id);
      if (clAppointmentDetailBonus == null) {
        break missingId;
      }

      id = R.id.lbpl_appointment_detail_bonus_bonuses;
      LoyaltyBonusProgressLayout lbplAppointmentDetailBonusBonuses = ViewBindings.findChildViewById(rootView, id);
      if (lbplAppointmentDetailBonusBonuses == null) {
        break missingId;
      }

      id = R.id.nsv_appointment_detail_bonus;
      StickyNestedScrollView nsvAppointmentDetailBonus = ViewBindings.findChildViewById(rootView, id);
      if (nsvAppointmentDetailBonus == null) {
        break missingId;
      }

      id = R.id.srl_doctor_appointment_detail_bonus;
      SmartRefreshLayout srlDoctorAppointmentDetailBonus = ViewBindings.findChildViewById(rootView, id);
      if (srlDoctorAppointmentDetailBonus == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_bonus_earned_bonuses;
      TextView txtAppointmentDetailBonusEarnedBonuses = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailBonusEarnedBonuses == null) {
        break missingId;
      }

      id = R.id.v_appointment_detail_bonus_summary;
      LinearLayout vAppointmentDetailBonusSummary = ViewBindings.findChildViewById(rootView, id);
      if (vAppointmentDetailBonusSummary == null) {
        break missingId;
      }

      id = R.id.vg_bottom_sheet_dialog_doctor_appointment_bonus;
      // The include is looked up as a plain View and then handed to the bind method of its own
      // binding class.
      View vgBottomSheetDialogDoctorAppointmentBonus = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomSheetDialogDoctorAppointmentBonus == null) {
        break missingId;
      }
      LayoutBottomSheetDialogDoctorAppointmentBonusBinding binding_vgBottomSheetDialogDoctorAppointmentBonus = LayoutBottomSheetDialogDoctorAppointmentBonusBinding.bind(vgBottomSheetDialogDoctorAppointmentBonus);

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAppointmentDetailBonusBinding((FrameLayout) rootView,
          clAppointmentDetailBonus, lbplAppointmentDetailBonusBonuses, nsvAppointmentDetailBonus,
          srlDoctorAppointmentDetailBonus, txtAppointmentDetailBonusEarnedBonuses,
          vAppointmentDetailBonusSummary, binding_vgBottomSheetDialogDoctorAppointmentBonus);
    }
    // id still holds the first id that failed. For example, if the progress layout is absent, id
    // is R.id.lbpl_appointment_detail_bonus_bonuses, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
