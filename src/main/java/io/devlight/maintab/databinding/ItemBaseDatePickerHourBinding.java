/*
 * Binds one required CheckableTextView inside a CheckableFrameLayout root. inflate creates the
 * layout and passes it to bind, which returns the binding or throws a NullPointerException naming
 * the missing id.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.devlight.maintab.R;

/**
 * Views of R.layout.item_base_date_picker_hour.
 */
public final class ItemBaseDatePickerHourBinding implements ViewBinding {
  @NonNull
  private final io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout rootView;

  @NonNull
  public final io.devlight.core.platform.widget.custom.cb.CheckableTextView txtItemAppointmentDatePickerHour;

  private ItemBaseDatePickerHourBinding(@NonNull io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout rootView, @NonNull io.devlight.core.platform.widget.custom.cb.CheckableTextView txtItemAppointmentDatePickerHour) {
    this.rootView = rootView;
    this.txtItemAppointmentDatePickerHour = txtItemAppointmentDatePickerHour;
  }

  @Override
  @NonNull
  public io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseDatePickerHourBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the item is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseDatePickerHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. When attachToParent is true, the root is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_base_date_picker_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseDatePickerHourBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required, so a break can happen here alone.
    missingId: {
      id = R.id.txt_item_appointment_date_picker_hour;
      io.devlight.core.platform.widget.custom.cb.CheckableTextView txtItemAppointmentDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentDatePickerHour == null) {
        break missingId;
      }
      // Casts the root to CheckableFrameLayout; any other root type throws ClassCastException.
      return new ItemBaseDatePickerHourBinding((io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout) rootView, txtItemAppointmentDatePickerHour);
    }
    // The message ends in the resource name, such as id/txt_item_appointment_date_picker_hour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
