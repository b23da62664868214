/*
 * Wraps the layout_appointment_create_tac_component layout, giving typed access to two
 * LoadingButton views and a CheckableFrameLayout beneath a LinearLayout root. Both inflate
 * overloads end in bind. bind looks the three views up in declaration order and either builds the
 * binding or throws naming the first absent ID. Nothing here reacts to clicks or checked state;
 * callers attach that behaviour through the public fields.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;

public final class LayoutAppointmentCreateTacComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnAppointmentCreatePrivacyPolicy;

  @NonNull
  public final LoadingButton btnAppointmentCreateServiceRules;

  @NonNull
  public final CheckableFrameLayout cbAppointmentCreateTac;

  /**
   * Private: only bind creates instances, after it has shown that all three views exist.
   */
  private LayoutAppointmentCreateTacComponentBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnAppointmentCreatePrivacyPolicy,
      @NonNull LoadingButton btnAppointmentCreateServiceRules,
      @NonNull CheckableFrameLayout cbAppointmentCreateTac) {
    this.rootView = rootView;
    this.btnAppointmentCreatePrivacyPolicy = btnAppointmentCreatePrivacyPolicy;
    this.btnAppointmentCreateServiceRules = btnAppointmentCreateServiceRules;
    this.cbAppointmentCreateTac = cbAppointmentCreateTac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppointmentCreateTacComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppointmentCreateTacComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply while keeping
    // the inflated view as the return value. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_appointment_create_tac_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppointmentCreateTacComponentBinding bind(@NonNull View rootView) {
    // viewId tracks the ID being looked up so the error below names the exact one missing. For
    // example, if only cb_appointment_create_tac is absent, both buttons resolve and the exception
    // names that ID.
    int viewId;
    missingId: {
      viewId = R.id.btn_appointment_create_privacy_policy;
      LoadingButton btnAppointmentCreatePrivacyPolicy = ViewBindings.findChildViewById(rootView, viewId);
      if (btnAppointmentCreatePrivacyPolicy == null) {
        break missingId;
      }

      viewId = R.id.btn_appointment_create_service_rules;
      LoadingButton btnAppointmentCreateServiceRules = ViewBindings.findChildViewById(rootView, viewId);
      if (btnAppointmentCreateServiceRules == null) {
        break missingId;
      }

      viewId = R.id.cb_appointment_create_tac;
      CheckableFrameLayout cbAppointmentCreateTac = ViewBindings.findChildViewById(rootView, viewId);
      if (cbAppointmentCreateTac == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. The buttons and the checkable layout must sit beneath
      // it, since findChildViewById does not match the root itself.
      return new LayoutAppointmentCreateTacComponentBinding((LinearLayout) rootView,
          btnAppointmentCreatePrivacyPolicy, btnAppointmentCreateServiceRules, cbAppointmentCreateTac);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
