/*
 * Holds typed references to the views of the item_appointment layout, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up fourteen descendant views by ID in a fixed order. It builds the instance only when
 * every one is found, and otherwise throws naming the first ID that was absent. The root must be a
 * LinearLayout, because bind casts it.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

/**
 * Instances never change: every field is final and set once in the private constructor, and the
 * only way to obtain one is through bind.
 */
public final class ItemAppointmentBinding implements ViewBinding {
  /**
   * The inflated or supplied root itself, kept private and exposed through getRoot; every public
   * field below is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnItemAppointmentClinicNavigate;

  @NonNull
  public final LinearLayout btnItemAppointmentDoctor;

  @NonNull
  public final ProgressWheel pwItemAppointmentDoctorSpinner;

  @NonNull
  public final RoundedFrameLayout rflItemAppointment;

  @NonNull
  public final TextView txtItemAppointmentClinicName;

  @NonNull
  public final TextView txtItemAppointmentDate;

  @NonNull
  public final TextView txtItemAppointmentDoctorName;

  @NonNull
  public final TextView txtItemAppointmentDoctorPromoCode;

  @NonNull
  public final TextView txtItemAppointmentDoctorSpecialties;

  @NonNull
  public final TextView txtItemAppointmentId;

  @NonNull
  public final AppCompatTextView txtItemAppointmentStatus;

  @NonNull
  public final LinearLayout vgItemAppointmentClinic;

  @NonNull
  public final LinearLayout vgItemAppointmentDoctorPromocode;

  /**
   * A ViewSwitcher shows one of its two children at a time; which one is shown is left to the
   * caller.
   */
  @NonNull
  public final ViewSwitcher vsItemAppointmentDoctor;

  /**
   * Private so that an instance exists only after bind has checked that every view is non-null.
   */
  private ItemAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnItemAppointmentClinicNavigate,
      @NonNull LinearLayout btnItemAppointmentDoctor,
      @NonNull ProgressWheel pwItemAppointmentDoctorSpinner,
      @NonNull RoundedFrameLayout rflItemAppointment,
      @NonNull TextView txtItemAppointmentClinicName, @NonNull TextView txtItemAppointmentDate,
      @NonNull TextView txtItemAppointmentDoctorName,
      @NonNull TextView txtItemAppointmentDoctorPromoCode,
      @NonNull TextView txtItemAppointmentDoctorSpecialties,
      @NonNull TextView txtItemAppointmentId, @NonNull AppCompatTextView txtItemAppointmentStatus,
      @NonNull LinearLayout vgItemAppointmentClinic,
      @NonNull LinearLayout vgItemAppointmentDoctorPromocode,
      @NonNull ViewSwitcher vsItemAppointmentDoctor) {
    this.rootView = rootView;
    this.btnItemAppointmentClinicNavigate = btnItemAppointmentClinicNavigate;
    this.btnItemAppointmentDoctor = btnItemAppointmentDoctor;
    this.pwItemAppointmentDoctorSpinner = pwItemAppointmentDoctorSpinner;
    this.rflItemAppointment = rflItemAppointment;
    this.txtItemAppointmentClinicName = txtItemAppointmentClinicName;
    this.txtItemAppointmentDate = txtItemAppointmentDate;
    this.txtItemAppointmentDoctorName = txtItemAppointmentDoctorName;
    this.txtItemAppointmentDoctorPromoCode = txtItemAppointmentDoctorPromoCode;
    this.txtItemAppointmentDoctorSpecialties = txtItemAppointmentDoctorSpecialties;
    this.txtItemAppointmentId = txtItemAppointmentId;
    this.txtItemAppointmentStatus = txtItemAppointmentStatus;
    this.vgItemAppointmentClinic = vgItemAppointmentClinic;
    this.vgItemAppointmentDoctorPromocode = vgItemAppointmentDoctorPromocode;
    this.vsItemAppointmentDoctor = vsItemAppointmentDoctor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so the parent only supplies layout params; attaching is
    // done below, which keeps the returned view the inflated root, since inflate would return the
    // parent if it attached.
    View root = inflater.inflate(R.layout.item_appointment, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so after a failed lookup leaves the block it still holds
    // the ID that was not found.
    int id;
    // The labelled block is a single failure exit: each break jumps to the error after it, and
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btn_item_appointment_clinic_navigate;
      // findChildViewById searches the views under rootView, not rootView itself, so each of these
      // IDs must belong to a descendant.
      ImageView btnItemAppointmentClinicNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnItemAppointmentClinicNavigate == null) {
        break missingId;
      }

      id = R.id.btn_item_appointment_doctor;
      LinearLayout btnItemAppointmentDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btnItemAppointmentDoctor == null) {
        break missingId;
      }

      id = R.id.pw_item_appointment_doctor_spinner;
      ProgressWheel pwItemAppointmentDoctorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwItemAppointmentDoctorSpinner == null) {
        break missingId;
      }

      id = R.id.rfl_item_appointment;
      RoundedFrameLayout rflItemAppointment = ViewBindings.findChildViewById(rootView, id);
      if (rflItemAppointment == null) {
        break missingId;
      }

      id = R.id.txt_item_appointment_clinic_name;
      TextView txtItemAppointmentClinicName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentClinicName == null) {
        break missingId;
      }

      id = R.id.txt_item_appointment_date;
      TextView txtItemAppointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentDate == null) {
        break missingId;
      }

      id = R.id.txt_item_appointment_doctor_name;
      TextView txtItemAppointmentDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_item_appointment_doctor_promo_code;
      TextView txtItemAppointmentDoctorPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentDoctorPromoCode == null) {
        break missingId;
      }

      id = R.id.txt_item_appointment_doctor_specialties;
      TextView txtItemAppointmentDoctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentDoctorSpecialties == null) {
        break missingId;
      }

      id = R.id.txt_item_appointment_id;
      TextView txtItemAppointmentId = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentId == null) {
        break missingId;
      }

      id = R.id.txt_item_appointment_status;
      AppCompatTextView txtItemAppointmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAppointmentStatus == null) {
        break missingId;
      }

      id = R.id.vg_item_appointment_clinic;
      LinearLayout vgItemAppointmentClinic = ViewBindings.findChildViewById(rootView, id);
      if (vgItemAppointmentClinic == null) {
        break missingId;
      }

      id = R.id.vg_item_appointment_doctor_promocode;
      LinearLayout vgItemAppointmentDoctorPromocode = ViewBindings.findChildViewById(rootView, id);
      if (vgItemAppointmentDoctorPromocode == null) {
        break missingId;
      }

      id = R.id.vs_item_appointment_doctor;
      ViewSwitcher vsItemAppointmentDoctor = ViewBindings.findChildViewById(rootView, id);
      if (vsItemAppointmentDoctor == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view error.
      return new ItemAppointmentBinding((LinearLayout) rootView, btnItemAppointmentClinicNavigate,
          btnItemAppointmentDoctor, pwItemAppointmentDoctorSpinner, rflItemAppointment,
          txtItemAppointmentClinicName, txtItemAppointmentDate, txtItemAppointmentDoctorName,
          txtItemAppointmentDoctorPromoCode, txtItemAppointmentDoctorSpecialties,
          txtItemAppointmentId, txtItemAppointmentStatus, vgItemAppointmentClinic,
          vgItemAppointmentDoctorPromocode, vsItemAppointmentDoctor);
    }
    // Example: if txt_item_appointment_date were absent, the first five lookups succeed and the
    // sixth breaks with id set to that ID. getResourceName then gives its full name in the form
    // package:id/txt_item_appointment_date.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time rather than as a null field later, and IDs after the first
    // missing one are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
