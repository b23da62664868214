/*
 * Binds the activity_appointment_create_confirm_sms layout, whose root is a LinearLayout, to nine
 * typed child references. Callers either inflate the layout, which creates the tree and then
 * delegates to bind, or call bind directly on an existing tree. bind resolves the children one at
 * a time and either builds a complete binding or throws. The two LoadingButtons are separate
 * fields resolved from different ids, so each must exist on its own.
 */
package io.devlight.appointment.laboratory.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.laboratory.create.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout;

public final class ActivityAppointmentCreateConfirmSmsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnAppointmentCreateConfirmSms;

  /**
   * Resolved from its own id, separate from btnAppointmentCreateConfirmSms, so both buttons must
   * be present.
   */
  @NonNull
  public final LoadingButton btnAppointmentCreateConfirmSmsToolbarAction;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final SmsInputLayout silAppointmentCreateConfirmSms;

  @NonNull
  public final TextView txtAppointmentCreateConfirmSmsDescription;

  @NonNull
  public final TextView txtAppointmentCreateConfirmSmsToolbarTimer;

  @NonNull
  public final FrameLayout vgAppointmentCreateConfirmSmsAction;

  @NonNull
  public final LinearLayout vgAppointmentCreateConfirmSmsToolbar;

  @NonNull
  public final FrameLayout vgAppointmentCreateConfirmSmsToolbarAction;

  private ActivityAppointmentCreateConfirmSmsBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnAppointmentCreateConfirmSms,
      @NonNull LoadingButton btnAppointmentCreateConfirmSmsToolbarAction,
      @NonNull ImageView btnBack, @NonNull SmsInputLayout silAppointmentCreateConfirmSms,
      @NonNull TextView txtAppointmentCreateConfirmSmsDescription,
      @NonNull TextView txtAppointmentCreateConfirmSmsToolbarTimer,
      @NonNull FrameLayout vgAppointmentCreateConfirmSmsAction,
      @NonNull LinearLayout vgAppointmentCreateConfirmSmsToolbar,
      @NonNull FrameLayout vgAppointmentCreateConfirmSmsToolbarAction) {
    this.rootView = rootView;
    this.btnAppointmentCreateConfirmSms = btnAppointmentCreateConfirmSms;
    this.btnAppointmentCreateConfirmSmsToolbarAction = btnAppointmentCreateConfirmSmsToolbarAction;
    this.btnBack = btnBack;
    this.silAppointmentCreateConfirmSms = silAppointmentCreateConfirmSms;
    this.txtAppointmentCreateConfirmSmsDescription = txtAppointmentCreateConfirmSmsDescription;
    this.txtAppointmentCreateConfirmSmsToolbarTimer = txtAppointmentCreateConfirmSmsToolbarTimer;
    this.vgAppointmentCreateConfirmSmsAction = vgAppointmentCreateConfirmSmsAction;
    this.vgAppointmentCreateConfirmSmsToolbar = vgAppointmentCreateConfirmSmsToolbar;
    this.vgAppointmentCreateConfirmSmsToolbarAction = vgAppointmentCreateConfirmSmsToolbarAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentCreateConfirmSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root unattached and without parent layout params, which suits callers that
    // set it as content themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentCreateConfirmSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent, when given, only supplies layout params,
    // and attaching is done explicitly below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_appointment_create_confirm_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, so a layout missing a child fails here the same way as
    // a direct bind call.
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentCreateConfirmSmsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in the alphabetical order of the field names, not their order in the layout. If
    // both btn_back and txt_appointment_create_confirm_sms_description are missing, only btn_back
    // is reported, because its break comes first and id stops changing.
    missingId: {
      id = R.id.btn_appointment_create_confirm_sms;
      LoadingButton btnAppointmentCreateConfirmSms = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentCreateConfirmSms == null) {
        break missingId;
      }

      id = R.id.btn_appointment_create_confirm_sms_toolbar_action;
      LoadingButton btnAppointmentCreateConfirmSmsToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentCreateConfirmSmsToolbarAction == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.sil_appointment_create_confirm_sms;
      SmsInputLayout silAppointmentCreateConfirmSms = ViewBindings.findChildViewById(rootView, id);
      if (silAppointmentCreateConfirmSms == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_confirm_sms_description;
      TextView txtAppointmentCreateConfirmSmsDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateConfirmSmsDescription == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_confirm_sms_toolbar_timer;
      TextView txtAppointmentCreateConfirmSmsToolbarTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateConfirmSmsToolbarTimer == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_confirm_sms_action;
      FrameLayout vgAppointmentCreateConfirmSmsAction = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateConfirmSmsAction == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_confirm_sms_toolbar;
      LinearLayout vgAppointmentCreateConfirmSmsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateConfirmSmsToolbar == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_confirm_sms_toolbar_action;
      FrameLayout vgAppointmentCreateConfirmSmsToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateConfirmSmsToolbarAction == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root cast fails with ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityAppointmentCreateConfirmSmsBinding((LinearLayout) rootView,
          btnAppointmentCreateConfirmSms, btnAppointmentCreateConfirmSmsToolbarAction, btnBack,
          silAppointmentCreateConfirmSms, txtAppointmentCreateConfirmSmsDescription,
          txtAppointmentCreateConfirmSmsToolbarTimer, vgAppointmentCreateConfirmSmsAction,
          vgAppointmentCreateConfirmSmsToolbar, vgAppointmentCreateConfirmSmsToolbarAction);
    }
    // Runs only after a break, so the success path never touches Resources. It turns the last id
    // assigned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, not a custom type, so callers catching this
    // must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
