/*
 * Holds final references to the thirteen views of the layout
 * activity_doctor_feedback_create_confirm_sms: a LinearLayout root plus twelve children found by
 * id. Callers get an instance from an inflate overload, which inflates the layout and passes the
 * new tree to bind, or they call bind on a tree inflated elsewhere. bind looks up every child
 * before it builds anything. An instance therefore exists only when all twelve children were found
 * and the root is a LinearLayout; otherwise bind throws and nothing is returned. The references
 * are final, so each keeps pointing at the same view for the life of the binding.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.TextSwitcher;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout;
import io.devlight.maintab.R;

/**
 * Implementing ViewBinding lets code that only knows the interface reach this layout's root
 * through getRoot.
 */
public final class ActivityDoctorFeedbackCreateConfirmSmsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to LinearLayout, the same type bind casts the incoming root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton btnDoctorFeedbackCreateConfirmAction;

  @NonNull
  public final LoadingButton btnDoctorFeedbackCreateConfirmToolbarAction;

  @NonNull
  public final InputLayout ilDoctorFeedbackCreateConfirmPhone;

  @NonNull
  public final NestedScrollView nsvDoctorFeedbackCreateConfirm;

  @NonNull
  public final SmsInputLayout silDoctorFeedbackCreateConfirmSms;

  @NonNull
  public final TextSwitcher tsDoctorFeedbackCreateConfirmDescription;

  @NonNull
  public final TextSwitcher tsDoctorFeedbackCreateConfirmTitle;

  @NonNull
  public final TextView txtDoctorFeedbackCreateConfirmToolbarTimer;

  @NonNull
  public final FrameLayout vgDoctorFeedbackCreateConfirmAction;

  @NonNull
  public final LinearLayout vgDoctorFeedbackCreateConfirmToolbar;

  @NonNull
  public final FrameLayout vgDoctorFeedbackCreateConfirmToolbarAction;

  private ActivityDoctorFeedbackCreateConfirmSmsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull LoadingButton btnDoctorFeedbackCreateConfirmAction,
      @NonNull LoadingButton btnDoctorFeedbackCreateConfirmToolbarAction,
      @NonNull InputLayout ilDoctorFeedbackCreateConfirmPhone,
      @NonNull NestedScrollView nsvDoctorFeedbackCreateConfirm,
      @NonNull SmsInputLayout silDoctorFeedbackCreateConfirmSms,
      @NonNull TextSwitcher tsDoctorFeedbackCreateConfirmDescription,
      @NonNull TextSwitcher tsDoctorFeedbackCreateConfirmTitle,
      @NonNull TextView txtDoctorFeedbackCreateConfirmToolbarTimer,
      @NonNull FrameLayout vgDoctorFeedbackCreateConfirmAction,
      @NonNull LinearLayout vgDoctorFeedbackCreateConfirmToolbar,
      @NonNull FrameLayout vgDoctorFeedbackCreateConfirmToolbarAction) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDoctorFeedbackCreateConfirmAction = btnDoctorFeedbackCreateConfirmAction;
    this.btnDoctorFeedbackCreateConfirmToolbarAction = btnDoctorFeedbackCreateConfirmToolbarAction;
    this.ilDoctorFeedbackCreateConfirmPhone = ilDoctorFeedbackCreateConfirmPhone;
    this.nsvDoctorFeedbackCreateConfirm = nsvDoctorFeedbackCreateConfirm;
    this.silDoctorFeedbackCreateConfirmSms = silDoctorFeedbackCreateConfirmSms;
    this.tsDoctorFeedbackCreateConfirmDescription = tsDoctorFeedbackCreateConfirmDescription;
    this.tsDoctorFeedbackCreateConfirmTitle = tsDoctorFeedbackCreateConfirmTitle;
    this.txtDoctorFeedbackCreateConfirmToolbarTimer = txtDoctorFeedbackCreateConfirmToolbarTimer;
    this.vgDoctorFeedbackCreateConfirmAction = vgDoctorFeedbackCreateConfirmAction;
    this.vgDoctorFeedbackCreateConfirmToolbar = vgDoctorFeedbackCreateConfirmToolbar;
    this.vgDoctorFeedbackCreateConfirmToolbarAction = vgDoctorFeedbackCreateConfirmToolbarAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorFeedbackCreateConfirmSmsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams for, so the root's
    // layout attributes from the XML are not applied and the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorFeedbackCreateConfirmSmsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can turn the root's layout attributes into
    // LayoutParams of the parent's type; attaching stays false here and is done by hand below, so
    // root is the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.activity_doctor_feedback_create_confirm_sms, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; with
    // false, a null parent is accepted and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups and the root cast happen after any attaching, so if bind throws, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout, whether inflated here or elsewhere; a root
   * of another type throws ClassCastException at the constructor call, but only after all twelve
   * lookups succeed.
   */
  @NonNull
  public static ActivityDoctorFeedbackCreateConfirmSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its resource id in id before searching, so a break out of this block leaves
    // id naming the view that was not found, and the lines after the block report it. Checks run
    // in field order and stop at the first miss, so only one id is reported even when several are
    // absent.
    missingId: {
      id = R.id.btn_back;
      // ViewBindings.findChildViewById returns null when no view under rootView has the id, and
      // the check turns that into a break; a view with the id but of another class throws
      // ClassCastException at the assignment instead.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_doctor_feedback_create_confirm_action;
      LoadingButton btnDoctorFeedbackCreateConfirmAction = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateConfirmAction == null) {
        break missingId;
      }

      id = R.id.btn_doctor_feedback_create_confirm_toolbar_action;
      LoadingButton btnDoctorFeedbackCreateConfirmToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateConfirmToolbarAction == null) {
        break missingId;
      }

      id = R.id.il_doctor_feedback_create_confirm_phone;
      InputLayout ilDoctorFeedbackCreateConfirmPhone = ViewBindings.findChildViewById(rootView, id);
      if (ilDoctorFeedbackCreateConfirmPhone == null) {
        break missingId;
      }

      id = R.id.nsv_doctor_feedback_create_confirm;
      NestedScrollView nsvDoctorFeedbackCreateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (nsvDoctorFeedbackCreateConfirm == null) {
        break missingId;
      }

      id = R.id.sil_doctor_feedback_create_confirm_sms;
      SmsInputLayout silDoctorFeedbackCreateConfirmSms = ViewBindings.findChildViewById(rootView, id);
      if (silDoctorFeedbackCreateConfirmSms == null) {
        break missingId;
      }

      id = R.id.ts_doctor_feedback_create_confirm_description;
      TextSwitcher tsDoctorFeedbackCreateConfirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (tsDoctorFeedbackCreateConfirmDescription == null) {
        break missingId;
      }

      id = R.id.ts_doctor_feedback_create_confirm_title;
      TextSwitcher tsDoctorFeedbackCreateConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsDoctorFeedbackCreateConfirmTitle == null) {
        break missingId;
      }

      id = R.id.txt_doctor_feedback_create_confirm_toolbar_timer;
      TextView txtDoctorFeedbackCreateConfirmToolbarTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorFeedbackCreateConfirmToolbarTimer == null) {
        break missingId;
      }

      id = R.id.vg_doctor_feedback_create_confirm_action;
      FrameLayout vgDoctorFeedbackCreateConfirmAction = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorFeedbackCreateConfirmAction == null) {
        break missingId;
      }

      id = R.id.vg_doctor_feedback_create_confirm_toolbar;
      LinearLayout vgDoctorFeedbackCreateConfirmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorFeedbackCreateConfirmToolbar == null) {
        break missingId;
      }

      id = R.id.vg_doctor_feedback_create_confirm_toolbar_action;
      FrameLayout vgDoctorFeedbackCreateConfirmToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorFeedbackCreateConfirmToolbarAction == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view, so every argument is non-null here.
      return new ActivityDoctorFeedbackCreateConfirmSmsBinding((LinearLayout) rootView, btnBack,
          btnDoctorFeedbackCreateConfirmAction, btnDoctorFeedbackCreateConfirmToolbarAction,
          ilDoctorFeedbackCreateConfirmPhone, nsvDoctorFeedbackCreateConfirm,
          silDoctorFeedbackCreateConfirmSms, tsDoctorFeedbackCreateConfirmDescription,
          tsDoctorFeedbackCreateConfirmTitle, txtDoctorFeedbackCreateConfirmToolbarTimer,
          vgDoctorFeedbackCreateConfirmAction, vgDoctorFeedbackCreateConfirmToolbar,
          vgDoctorFeedbackCreateConfirmToolbarAction);
    }
    // Example: if btn_back is found but btn_doctor_feedback_create_confirm_action is absent, id
    // holds the latter, and getResourceName gives its
    // package:id/btn_doctor_feedback_create_confirm_action form, which is appended after Missing
    // required view with ID: in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
