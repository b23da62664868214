/*
 * Gives typed access to the appointment cancel screen: a collapsing app bar, a gradient view, a
 * RecyclerView of cancel reasons and a loading button inside a container. Both inflate overloads
 * lead into bind, the single place where child views are looked up; the one-argument form passes
 * no parent and asks for no attachment. bind checks the five children in declaration order and
 * returns an instance only when each is present. Otherwise it throws NullPointerException with the
 * resource name of the first absent one.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;

public final class ActivityAppointmentCancelBinding implements ViewBinding {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the returned view is the inflated root, not the parent. When
    // attachToParent is true the root is added afterwards, and in both cases bind runs on that
    // root.
    View root = inflater.inflate(R.layout.activity_appointment_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentCancelBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id kept for the error message.
    int id;
    // Order matters only for the error text: with collapsing_app_bar and lgv both absent, the
    // block stops at collapsing_app_bar and the message names it.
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

      // Reached only when all five lookups returned non-null. The FrameLayout cast on the root is
      // unchecked, so a different root type throws ClassCastException here rather than the
      // missing-view error.
      return new ActivityAppointmentCancelBinding((FrameLayout) rootView, collapsingAppBar,
          lbAppointmentCancelReason, lgv, rvAppointmentCancelReason, vgAppointmentCancelReason);
    }
    // The message carries the full resource name (package, type and entry) of the id kept from the
    // failed step, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
