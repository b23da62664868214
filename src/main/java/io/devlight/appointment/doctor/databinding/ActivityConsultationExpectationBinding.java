/*
 * Gives typed access to the widgets of the consultation-expectation layout, so callers never look
 * views up themselves. Both inflate overloads inflate the layout and end in bind, and bind can
 * also take a root that was inflated elsewhere. bind resolves every required view by id in a fixed
 * order and only then builds the holder through the private constructor. The first id it cannot
 * find stops the binding with an exception that names that id. Every field is final, so an
 * instance refers to the same widgets for as long as it lives.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

/**
 * One instance covers exactly one inflated tree; re-inflating the layout needs a new call to bind,
 * because the fields cannot be reassigned.
 */
public final class ActivityConsultationExpectationBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnConsultationClose;

  @NonNull
  public final ImageView btnConsultationCloseIcon;

  @NonNull
  public final TextView btnConsultationCloseTitle;

  @NonNull
  public final RoundedFrameLayout consultationIcon;

  @NonNull
  public final FrameLayout flDoctorAvatar;

  @NonNull
  public final ImageView imgDoctorAvatar;

  @NonNull
  public final ImageView imgDoctorAvatarPlaceholder;

  /**
   * Declared as plain View, so any widget class that carries this id is accepted with no cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView txtConsultationId;

  @NonNull
  public final TextView txtConsultationTitle;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtWaitDoctorTitle;

  /**
   * Private, so instances come only from bind, which has already rejected a null for every one of
   * these arguments.
   */
  private ActivityConsultationExpectationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnConsultationClose, @NonNull ImageView btnConsultationCloseIcon,
      @NonNull TextView btnConsultationCloseTitle, @NonNull RoundedFrameLayout consultationIcon,
      @NonNull FrameLayout flDoctorAvatar, @NonNull ImageView imgDoctorAvatar,
      @NonNull ImageView imgDoctorAvatarPlaceholder, @NonNull View toolbar,
      @NonNull TextView txtConsultationId, @NonNull TextView txtConsultationTitle,
      @NonNull TextView txtDescription, @NonNull TextView txtTime,
      @NonNull TextView txtWaitDoctorTitle) {
    this.rootView = rootView;
    this.btnConsultationClose = btnConsultationClose;
    this.btnConsultationCloseIcon = btnConsultationCloseIcon;
    this.btnConsultationCloseTitle = btnConsultationCloseTitle;
    this.consultationIcon = consultationIcon;
    this.flDoctorAvatar = flDoctorAvatar;
    this.imgDoctorAvatar = imgDoctorAvatar;
    this.imgDoctorAvatarPlaceholder = imgDoctorAvatarPlaceholder;
    this.toolbar = toolbar;
    this.txtConsultationId = txtConsultationId;
    this.txtConsultationTitle = txtConsultationTitle;
    this.txtDescription = txtDescription;
    this.txtTime = txtTime;
    this.txtWaitDoctorTitle = txtWaitDoctorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationExpectationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any container
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationExpectationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout
    // parameters here, and the result is the layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_consultation_expectation, parent, false);
    if (attachToParent) {
      // A call with attachToParent true and a null parent throws a NullPointerException here,
      // before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationExpectationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before the lookup and leaves this labelled block on null, so
    // after the block id names the first missing view. Reaching the return means all thirteen
    // views were found.
    missingId: {
      id = R.id.btn_consultation_close;
      // ViewBindings.findChildViewById looks inside rootView and returns null when the id is
      // absent. A view that exists but has another class fails with a ClassCastException at this
      // assignment instead.
      LinearLayout btnConsultationClose = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationClose == null) {
        break missingId;
      }

      id = R.id.btn_consultation_close_icon;
      ImageView btnConsultationCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationCloseIcon == null) {
        break missingId;
      }

      id = R.id.btn_consultation_close_title;
      TextView btnConsultationCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationCloseTitle == null) {
        break missingId;
      }

      id = R.id.consultation_icon;
      RoundedFrameLayout consultationIcon = ViewBindings.findChildViewById(rootView, id);
      if (consultationIcon == null) {
        break missingId;
      }

      id = R.id.flDoctorAvatar;
      FrameLayout flDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.img_doctor_avatar;
      ImageView imgDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.img_doctor_avatar_placeholder;
      ImageView imgDoctorAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_consultation_id;
      TextView txtConsultationId = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationId == null) {
        break missingId;
      }

      id = R.id.txt_consultation_title;
      TextView txtConsultationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationTitle == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_wait_doctor_title;
      TextView txtWaitDoctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWaitDoctorTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root passes every lookup and then
      // throws a ClassCastException at this cast.
      return new ActivityConsultationExpectationBinding((ConstraintLayout) rootView,
          btnConsultationClose, btnConsultationCloseIcon, btnConsultationCloseTitle,
          consultationIcon, flDoctorAvatar, imgDoctorAvatar, imgDoctorAvatarPlaceholder, toolbar,
          txtConsultationId, txtConsultationTitle, txtDescription, txtTime, txtWaitDoctorTitle);
    }
    // Example: if only txt_time is missing, the eleven earlier lookups succeed, id holds
    // R.id.txt_time, and the message ends with a name of the form package:id/txt_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
