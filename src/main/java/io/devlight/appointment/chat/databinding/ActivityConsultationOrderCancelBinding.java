/*
 * Binds the activity_consultation_order_cancel layout to nine typed fields over a FrameLayout
 * root. The fields mix platform widgets (two TextViews, a Spinner, a FrameLayout, a ViewSwitcher)
 * with CollapsingAppBarLayout, InputLayout, LoadingButton and LinearGradientView from the core
 * widget package. inflate produces the tree and forwards its root to bind. bind resolves ids one
 * at a time and either returns a complete binding or throws with the first missing id's resource
 * name. A view found under an id but of a class other than its field type fails with
 * ClassCastException at that assignment, not with the missing-view error.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.chat.R;
import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.InputLayout;

public final class ActivityConsultationOrderCancelBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelDecsription;

  @NonNull
  public final TextView cancelTitle;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final InputLayout ilConsultationCancelComment;

  @NonNull
  public final LoadingButton lbPharmacyOrderCancelReason;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final Spinner spinnerOrderCancelReason;

  @NonNull
  public final FrameLayout vgPharmacyOrderCancelReason;

  @NonNull
  public final ViewSwitcher vsConsultationCancelSwitch;

  /**
   * Takes every view already resolved. It is private so that instances come only from bind.
   */
  private ActivityConsultationOrderCancelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelDecsription, @NonNull TextView cancelTitle,
      @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull InputLayout ilConsultationCancelComment,
      @NonNull LoadingButton lbPharmacyOrderCancelReason, @NonNull LinearGradientView lgv,
      @NonNull Spinner spinnerOrderCancelReason, @NonNull FrameLayout vgPharmacyOrderCancelReason,
      @NonNull ViewSwitcher vsConsultationCancelSwitch) {
    this.rootView = rootView;
    this.cancelDecsription = cancelDecsription;
    this.cancelTitle = cancelTitle;
    this.collapsingAppBar = collapsingAppBar;
    this.ilConsultationCancelComment = ilConsultationCancelComment;
    this.lbPharmacyOrderCancelReason = lbPharmacyOrderCancelReason;
    this.lgv = lgv;
    this.spinnerOrderCancelReason = spinnerOrderCancelReason;
    this.vgPharmacyOrderCancelReason = vgPharmacyOrderCancelReason;
    this.vsConsultationCancelSwitch = vsConsultationCancelSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent. The
    // parent still supplies layout params when it is given.
    View root = inflater.inflate(R.layout.activity_consultation_order_cancel, parent, false);
    // A null parent here with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationOrderCancelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.cancel_decsription;
      TextView cancelDecsription = ViewBindings.findChildViewById(rootView, id);
      if (cancelDecsription == null) {
        break missingId;
      }

      id = R.id.cancel_title;
      TextView cancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTitle == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.il_consultation_cancel_comment;
      InputLayout ilConsultationCancelComment = ViewBindings.findChildViewById(rootView, id);
      if (ilConsultationCancelComment == null) {
        break missingId;
      }

      // Resolved before lgv, so when both are missing the error names
      // lb_pharmacy_order_cancel_reason.
      id = R.id.lb_pharmacy_order_cancel_reason;
      LoadingButton lbPharmacyOrderCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (lbPharmacyOrderCancelReason == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.spinner_order_cancel_reason;
      Spinner spinnerOrderCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOrderCancelReason == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_cancel_reason;
      FrameLayout vgPharmacyOrderCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderCancelReason == null) {
        break missingId;
      }

      id = R.id.vs_consultation_cancel_switch;
      ViewSwitcher vsConsultationCancelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vsConsultationCancelSwitch == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. cancelDecsription and cancelTitle
      // are both TextViews, so swapping them would still compile but bind the wrong views.
      return new ActivityConsultationOrderCancelBinding((FrameLayout) rootView, cancelDecsription,
          cancelTitle, collapsingAppBar, ilConsultationCancelComment, lbPharmacyOrderCancelReason,
          lgv, spinnerOrderCancelReason, vgPharmacyOrderCancelReason, vsConsultationCancelSwitch);
    }
    // id is whichever lookup broke out. For example, an absent vs_consultation_cancel_switch,
    // after the other eight succeed, puts its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
