/*
 * Wraps the item_laboratory_appointment view tree: a LinearLayout root plus eighteen views found
 * under it by id. inflate creates the tree from the layout resource, optionally attaches it to a
 * parent and passes the root to bind; bind can also be used directly on a tree that already
 * exists. bind either returns an instance with every reference filled or throws naming the first
 * absent id, so code holding a binding can use any field without a null check. Each reference is
 * final and assigned only in the private constructor, so one binding always refers to the same
 * views.
 */
package io.devlight.appointment.laboratory.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.laboratory.list.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.ProgressWheel;

public final class ItemLaboratoryAppointmentBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout rather than the plain View that
   * ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or subclass;
   * findChildViewById returns a generic type, and a mismatch shows up as ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final LinearLayout btnItemLaboratoryAppointmentDoctor;

  @NonNull
  public final LinearLayout btnItemLaboratoryAppointmentLaboratory;

  @NonNull
  public final LoadingButton btnItemLaboratoryAppointmentLeft;

  @NonNull
  public final LoadingButton btnItemLaboratoryAppointmentRight;

  @NonNull
  public final ProgressWheel pwItemLaboratoryAppointmentDoctorSpinner;

  @NonNull
  public final ProgressWheel pwItemLaboratoryAppointmentLaboratorySpinner;

  @NonNull
  public final TextView txtItemLaboratoryAppointmentDiscountInPercents;

  @NonNull
  public final TextView txtItemLaboratoryAppointmentDoctorName;

  @NonNull
  public final TextView txtItemLaboratoryAppointmentDoctorSpecialties;

  @NonNull
  public final TextView txtItemLaboratoryAppointmentId;

  @NonNull
  public final TextView txtItemLaboratoryAppointmentLaboratoryName;

  @NonNull
  public final TextView txtItemLaboratoryAppointmentPatientName;

  @NonNull
  public final TextView txtItemLaboratoryAppointmentPatientPhone;

  /**
   * The only text reference typed as AppCompatTextView; bind succeeds only if the status view is
   * that class or a subclass, while the other seven text fields accept any TextView.
   */
  @NonNull
  public final AppCompatTextView txtItemLaboratoryAppointmentStatus;

  @NonNull
  public final LinearLayout vgItemLaboratoryAppointmentButton;

  @NonNull
  public final LinearLayout vgItemLaboratoryAppointmentPatient;

  @NonNull
  public final ViewSwitcher vsItemLaboratoryAppointmentDoctor;

  @NonNull
  public final ViewSwitcher vsItemLaboratoryAppointmentLaboratory;

  /**
   * Takes the root and the eighteen views in the same order bind looks them up; only bind calls
   * it, so every argument is already known to be non-null.
   */
  private ItemLaboratoryAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnItemLaboratoryAppointmentDoctor,
      @NonNull LinearLayout btnItemLaboratoryAppointmentLaboratory,
      @NonNull LoadingButton btnItemLaboratoryAppointmentLeft,
      @NonNull LoadingButton btnItemLaboratoryAppointmentRight,
      @NonNull ProgressWheel pwItemLaboratoryAppointmentDoctorSpinner,
      @NonNull ProgressWheel pwItemLaboratoryAppointmentLaboratorySpinner,
      @NonNull TextView txtItemLaboratoryAppointmentDiscountInPercents,
      @NonNull TextView txtItemLaboratoryAppointmentDoctorName,
      @NonNull TextView txtItemLaboratoryAppointmentDoctorSpecialties,
      @NonNull TextView txtItemLaboratoryAppointmentId,
      @NonNull TextView txtItemLaboratoryAppointmentLaboratoryName,
      @NonNull TextView txtItemLaboratoryAppointmentPatientName,
      @NonNull TextView txtItemLaboratoryAppointmentPatientPhone,
      @NonNull AppCompatTextView txtItemLaboratoryAppointmentStatus,
      @NonNull LinearLayout vgItemLaboratoryAppointmentButton,
      @NonNull LinearLayout vgItemLaboratoryAppointmentPatient,
      @NonNull ViewSwitcher vsItemLaboratoryAppointmentDoctor,
      @NonNull ViewSwitcher vsItemLaboratoryAppointmentLaboratory) {
    this.rootView = rootView;
    this.btnItemLaboratoryAppointmentDoctor = btnItemLaboratoryAppointmentDoctor;
    this.btnItemLaboratoryAppointmentLaboratory = btnItemLaboratoryAppointmentLaboratory;
    this.btnItemLaboratoryAppointmentLeft = btnItemLaboratoryAppointmentLeft;
    this.btnItemLaboratoryAppointmentRight = btnItemLaboratoryAppointmentRight;
    this.pwItemLaboratoryAppointmentDoctorSpinner = pwItemLaboratoryAppointmentDoctorSpinner;
    this.pwItemLaboratoryAppointmentLaboratorySpinner = pwItemLaboratoryAppointmentLaboratorySpinner;
    this.txtItemLaboratoryAppointmentDiscountInPercents = txtItemLaboratoryAppointmentDiscountInPercents;
    this.txtItemLaboratoryAppointmentDoctorName = txtItemLaboratoryAppointmentDoctorName;
    this.txtItemLaboratoryAppointmentDoctorSpecialties = txtItemLaboratoryAppointmentDoctorSpecialties;
    this.txtItemLaboratoryAppointmentId = txtItemLaboratoryAppointmentId;
    this.txtItemLaboratoryAppointmentLaboratoryName = txtItemLaboratoryAppointmentLaboratoryName;
    this.txtItemLaboratoryAppointmentPatientName = txtItemLaboratoryAppointmentPatientName;
    this.txtItemLaboratoryAppointmentPatientPhone = txtItemLaboratoryAppointmentPatientPhone;
    this.txtItemLaboratoryAppointmentStatus = txtItemLaboratoryAppointmentStatus;
    this.vgItemLaboratoryAppointmentButton = vgItemLaboratoryAppointmentButton;
    this.vgItemLaboratoryAppointmentPatient = vgItemLaboratoryAppointmentPatient;
    this.vsItemLaboratoryAppointmentDoctor = vsItemLaboratoryAppointmentDoctor;
    this.vsItemLaboratoryAppointmentLaboratory = vsItemLaboratoryAppointmentLaboratory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaboratoryAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params; the root
    // gets a container's default params only when it is added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaboratoryAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own LinearLayout instead of the parent,
    // which bind requires, while a non-null parent still supplies layout params. Since the attach
    // is done by hand afterwards, attachToParent true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.item_laboratory_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaboratoryAppointmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    // Every lookup that comes back null breaks out of this labeled block, skipping the return,
    // with id still set to the id it was searching. With eighteen lookups in a fixed order, a tree
    // missing only the two ViewSwitcher views stops at vs_item_laboratory_appointment_doctor, the
    // seventeenth, and never checks the laboratory one.
    missingId: {
      // Lookups search the views under rootView, so an id matches at any depth below the root of
      // the item layout.
      id = R.id.btn_item_laboratory_appointment_doctor;
      LinearLayout btnItemLaboratoryAppointmentDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btnItemLaboratoryAppointmentDoctor == null) {
        break missingId;
      }

      id = R.id.btn_item_laboratory_appointment_laboratory;
      LinearLayout btnItemLaboratoryAppointmentLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (btnItemLaboratoryAppointmentLaboratory == null) {
        break missingId;
      }

      id = R.id.btn_item_laboratory_appointment_left;
      LoadingButton btnItemLaboratoryAppointmentLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnItemLaboratoryAppointmentLeft == null) {
        break missingId;
      }

      id = R.id.btn_item_laboratory_appointment_right;
      LoadingButton btnItemLaboratoryAppointmentRight = ViewBindings.findChildViewById(rootView, id);
      if (btnItemLaboratoryAppointmentRight == null) {
        break missingId;
      }

      id = R.id.pw_item_laboratory_appointment_doctor_spinner;
      ProgressWheel pwItemLaboratoryAppointmentDoctorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwItemLaboratoryAppointmentDoctorSpinner == null) {
        break missingId;
      }

      id = R.id.pw_item_laboratory_appointment_laboratory_spinner;
      ProgressWheel pwItemLaboratoryAppointmentLaboratorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwItemLaboratoryAppointmentLaboratorySpinner == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_appointment_discount_in_percents;
      TextView txtItemLaboratoryAppointmentDiscountInPercents = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryAppointmentDiscountInPercents == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_appointment_doctor_name;
      TextView txtItemLaboratoryAppointmentDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryAppointmentDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_appointment_doctor_specialties;
      TextView txtItemLaboratoryAppointmentDoctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryAppointmentDoctorSpecialties == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_appointment_id;
      TextView txtItemLaboratoryAppointmentId = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryAppointmentId == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_appointment_laboratory_name;
      TextView txtItemLaboratoryAppointmentLaboratoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryAppointmentLaboratoryName == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_appointment_patient_name;
      TextView txtItemLaboratoryAppointmentPatientName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryAppointmentPatientName == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_appointment_patient_phone;
      TextView txtItemLaboratoryAppointmentPatientPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryAppointmentPatientPhone == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_appointment_status;
      AppCompatTextView txtItemLaboratoryAppointmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryAppointmentStatus == null) {
        break missingId;
      }

      id = R.id.vg_item_laboratory_appointment_button;
      LinearLayout vgItemLaboratoryAppointmentButton = ViewBindings.findChildViewById(rootView, id);
      if (vgItemLaboratoryAppointmentButton == null) {
        break missingId;
      }

      id = R.id.vg_item_laboratory_appointment_patient;
      LinearLayout vgItemLaboratoryAppointmentPatient = ViewBindings.findChildViewById(rootView, id);
      if (vgItemLaboratoryAppointmentPatient == null) {
        break missingId;
      }

      id = R.id.vs_item_laboratory_appointment_doctor;
      ViewSwitcher vsItemLaboratoryAppointmentDoctor = ViewBindings.findChildViewById(rootView, id);
      if (vsItemLaboratoryAppointmentDoctor == null) {
        break missingId;
      }

      id = R.id.vs_item_laboratory_appointment_laboratory;
      ViewSwitcher vsItemLaboratoryAppointmentLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (vsItemLaboratoryAppointmentLaboratory == null) {
        break missingId;
      }

      // The root cast assumes the item layout's top view is a LinearLayout; that is checked only
      // here, after all eighteen lookups have succeeded, and fails with ClassCastException
      // otherwise.
      return new ItemLaboratoryAppointmentBinding((LinearLayout) rootView,
          btnItemLaboratoryAppointmentDoctor, btnItemLaboratoryAppointmentLaboratory,
          btnItemLaboratoryAppointmentLeft, btnItemLaboratoryAppointmentRight,
          pwItemLaboratoryAppointmentDoctorSpinner, pwItemLaboratoryAppointmentLaboratorySpinner,
          txtItemLaboratoryAppointmentDiscountInPercents, txtItemLaboratoryAppointmentDoctorName,
          txtItemLaboratoryAppointmentDoctorSpecialties, txtItemLaboratoryAppointmentId,
          txtItemLaboratoryAppointmentLaboratoryName, txtItemLaboratoryAppointmentPatientName,
          txtItemLaboratoryAppointmentPatientPhone, txtItemLaboratoryAppointmentStatus,
          vgItemLaboratoryAppointmentButton, vgItemLaboratoryAppointmentPatient,
          vsItemLaboratoryAppointmentDoctor, vsItemLaboratoryAppointmentLaboratory);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the missing view; if the id is not in rootView's resources,
    // Resources.NotFoundException is thrown instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
