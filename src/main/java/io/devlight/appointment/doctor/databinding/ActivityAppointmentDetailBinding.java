/*
 * Gives typed access to the appointment detail layout: a FrameLayout root plus eight child views,
 * including a TabLayout and a ViewPager2. Both inflate overloads lead into bind, which resolves
 * each child id beneath the root. It returns a binding only when every one resolves, and otherwise
 * throws a NullPointerException naming the first absent id. The fields are final, so the
 * references are fixed once bind returns.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.LoadingButton;

public final class ActivityAppointmentDetailBinding implements ViewBinding {
  /**
   * Same object getRoot returns; bind supplies it by casting its argument to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnAppointmentDetailActionLeft;

  @NonNull
  public final LoadingButton btnAppointmentDetailActionRight;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TabLayout tlAppointmentDetail;

  @NonNull
  public final TextView txtAppointmentDetailId;

  @NonNull
  public final TextView txtAppointmentDetailStatus;

  @NonNull
  public final LinearLayout vgAppointmentDetailActionButtons;

  @NonNull
  public final ViewPager2 vpAppointmentDetail;

  /**
   * Only bind calls this constructor, after it has null-checked all eight views.
   */
  private ActivityAppointmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnAppointmentDetailActionLeft,
      @NonNull LoadingButton btnAppointmentDetailActionRight, @NonNull ImageView btnBack,
      @NonNull TabLayout tlAppointmentDetail, @NonNull TextView txtAppointmentDetailId,
      @NonNull TextView txtAppointmentDetailStatus,
      @NonNull LinearLayout vgAppointmentDetailActionButtons,
      @NonNull ViewPager2 vpAppointmentDetail) {
    this.rootView = rootView;
    this.btnAppointmentDetailActionLeft = btnAppointmentDetailActionLeft;
    this.btnAppointmentDetailActionRight = btnAppointmentDetailActionRight;
    this.btnBack = btnBack;
    this.tlAppointmentDetail = tlAppointmentDetail;
    this.txtAppointmentDetailId = txtAppointmentDetailId;
    this.txtAppointmentDetailStatus = txtAppointmentDetailStatus;
    this.vgAppointmentDetailActionButtons = vgAppointmentDetailActionButtons;
    this.vpAppointmentDetail = vpAppointmentDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the result is detached, and its root's layout attributes get no
    // layout params until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which is the view bind
    // needs. parent, when given, is used here only to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_appointment_detail, parent, false);
    // Requires a non-null parent when true; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this label skips the constructor call and leaves id set to the lookup that
    // failed, ready for the throw below.
    missingId: {
      // The first missing view in this order is the one reported, even if later ones are missing
      // too.
      id = R.id.btn_appointment_detail_action_left;
      LoadingButton btnAppointmentDetailActionLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentDetailActionLeft == null) {
        break missingId;
      }

      id = R.id.btn_appointment_detail_action_right;
      LoadingButton btnAppointmentDetailActionRight = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentDetailActionRight == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tl_appointment_detail;
      TabLayout tlAppointmentDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlAppointmentDetail == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_id;
      TextView txtAppointmentDetailId = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailId == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_status;
      TextView txtAppointmentDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailStatus == null) {
        break missingId;
      }

      id = R.id.vg_appointment_detail_action_buttons;
      LinearLayout vgAppointmentDetailActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentDetailActionButtons == null) {
        break missingId;
      }

      id = R.id.vp_appointment_detail;
      ViewPager2 vpAppointmentDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpAppointmentDetail == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new ActivityAppointmentDetailBinding((FrameLayout) rootView,
          btnAppointmentDetailActionLeft, btnAppointmentDetailActionRight, btnBack,
          tlAppointmentDetail, txtAppointmentDetailId, txtAppointmentDetailStatus,
          vgAppointmentDetailActionButtons, vpAppointmentDetail);
    }
    // Converts the failed numeric id into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
