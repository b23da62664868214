/*
 * Binds the item_appointment_detail_bonus layout, whose LinearLayout root doubles as the container
 * field and holds one required status TextView. Both inflate methods lead into bind, which fails
 * with the missing ID if that TextView is absent.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;

public final class ItemAppointmentDetailBonusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns the root itself here instead of looking it up, so
   * both references point to one view.
   */
  @NonNull
  public final LinearLayout llItemBonusContainer;

  @NonNull
  public final TextView txtAppointmentDetailStatus;

  private ItemAppointmentDetailBonusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemBonusContainer, @NonNull TextView txtAppointmentDetailStatus) {
    this.rootView = rootView;
    this.llItemBonusContainer = llItemBonusContainer;
    this.txtAppointmentDetailStatus = txtAppointmentDetailStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentDetailBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentDetailBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, and attaching happens
    // below; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_appointment_detail_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentDetailBonusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the container, so no ID is recorded for it. A root of another type
      // fails this cast with ClassCastException.
      LinearLayout llItemBonusContainer = (LinearLayout) rootView;

      id = R.id.txt_appointment_detail_status;
      TextView txtAppointmentDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailStatus == null) {
        break missingId;
      }

      return new ItemAppointmentDetailBonusBinding((LinearLayout) rootView, llItemBonusContainer,
          txtAppointmentDetailStatus);
    }
    // Reached only when the status view is missing, in which case id holds
    // txt_appointment_detail_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
