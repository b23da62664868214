/*
 * Holds typed references to one hour cell layout, whose root is a CheckableFrameLayout wrapping a
 * CheckableTextView. inflate builds the layout and passes its root to bind. bind casts the root
 * and looks up the single required child, throwing with the child's resource name if it is absent.
 */
package io.devlight.datepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableTextView;
import io.devlight.datepicker.R;

/** @noinspection ALL */
public final class ItemBaseDatePickerHourBinding implements ViewBinding {
  private final CheckableFrameLayout rootView;

  /**
   * The same object as rootView, because bind fills both fields from the one root view.
   */
  public final CheckableFrameLayout cflItemDatePickerHour;

  public final CheckableTextView txtItemAppointmentDatePickerHour;

  private ItemBaseDatePickerHourBinding(CheckableFrameLayout rootView,
      CheckableFrameLayout cflItemDatePickerHour,
      CheckableTextView txtItemAppointmentDatePickerHour) {
    this.rootView = rootView;
    this.cflItemDatePickerHour = cflItemDatePickerHour;
    this.txtItemAppointmentDatePickerHour = txtItemAppointmentDatePickerHour;
  }

  @Override
  public @NonNull CheckableFrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemBaseDatePickerHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemBaseDatePickerHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_base_date_picker_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemBaseDatePickerHourBinding bind(@NonNull View rootView) {
    // The root itself serves as this field, so nothing is looked up. A root of any other type
    // throws ClassCastException here, before the child search.
    CheckableFrameLayout cflItemDatePickerHour = (CheckableFrameLayout) rootView;

    int id = R.id.txt_item_appointment_date_picker_hour;
    CheckableTextView txtItemAppointmentDatePickerHour = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labeled block; a missing child throws right here.
    if (txtItemAppointmentDatePickerHour == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Passes the root twice, once as the view returned by getRoot and once as the checkable frame
    // field.
    return new ItemBaseDatePickerHourBinding((CheckableFrameLayout) rootView, cflItemDatePickerHour,
        txtItemAppointmentDatePickerHour);
  }
}
