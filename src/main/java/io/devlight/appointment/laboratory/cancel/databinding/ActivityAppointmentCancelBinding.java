/*
 * Binds the activity_appointment_cancel layout to typed view references. inflate builds the view
 * tree, then bind looks up each required child by resource id and passes them to the private
 * constructor. Every view field is final and set once, so an instance always reflects the tree it
 * was built from. bind casts the root to FrameLayout, and it throws instead of returning a partial
 * binding if any child is absent.
 */
package io.devlight.appointment.laboratory.cancel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.laboratory.cancel.R;
import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;

public final class ActivityAppointmentCancelBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final LoadingButton lbAppointmentCancelReason;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final RecyclerView rvAppointmentCancelReason;

  @NonNull
  public final FrameLayout vgAppointmentCancelReason;

  private ActivityAppointmentCancelBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull LoadingButton lbAppointmentCancelReason, @NonNull LinearGradientView lgv,
      @NonNull RecyclerView rvAppointmentCancelReason,
      @NonNull FrameLayout vgAppointmentCancelReason) {
    this.rootView = rootView;
    this.collapsingAppBar = collapsingAppBar;
    this.lbAppointmentCancelReason = lbAppointmentCancelReason;
    this.lgv = lgv;
    this.rvAppointmentCancelReason = rvAppointmentCancelReason;
    this.vgAppointmentCancelReason = vgAppointmentCancelReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // here. The addView below does the attaching, and attachToParent true with a null parent fails
    // there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_appointment_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentCancelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each lookup, so after any break it holds the id that was not found. If lgv
    // is absent, the first two lookups pass, id becomes R.id.lgv, and the message names that
    // resource.
    missingId: {
      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.lb_appointment_cancel_reason;
      LoadingButton lbAppointmentCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (lbAppointmentCancelReason == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.rv_appointment_cancel_reason;
      RecyclerView rvAppointmentCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentCancelReason == null) {
        break missingId;
      }

      id = R.id.vg_appointment_cancel_reason;
      FrameLayout vgAppointmentCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCancelReason == null) {
        break missingId;
      }

      // Any layout root other than a FrameLayout makes this cast throw ClassCastException.
      return new ActivityAppointmentCancelBinding((FrameLayout) rootView, collapsingAppBar,
          lbAppointmentCancelReason, lgv, rvAppointmentCancelReason, vgAppointmentCancelReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
