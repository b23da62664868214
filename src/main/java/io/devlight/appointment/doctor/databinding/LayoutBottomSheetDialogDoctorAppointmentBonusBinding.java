/*
 * Provides typed access to the layout_bottom_sheet_dialog_doctor_appointment_bonus layout. Its
 * root is a RoundedFrameLayout, and beneath it sit a LoyaltyCardsLayout, a NestedScrollView, a
 * LinearLayout, a TextView and a second RoundedFrameLayout. inflate creates the view tree and
 * passes it to bind, which can also be called on a root inflated elsewhere. bind resolves the five
 * descendants by ID in a fixed order and throws at the first one missing, so a partly built
 * binding is never returned.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.feature.loyalty.base.widget.custom.LoyaltyCardsLayout;

public final class LayoutBottomSheetDialogDoctorAppointmentBonusBinding implements ViewBinding {
  /**
   * The root is itself a RoundedFrameLayout, a different view from
   * vBsdDoctorAppointmentBonusHandle, which has the same type but is found by its own ID among the
   * descendants.
   */
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final LoyaltyCardsLayout lclBsdDoctorAppointmentLoyaltyCards;

  @NonNull
  public final LinearLayout llBsdDoctorAppointmentBonusTopContent;

  @NonNull
  public final NestedScrollView nsvBsdDoctorAppointmentLoyaltyCards;

  @NonNull
  public final TextView txtBsdDoctorAppointmentBonusesAvailable;

  @NonNull
  public final RoundedFrameLayout vBsdDoctorAppointmentBonusHandle;

  private LayoutBottomSheetDialogDoctorAppointmentBonusBinding(
      @NonNull RoundedFrameLayout rootView,
      @NonNull LoyaltyCardsLayout lclBsdDoctorAppointmentLoyaltyCards,
      @NonNull LinearLayout llBsdDoctorAppointmentBonusTopContent,
      @NonNull NestedScrollView nsvBsdDoctorAppointmentLoyaltyCards,
      @NonNull TextView txtBsdDoctorAppointmentBonusesAvailable,
      @NonNull RoundedFrameLayout vBsdDoctorAppointmentBonusHandle) {
    this.rootView = rootView;
    this.lclBsdDoctorAppointmentLoyaltyCards = lclBsdDoctorAppointmentLoyaltyCards;
    this.llBsdDoctorAppointmentBonusTopContent = llBsdDoctorAppointmentBonusTopContent;
    this.nsvBsdDoctorAppointmentLoyaltyCards = nsvBsdDoctorAppointmentLoyaltyCards;
    this.txtBsdDoctorAppointmentBonusesAvailable = txtBsdDoctorAppointmentBonusesAvailable;
    this.vBsdDoctorAppointmentBonusHandle = vBsdDoctorAppointmentBonusHandle;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetDialogDoctorAppointmentBonusBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: a container's layout params are not applied, and the caller must attach the
    // returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetDialogDoctorAppointmentBonusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view explicitly keeps the inflated root as
    // the value passed to bind. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_dialog_doctor_appointment_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetDialogDoctorAppointmentBonusBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still holds the ID whose view was null.
    int id;
    missingId: {
      id = R.id.lcl_bsd_doctor_appointment_loyalty_cards;
      // Lookups run in this fixed order and stop at the first null, so if two IDs are missing,
      // only the earlier one is reported.
      LoyaltyCardsLayout lclBsdDoctorAppointmentLoyaltyCards = ViewBindings.findChildViewById(rootView, id);
      if (lclBsdDoctorAppointmentLoyaltyCards == null) {
        break missingId;
      }

      id = R.id.ll_bsd_doctor_appointment_bonus_top_content;
      LinearLayout llBsdDoctorAppointmentBonusTopContent = ViewBindings.findChildViewById(rootView, id);
      if (llBsdDoctorAppointmentBonusTopContent == null) {
        break missingId;
      }

      id = R.id.nsv_bsd_doctor_appointment_loyalty_cards;
      NestedScrollView nsvBsdDoctorAppointmentLoyaltyCards = ViewBindings.findChildViewById(rootView, id);
      if (nsvBsdDoctorAppointmentLoyaltyCards == null) {
        break missingId;
      }

      id = R.id.txt_bsd_doctor_appointment_bonuses_available;
      TextView txtBsdDoctorAppointmentBonusesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtBsdDoctorAppointmentBonusesAvailable == null) {
        break missingId;
      }

      id = R.id.v_bsd_doctor_appointment_bonus_handle;
      RoundedFrameLayout vBsdDoctorAppointmentBonusHandle = ViewBindings.findChildViewById(rootView, id);
      if (vBsdDoctorAppointmentBonusHandle == null) {
        break missingId;
      }

      // The cast to RoundedFrameLayout assumes the layout root has that type; any other root
      // raises ClassCastException.
      return new LayoutBottomSheetDialogDoctorAppointmentBonusBinding((RoundedFrameLayout) rootView,
          lclBsdDoctorAppointmentLoyaltyCards, llBsdDoctorAppointmentBonusTopContent,
          nsvBsdDoctorAppointmentLoyaltyCards, txtBsdDoctorAppointmentBonusesAvailable,
          vBsdDoctorAppointmentBonusHandle);
    }
    // Turns the numeric ID into a readable name, such as
    // package:id/nsv_bsd_doctor_appointment_loyalty_cards when the scroll view lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
