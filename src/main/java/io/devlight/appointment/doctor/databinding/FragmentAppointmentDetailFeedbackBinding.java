/*
 * Holds typed references to the views of the fragment_appointment_detail_feedback layout, whose
 * root is itself a SmartRefreshLayout. Both inflate overloads build the layout and pass its root
 * to bind. bind checks each required child in a fixed order and wraps the included feedback item
 * in an ItemFeedbackBinding. It then creates the instance through the private constructor. The
 * root object fills both rootView and srlDoctorAppointmentDetailFeedback, so the two references
 * always point to the same view. A missing child ends binding with a NullPointerException that
 * names the first absent id.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.StickyNestedScrollView;
import io.devlight.feedbackadapter.databinding.ItemFeedbackBinding;

public final class FragmentAppointmentDetailFeedbackBinding implements ViewBinding {
  /**
   * getRoot returns this exact object, and srlDoctorAppointmentDetailFeedback points to it as
   * well.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final TextView btnAppointmentDetailFeedbackEdit;

  @NonNull
  public final ImageView imgDoctorAppointmentDetailFeedbackDoctorAvatar;

  @NonNull
  public final StickyNestedScrollView nsvAppointmentDetailFeedback;

  @NonNull
  public final RatingLabelView rlvAppointmentDetailFeedbackDoctorRating;

  @NonNull
  public final SmartRefreshLayout srlDoctorAppointmentDetailFeedback;

  @NonNull
  public final TextView txtAppointmentDetailFeedbackDoctorName;

  @NonNull
  public final TextView txtAppointmentDetailFeedbackDoctorSpecialties;

  @NonNull
  public final LinearLayout vAppointmentDetailFeedbackEdit;

  @NonNull
  public final FrameLayout vgAppointmentDetailFeedbackDoctorAvatar;

  /**
   * This field is a binding for the included feedback item, built by ItemFeedbackBinding.bind,
   * rather than a view.
   */
  @NonNull
  public final ItemFeedbackBinding vgItemAppointmentFeedback;

  /**
   * The constructor is private, so instances come only from bind after every required view has
   * been found.
   */
  private FragmentAppointmentDetailFeedbackBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull TextView btnAppointmentDetailFeedbackEdit,
      @NonNull ImageView imgDoctorAppointmentDetailFeedbackDoctorAvatar,
      @NonNull StickyNestedScrollView nsvAppointmentDetailFeedback,
      @NonNull RatingLabelView rlvAppointmentDetailFeedbackDoctorRating,
      @NonNull SmartRefreshLayout srlDoctorAppointmentDetailFeedback,
      @NonNull TextView txtAppointmentDetailFeedbackDoctorName,
      @NonNull TextView txtAppointmentDetailFeedbackDoctorSpecialties,
      @NonNull LinearLayout vAppointmentDetailFeedbackEdit,
      @NonNull FrameLayout vgAppointmentDetailFeedbackDoctorAvatar,
      @NonNull ItemFeedbackBinding vgItemAppointmentFeedback) {
    this.rootView = rootView;
    this.btnAppointmentDetailFeedbackEdit = btnAppointmentDetailFeedbackEdit;
    this.imgDoctorAppointmentDetailFeedbackDoctorAvatar = imgDoctorAppointmentDetailFeedbackDoctorAvatar;
    this.nsvAppointmentDetailFeedback = nsvAppointmentDetailFeedback;
    this.rlvAppointmentDetailFeedbackDoctorRating = rlvAppointmentDetailFeedbackDoctorRating;
    this.srlDoctorAppointmentDetailFeedback = srlDoctorAppointmentDetailFeedback;
    this.txtAppointmentDetailFeedbackDoctorName = txtAppointmentDetailFeedbackDoctorName;
    this.txtAppointmentDetailFeedbackDoctorSpecialties = txtAppointmentDetailFeedbackDoctorSpecialties;
    this.vAppointmentDetailFeedbackEdit = vAppointmentDetailFeedbackEdit;
    this.vgAppointmentDetailFeedbackDoctorAvatar = vgAppointmentDetailFeedbackDoctorAvatar;
    this.vgItemAppointmentFeedback = vgItemAppointmentFeedback;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentDetailFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is safe here only because attaching is off, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentDetailFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, which bind expects. When
    // attachToParent is true, the root is added afterwards and parent must be non-null, otherwise
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_appointment_detail_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentDetailFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // A null lookup jumps past the return to the throw at the end of the method. When every lookup
    // succeeds, the return exits first.
    missingId: {
      id = R.id.btn_appointment_detail_feedback_edit;
      TextView btnAppointmentDetailFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentDetailFeedbackEdit == null) {
        break missingId;
      }

      id = R.id.img_doctor_appointment_detail_feedback_doctor_avatar;
      ImageView imgDoctorAppointmentDetailFeedbackDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAppointmentDetailFeedbackDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.nsv_appointment_detail_feedback;
      StickyNestedScrollView nsvAppointmentDetailFeedback = ViewBindings.findChildViewById(rootView, id);
      if (nsvAppointmentDetailFeedback == null) {
        break missingId;
      }

      id = R.id.rlv_appointment_detail_feedback_doctor_rating;
      RatingLabelView rlvAppointmentDetailFeedbackDoctorRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvAppointmentDetailFeedbackDoctorRating == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is taken by a cast rather than a child
      // lookup. id is not updated at this step, so a failure can never report this view.
      SmartRefreshLayout srlDoctorAppointmentDetailFeedback = (SmartRefreshLayout) rootView;

      id = R.id.txt_appointment_detail_feedback_doctor_name;
      TextView txtAppointmentDetailFeedbackDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailFeedbackDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_feedback_doctor_specialties;
      TextView txtAppointmentDetailFeedbackDoctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailFeedbackDoctorSpecialties == null) {
        break missingId;
      }

      id = R.id.v_appointment_detail_feedback_edit;
      LinearLayout vAppointmentDetailFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (vAppointmentDetailFeedbackEdit == null) {
        break missingId;
      }

      id = R.id.vg_appointment_detail_feedback_doctor_avatar;
      FrameLayout vgAppointmentDetailFeedbackDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentDetailFeedbackDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.vg_item_appointment_feedback;
      // The include's root is found as a plain View, and only then turned into its binding.
      View vgItemAppointmentFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vgItemAppointmentFeedback == null) {
        break missingId;
      }
      ItemFeedbackBinding binding_vgItemAppointmentFeedback = ItemFeedbackBinding.bind(vgItemAppointmentFeedback);

      // The root is cast a second time for the rootView argument, so the same object reaches both
      // the root parameter and the srl parameter. Both casts require the layout root to be a
      // SmartRefreshLayout; otherwise they throw ClassCastException.
      return new FragmentAppointmentDetailFeedbackBinding((SmartRefreshLayout) rootView,
          btnAppointmentDetailFeedbackEdit, imgDoctorAppointmentDetailFeedbackDoctorAvatar,
          nsvAppointmentDetailFeedback, rlvAppointmentDetailFeedbackDoctorRating,
          srlDoctorAppointmentDetailFeedback, txtAppointmentDetailFeedbackDoctorName,
          txtAppointmentDetailFeedbackDoctorSpecialties, vAppointmentDetailFeedbackEdit,
          vgAppointmentDetailFeedbackDoctorAvatar, binding_vgItemAppointmentFeedback);
    }
    // id names the first view that failed. For example, if the doctor name text is absent, the
    // message carries the resource name of R.id.txt_appointment_detail_feedback_doctor_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
