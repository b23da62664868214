/*
 * Binds the item_doctor_clinic_hours_component layout, a FrameLayout holding a ProgressWheel, a
 * RecyclerView and a text view for errors. bind finds the three children in that order and fails
 * on the first absent one. ItemDoctorClinicBinding calls it on its included hours view.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.property.TextView;
import io.devlight.maintab.R;

public final class ItemDoctorClinicHoursComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressWheel pwItemDoctorHoursSpinner;

  @NonNull
  public final RecyclerView rvItemDoctorHours;

  /**
   * This is the core platform property TextView, not android.widget.TextView, so the view in the
   * layout must be of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView txtItemDoctorHoursError;

  private ItemDoctorClinicHoursComponentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressWheel pwItemDoctorHoursSpinner, @NonNull RecyclerView rvItemDoctorHours,
      @NonNull TextView txtItemDoctorHoursError) {
    this.rootView = rootView;
    this.pwItemDoctorHoursSpinner = pwItemDoctorHoursSpinner;
    this.rvItemDoctorHours = rvItemDoctorHours;
    this.txtItemDoctorHoursError = txtItemDoctorHoursError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorClinicHoursComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorClinicHoursComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so attaching happens only through addView below.
    View root = inflater.inflate(R.layout.item_doctor_clinic_hours_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorClinicHoursComponentBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the failed lookup.
    int id;
    // For example, if rv_item_doctor_hours is missing, the spinner lookup succeeds, id becomes
    // rv_item_doctor_hours and the message reports that name; txt_item_doctor_hours_error is never
    // checked.
    missingId: {
      id = R.id.pw_item_doctor_hours_spinner;
      ProgressWheel pwItemDoctorHoursSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwItemDoctorHoursSpinner == null) {
        break missingId;
      }

      id = R.id.rv_item_doctor_hours;
      RecyclerView rvItemDoctorHours = ViewBindings.findChildViewById(rootView, id);
      if (rvItemDoctorHours == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_hours_error;
      TextView txtItemDoctorHoursError = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorHoursError == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed.
      return new ItemDoctorClinicHoursComponentBinding((FrameLayout) rootView,
          pwItemDoctorHoursSpinner, rvItemDoctorHours, txtItemDoctorHoursError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
