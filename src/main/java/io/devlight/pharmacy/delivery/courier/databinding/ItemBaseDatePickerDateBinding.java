/*
 * Holds typed references to the three views of the item_base_date_picker_date layout. inflate
 * inflates it without attaching, optionally adds it to a parent, and hands it to bind. bind looks
 * each view up by id in order and either builds the binding or throws NullPointerException naming
 * the first missing id.
 */
package io.devlight.pharmacy.delivery.courier.databinding;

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
import io.devlight.pharmacy.delivery.courier.R;

@SuppressWarnings("all")
public final class ItemBaseDatePickerDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the imported CheckableTextView rather than TextView, so callers reach its own members
   * without a cast.
   */
  @NonNull
  public final CheckableTextView txtItemAppointmentDatePickerDay;

  @NonNull
  public final TextView txtItemAppointmentDatePickerNameDay;

  /**
   * Declared as plain View, so bind accepts whatever view class the layout uses for this id, and
   * only View members are reachable without a cast.
   */
  @NonNull
  public final View vItemAppointmentDatePickerHasAppointment;

  private ItemBaseDatePickerDateBinding(@NonNull LinearLayout rootView,
      @NonNull CheckableTextView txtItemAppointmentDatePickerDay,
      @NonNull TextView txtItemAppointmentDatePickerNameDay,
      @NonNull View vItemAppointmentDatePickerHasAppointment) {
    this.rootView = rootView;
    this.txtItemAppointmentDatePickerDay = txtItemAppointmentDatePickerDay;
    this.txtItemAppointmentDatePickerNameDay = txtItemAppointmentDatePickerNameDay;
    this.vItemAppointmentDatePickerHasAppointment = vItemAppointmentDatePickerHasAppointment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseDatePickerDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseDatePickerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive LayoutParams. The add below is done
    // separately so bind gets the item root, and attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_base_date_picker_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseDatePickerDateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // id tracks the current lookup. If v_item_appointment_date_picker_has_appointment is missing,
    // the two earlier lookups succeed and the message names that third id.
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

      // rootView must be a LinearLayout, or this cast throws ClassCastException, which happens
      // only after all three lookups have succeeded.
      return new ItemBaseDatePickerDateBinding((LinearLayout) rootView, txtItemAppointmentDatePickerDay, txtItemAppointmentDatePickerNameDay, vItemAppointmentDatePickerHasAppointment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
