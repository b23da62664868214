/*
 * Wraps the item_base_date_picker_hour layout. The inflate overloads load it detached, attach it
 * to a parent on request and pass the root to bind. bind looks up the single CheckableTextView
 * child and builds the binding. The root CheckableFrameLayout is held twice: once as rootView for
 * getRoot and once as the public cflItemDatePickerHour field.
 */
package io.devlight.pharmacy.delivery.courier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableTextView;
import io.devlight.pharmacy.delivery.courier.R;

public final class ItemBaseDatePickerHourBinding implements ViewBinding {
  private final CheckableFrameLayout rootView;

  /**
   * The root {@link CheckableFrameLayout} of the layout.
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
  public CheckableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseDatePickerHourBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from any parent until it is added
    // somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseDatePickerHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than parent,
    // which is what bind expects; parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_base_date_picker_hour, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so callers
      // that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseDatePickerHourBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // instead of the missing-view error.
    CheckableFrameLayout cflItemDatePickerHour = (CheckableFrameLayout) rootView;

    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.txt_item_appointment_date_picker_hour;
      CheckableTextView txtItemAppointmentDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentDatePickerHour == null) {
        break missingId;
      }

      return new ItemBaseDatePickerHourBinding((CheckableFrameLayout) rootView, cflItemDatePickerHour, txtItemAppointmentDatePickerHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example ending in
    // id/txt_item_appointment_date_picker_hour when that child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
