/*
 * Binds the SMS confirmation layout, R.layout.activity_laboratory_feedback_create_confirm_sms, to
 * twelve typed child views; its root is a LinearLayout. inflate creates the tree, attaches it to a
 * parent only on request, and hands the root to bind. bind finds each required view by id in
 * alphabetical order and calls the private constructor only once all twelve are present. If any
 * lookup returns null, the labeled block is left early and a NullPointerException names the
 * resource of that first missing id.
 */
package io.devlight.laboratory.feedback.confirmsms.databinding;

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
import io.devlight.laboratory.feedback.confirmsms.R;

public final class ActivityLaboratoryFeedbackCreateConfirmSmsBinding implements ViewBinding {
  /**
   * A LinearLayout, matching the cast in bind; a layout with another root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton btnLaboratoryFeedbackCreateConfirmAction;

  /**
   * Two LoadingButton fields come from separate ids, and both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final LoadingButton btnLaboratoryFeedbackCreateConfirmToolbarAction;

  @NonNull
  public final InputLayout ilLaboratoryFeedbackCreateConfirmPhone;

  @NonNull
  public final NestedScrollView nsvLaboratoryFeedbackCreateConfirm;

  @NonNull
  public final SmsInputLayout silLaboratoryFeedbackCreateConfirmSms;

  /**
   * Both TextSwitcher fields use the shared widget class, not android.widget.TextSwitcher, so the
   * layout must declare that custom class for these ids.
   */
  @NonNull
  public final TextSwitcher tsLaboratoryFeedbackCreateConfirmDescription;

  @NonNull
  public final TextSwitcher tsLaboratoryFeedbackCreateConfirmTitle;

  @NonNull
  public final TextView txtLaboratoryFeedbackCreateConfirmToolbarTimer;

  @NonNull
  public final FrameLayout vgLaboratoryFeedbackCreateConfirmAction;

  @NonNull
  public final LinearLayout vgLaboratoryFeedbackCreateConfirmToolbar;

  @NonNull
  public final FrameLayout vgLaboratoryFeedbackCreateConfirmToolbarAction;

  /**
   * Called only from bind with twelve non-null views, so callers never receive a partly filled
   * binding.
   */
  private ActivityLaboratoryFeedbackCreateConfirmSmsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull LoadingButton btnLaboratoryFeedbackCreateConfirmAction,
      @NonNull LoadingButton btnLaboratoryFeedbackCreateConfirmToolbarAction,
      @NonNull InputLayout ilLaboratoryFeedbackCreateConfirmPhone,
      @NonNull NestedScrollView nsvLaboratoryFeedbackCreateConfirm,
      @NonNull SmsInputLayout silLaboratoryFeedbackCreateConfirmSms,
      @NonNull TextSwitcher tsLaboratoryFeedbackCreateConfirmDescription,
      @NonNull TextSwitcher tsLaboratoryFeedbackCreateConfirmTitle,
      @NonNull TextView txtLaboratoryFeedbackCreateConfirmToolbarTimer,
      @NonNull FrameLayout vgLaboratoryFeedbackCreateConfirmAction,
      @NonNull LinearLayout vgLaboratoryFeedbackCreateConfirmToolbar,
      @NonNull FrameLayout vgLaboratoryFeedbackCreateConfirmToolbarAction) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLaboratoryFeedbackCreateConfirmAction = btnLaboratoryFeedbackCreateConfirmAction;
    this.btnLaboratoryFeedbackCreateConfirmToolbarAction = btnLaboratoryFeedbackCreateConfirmToolbarAction;
    this.ilLaboratoryFeedbackCreateConfirmPhone = ilLaboratoryFeedbackCreateConfirmPhone;
    this.nsvLaboratoryFeedbackCreateConfirm = nsvLaboratoryFeedbackCreateConfirm;
    this.silLaboratoryFeedbackCreateConfirmSms = silLaboratoryFeedbackCreateConfirmSms;
    this.tsLaboratoryFeedbackCreateConfirmDescription = tsLaboratoryFeedbackCreateConfirmDescription;
    this.tsLaboratoryFeedbackCreateConfirmTitle = tsLaboratoryFeedbackCreateConfirmTitle;
    this.txtLaboratoryFeedbackCreateConfirmToolbarTimer = txtLaboratoryFeedbackCreateConfirmToolbarTimer;
    this.vgLaboratoryFeedbackCreateConfirmAction = vgLaboratoryFeedbackCreateConfirmAction;
    this.vgLaboratoryFeedbackCreateConfirmToolbar = vgLaboratoryFeedbackCreateConfirmToolbar;
    this.vgLaboratoryFeedbackCreateConfirmToolbarAction = vgLaboratoryFeedbackCreateConfirmToolbarAction;
  }

  /**
   * Returns the LinearLayout handed to bind; the narrow return type spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no parent layout params and stays detached.
   */
  @NonNull
  public static ActivityLaboratoryFeedbackCreateConfirmSmsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaboratoryFeedbackCreateConfirmSmsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params while
    // still returning the root itself rather than parent.
    View root = inflater.inflate(R.layout.activity_laboratory_feedback_create_confirm_sms, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, before any binding is
    // attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws only after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLaboratoryFeedbackCreateConfirmSmsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Each break skips the constructor call below and falls through to the throw, with id still
    // holding the failed lookup.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_laboratory_feedback_create_confirm_action;
      // The lookup's generic result is cast to LoadingButton at this assignment; a view of another
      // type under this id throws ClassCastException rather than the missing-view exception.
      LoadingButton btnLaboratoryFeedbackCreateConfirmAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryFeedbackCreateConfirmAction == null) {
        break missingId;
      }

      id = R.id.btn_laboratory_feedback_create_confirm_toolbar_action;
      LoadingButton btnLaboratoryFeedbackCreateConfirmToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryFeedbackCreateConfirmToolbarAction == null) {
        break missingId;
      }

      id = R.id.il_laboratory_feedback_create_confirm_phone;
      InputLayout ilLaboratoryFeedbackCreateConfirmPhone = ViewBindings.findChildViewById(rootView, id);
      if (ilLaboratoryFeedbackCreateConfirmPhone == null) {
        break missingId;
      }

      id = R.id.nsv_laboratory_feedback_create_confirm;
      NestedScrollView nsvLaboratoryFeedbackCreateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (nsvLaboratoryFeedbackCreateConfirm == null) {
        break missingId;
      }

      id = R.id.sil_laboratory_feedback_create_confirm_sms;
      SmsInputLayout silLaboratoryFeedbackCreateConfirmSms = ViewBindings.findChildViewById(rootView, id);
      if (silLaboratoryFeedbackCreateConfirmSms == null) {
        break missingId;
      }

      id = R.id.ts_laboratory_feedback_create_confirm_description;
      TextSwitcher tsLaboratoryFeedbackCreateConfirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (tsLaboratoryFeedbackCreateConfirmDescription == null) {
        break missingId;
      }

      id = R.id.ts_laboratory_feedback_create_confirm_title;
      TextSwitcher tsLaboratoryFeedbackCreateConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsLaboratoryFeedbackCreateConfirmTitle == null) {
        break missingId;
      }

      id = R.id.txt_laboratory_feedback_create_confirm_toolbar_timer;
      TextView txtLaboratoryFeedbackCreateConfirmToolbarTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtLaboratoryFeedbackCreateConfirmToolbarTimer == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_feedback_create_confirm_action;
      FrameLayout vgLaboratoryFeedbackCreateConfirmAction = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryFeedbackCreateConfirmAction == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_feedback_create_confirm_toolbar;
      LinearLayout vgLaboratoryFeedbackCreateConfirmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryFeedbackCreateConfirmToolbar == null) {
        break missingId;
      }

      // This is the last lookup in alphabetical order. If both
      // il_laboratory_feedback_create_confirm_phone and this id are absent, the message names the
      // il id, since the check stops at the first null.
      id = R.id.vg_laboratory_feedback_create_confirm_toolbar_action;
      FrameLayout vgLaboratoryFeedbackCreateConfirmToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryFeedbackCreateConfirmToolbarAction == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind rejects a tree whose top view is another type,
      // even when every child id is found.
      return new ActivityLaboratoryFeedbackCreateConfirmSmsBinding((LinearLayout) rootView, btnBack,
          btnLaboratoryFeedbackCreateConfirmAction, btnLaboratoryFeedbackCreateConfirmToolbarAction,
          ilLaboratoryFeedbackCreateConfirmPhone, nsvLaboratoryFeedbackCreateConfirm,
          silLaboratoryFeedbackCreateConfirmSms, tsLaboratoryFeedbackCreateConfirmDescription,
          tsLaboratoryFeedbackCreateConfirmTitle, txtLaboratoryFeedbackCreateConfirmToolbarTimer,
          vgLaboratoryFeedbackCreateConfirmAction, vgLaboratoryFeedbackCreateConfirmToolbar,
          vgLaboratoryFeedbackCreateConfirmToolbarAction);
    }
    // getResourceName yields the full package:type/entry name, so the message shows a readable id
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
