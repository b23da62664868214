/*
 * Binds one row of the appointment cancel-reason list to typed view references. inflate builds the
 * row from its layout resource, attaches it to the parent only when asked, and hands the new root
 * to bind. bind looks up each required child by id and builds the immutable holder. The root view
 * also serves as the checkable container, so getRoot and cflItemAppointmentCancelReason return the
 * same object. A missing child makes bind throw with that child's resource name.
 */
package io.devlight.appointment.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.common.R;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;

public final class ItemAppointmentCancelReasonBinding implements ViewBinding {
  @NonNull
  private final CheckableFrameLayout rootView;

  @NonNull
  public final CheckableFrameLayout cflItemAppointmentCancelReason;

  @NonNull
  public final View dividerItemAppointmentCancelReason;

  @NonNull
  public final TextView txtItemAppointmentCancelReason;

  private ItemAppointmentCancelReasonBinding(@NonNull CheckableFrameLayout rootView,
      @NonNull CheckableFrameLayout cflItemAppointmentCancelReason,
      @NonNull View dividerItemAppointmentCancelReason,
      @NonNull TextView txtItemAppointmentCancelReason) {
    this.rootView = rootView;
    this.cflItemAppointmentCancelReason = cflItemAppointmentCancelReason;
    this.dividerItemAppointmentCancelReason = dividerItemAppointmentCancelReason;
    this.txtItemAppointmentCancelReason = txtItemAppointmentCancelReason;
  }

  @Override
  @NonNull
  public CheckableFrameLayout getRoot() {
    // Same instance as cflItemAppointmentCancelReason, since bind passes the root for both.
    return rootView;
  }

  @NonNull
  public static ItemAppointmentCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent, which bind
    // needs. The parent still supplies layout params, and attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.item_appointment_cancel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentCancelReasonBinding bind(@NonNull View rootView) {
    // The root is cast without a check, so a layout whose top view is another type fails here with
    // ClassCastException before any child lookup.
    CheckableFrameLayout cflItemAppointmentCancelReason = (CheckableFrameLayout) rootView;

    // On a missing child view, break out with its id kept for the error message.
    int id;
    // Lookups run in order, so when both children are absent the message names the divider, the
    // first one checked.
    missingId: {
      id = R.id.divider_item_appointment_cancel_reason;
      View dividerItemAppointmentCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (dividerItemAppointmentCancelReason == null) {
        break missingId;
      }

      id = R.id.txt_item_appointment_cancel_reason;
      TextView txtItemAppointmentCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentCancelReason == null) {
        break missingId;
      }

      return new ItemAppointmentCancelReasonBinding((CheckableFrameLayout) rootView,
          cflItemAppointmentCancelReason, dividerItemAppointmentCancelReason,
          txtItemAppointmentCancelReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
