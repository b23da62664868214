/*
 * Binds the item_doctor_clinic_service_bonus_component layout: a FrameLayout root with one
 * android.widget.TextView. bind performs the single lookup and wraps the result.
 * ItemDoctorClinicBinding calls it for its included bonus view.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.maintab.R;

public final class ItemDoctorClinicServiceBonusComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This uses android.widget.TextView, unlike the hours and service components, which use the core
   * platform TextView.
   */
  @NonNull
  public final TextView txtDoctorClinicServiceBonusValue;

  private ItemDoctorClinicServiceBonusComponentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView txtDoctorClinicServiceBonusValue) {
    this.rootView = rootView;
    this.txtDoctorClinicServiceBonusValue = txtDoctorClinicServiceBonusValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorClinicServiceBonusComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorClinicServiceBonusComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doctor_clinic_service_bonus_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorClinicServiceBonusComponentBinding bind(@NonNull View rootView) {
    // There is only one lookup, so whenever the block is broken out of, id names
    // txt_doctor_clinic_service_bonus_value.
    int id;
    missingId: {
      id = R.id.txt_doctor_clinic_service_bonus_value;
      TextView txtDoctorClinicServiceBonusValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorClinicServiceBonusValue == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the text view is found, so a wrong root type surfaces
      // as ClassCastException rather than the missing-view message.
      return new ItemDoctorClinicServiceBonusComponentBinding((FrameLayout) rootView,
          txtDoctorClinicServiceBonusValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
