/*
 * Wraps the SMS confirmation layout in one object holding its root LinearLayout and nine child
 * views. Both inflate overloads end in bind, and callers may also pass an already inflated view to
 * bind directly. bind looks up every child by id under the root and builds the binding only when
 * all of them exist. Otherwise it throws a NullPointerException naming the first id it could not
 * find. The fields are final, so the references never change after bind returns.
 */
package io.devlight.appointment.doctor.databinding;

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

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout;

public final class ActivityAppointmentCreateConfirmSmsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts its argument to it; getRoot hands back this same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnAppointmentCreateConfirmSms;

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

  /**
   * Private, so bind is the single path that creates an instance, and every view argument has
   * already passed a null check there.
   */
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
  public static ActivityAppointmentCreateConfirmSmsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentCreateConfirmSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the layout's own root rather than parent; a
    // given parent still supplies the root's layout params. Passing true would return parent, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_appointment_create_confirm_sms, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentCreateConfirmSmsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skips the return, and falls through to the
    // throw with id still holding the missing id.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several views are
      // absent only the earliest one in this sequence is reported.
      id = R.id.btn_appointment_create_confirm_sms;
      // findChildViewById searches below rootView for the id and yields null when nothing matches.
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

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if bind
      // was given a view that is not a LinearLayout, such as an inner view instead of the layout
      // root.
      return new ActivityAppointmentCreateConfirmSmsBinding((LinearLayout) rootView,
          btnAppointmentCreateConfirmSms, btnAppointmentCreateConfirmSmsToolbarAction, btnBack,
          silAppointmentCreateConfirmSms, txtAppointmentCreateConfirmSmsDescription,
          txtAppointmentCreateConfirmSmsToolbarTimer, vgAppointmentCreateConfirmSmsAction,
          vgAppointmentCreateConfirmSmsToolbar, vgAppointmentCreateConfirmSmsToolbarAction);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing back button
    // is reported by its btn_back entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
