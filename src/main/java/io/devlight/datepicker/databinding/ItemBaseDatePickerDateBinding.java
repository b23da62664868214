/*
 * Holds typed references to the views of one date cell layout: a LinearLayout root containing a
 * checkable day text, a day name text and a plain marker view. inflate builds the layout and
 * passes its root to bind. bind finds all three children by ID and fails with the resource name of
 * the first one it cannot find.
 */
package io.devlight.datepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.cb.CheckableTextView;
import io.devlight.datepicker.R;

/** @noinspection ALL */
public final class ItemBaseDatePickerDateBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout, so a different root type fails with a
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final CheckableTextView txtItemAppointmentDatePickerDay;

  public final TextView txtItemAppointmentDatePickerNameDay;

  /**
   * Typed as plain View, so any view type with this ID is accepted.
   */
  public final View vItemAppointmentDatePickerHasAppointment;

  private ItemBaseDatePickerDateBinding(LinearLayout rootView,
      CheckableTextView txtItemAppointmentDatePickerDay,
      TextView txtItemAppointmentDatePickerNameDay,
      View vItemAppointmentDatePickerHasAppointment) {
    this.rootView = rootView;
    this.txtItemAppointmentDatePickerDay = txtItemAppointmentDatePickerDay;
    this.txtItemAppointmentDatePickerNameDay = txtItemAppointmentDatePickerNameDay;
    this.vItemAppointmentDatePickerHasAppointment = vItemAppointmentDatePickerHasAppointment;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemBaseDatePickerDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemBaseDatePickerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating with false, so the cell root and not the parent reaches
    // bind. attachToParent set to true with a null parent throws.
    View root = inflater.inflate(R.layout.item_base_date_picker_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemBaseDatePickerDateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the child that was not found.
    missingId: {
      id = R.id.txt_item_appointment_date_picker_day;
      CheckableTextView txtItemAppointmentDatePickerDay = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentDatePickerDay == null) {
        break missingId;
      }

      id = R.id.txt_item_appointment_date_picker_name_day;
      TextView txtItemAppointmentDatePickerNameDay = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentDatePickerNameDay == null) {
        break missingId;
      }

      id = R.id.v_item_appointment_date_picker_has_appointment;
      View vItemAppointmentDatePickerHasAppointment = ViewBindings.findChildViewById(rootView, id);
      if (vItemAppointmentDatePickerHasAppointment == null) {
        break missingId;
      }

      // Built only after all three lookups returned views.
      return new ItemBaseDatePickerDateBinding((LinearLayout) rootView, txtItemAppointmentDatePickerDay,
          txtItemAppointmentDatePickerNameDay, vItemAppointmentDatePickerHasAppointment);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
