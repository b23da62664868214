/*
 * Gives typed access to the views of the appointment detail info layout, whose root is a
 * SmartRefreshLayout. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent when asked, and then hand the root to bind. bind looks up every required child by id
 * in a fixed order. Only when all of them are found does it pass them to the private constructor,
 * which stores them in final fields. A missing child ends binding with a NullPointerException
 * naming that id, so a caller never receives a partly filled instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.ClinicAddressChipGroup;
import io.devlight.core.platform.widget.custom.ProgressWheel;

public final class FragmentAppointmentDetailInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot returns it, and the same object is also exposed as
   * srlDoctorAppointmentDetailInfo.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView btnAppointmentDetailClinicNavigate;

  @NonNull
  public final LinearLayout btnAppointmentDetailDoctor;

  @NonNull
  public final ClinicAddressChipGroup cacgAppointmentDetailClinicData;

  @NonNull
  public final ProgressWheel pwAppointmentDetailDoctorSpinner;

  /**
   * Not looked up by id: bind sets it to the root view cast to SmartRefreshLayout, so it is always
   * the same object as getRoot().
   */
  @NonNull
  public final SmartRefreshLayout srlDoctorAppointmentDetailInfo;

  @NonNull
  public final TextView txtAppointmentDetailClinicName;

  @NonNull
  public final TextView txtAppointmentDetailComment;

  @NonNull
  public final TextView txtAppointmentDetailDate;

  @NonNull
  public final TextView txtAppointmentDetailDoctorName;

  @NonNull
  public final TextView txtAppointmentDetailDoctorSpecialties;

  @NonNull
  public final TextView txtAppointmentDetailPatientName;

  @NonNull
  public final TextView txtAppointmentDetailPatientPhone;

  @NonNull
  public final TextView txtAppointmentDetailPaymentPromoCodeDiscount;

  @NonNull
  public final TextView txtAppointmentDetailPaymentTitle;

  @NonNull
  public final TextView txtAppointmentDetailPaymentTotal;

  @NonNull
  public final TextView txtAppointmentDetailServiceCost;

  @NonNull
  public final TextView txtAppointmentDetailServiceName;

  @NonNull
  public final LinearLayout vgAppointmentDetailClinic;

  @NonNull
  public final LinearLayout vgAppointmentDetailComment;

  @NonNull
  public final LinearLayout vgAppointmentDetailPatient;

  @NonNull
  public final LinearLayout vgAppointmentDetailPayment;

  @NonNull
  public final LinearLayout vgAppointmentDetailService;

  @NonNull
  public final LinearLayout vgAppointmentDetailServicePromoCode;

  @NonNull
  public final ViewSwitcher vsAppointmentDetailDoctor;

  /**
   * Private so that instances come only from bind, after every view has been found; it stores the
   * references it is given and checks nothing itself.
   */
  private FragmentAppointmentDetailInfoBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ImageView btnAppointmentDetailClinicNavigate,
      @NonNull LinearLayout btnAppointmentDetailDoctor,
      @NonNull ClinicAddressChipGroup cacgAppointmentDetailClinicData,
      @NonNull ProgressWheel pwAppointmentDetailDoctorSpinner,
      @NonNull SmartRefreshLayout srlDoctorAppointmentDetailInfo,
      @NonNull TextView txtAppointmentDetailClinicName, @NonNull TextView txtAppointmentDetailComment,
      @NonNull TextView txtAppointmentDetailDate, @NonNull TextView txtAppointmentDetailDoctorName,
      @NonNull TextView txtAppointmentDetailDoctorSpecialties,
      @NonNull TextView txtAppointmentDetailPatientName,
      @NonNull TextView txtAppointmentDetailPatientPhone,
      @NonNull TextView txtAppointmentDetailPaymentPromoCodeDiscount,
      @NonNull TextView txtAppointmentDetailPaymentTitle,
      @NonNull TextView txtAppointmentDetailPaymentTotal,
      @NonNull TextView txtAppointmentDetailServiceCost,
      @NonNull TextView txtAppointmentDetailServiceName,
      @NonNull LinearLayout vgAppointmentDetailClinic, @NonNull LinearLayout vgAppointmentDetailComment,
      @NonNull LinearLayout vgAppointmentDetailPatient,
      @NonNull LinearLayout vgAppointmentDetailPayment,
      @NonNull LinearLayout vgAppointmentDetailService,
      @NonNull LinearLayout vgAppointmentDetailServicePromoCode,
      @NonNull ViewSwitcher vsAppointmentDetailDoctor) {
    this.rootView = rootView;
    this.btnAppointmentDetailClinicNavigate = btnAppointmentDetailClinicNavigate;
    this.btnAppointmentDetailDoctor = btnAppointmentDetailDoctor;
    this.cacgAppointmentDetailClinicData = cacgAppointmentDetailClinicData;
    this.pwAppointmentDetailDoctorSpinner = pwAppointmentDetailDoctorSpinner;
    this.srlDoctorAppointmentDetailInfo = srlDoctorAppointmentDetailInfo;
    this.txtAppointmentDetailClinicName = txtAppointmentDetailClinicName;
    this.txtAppointmentDetailComment = txtAppointmentDetailComment;
    this.txtAppointmentDetailDate = txtAppointmentDetailDate;
    this.txtAppointmentDetailDoctorName = txtAppointmentDetailDoctorName;
    this.txtAppointmentDetailDoctorSpecialties = txtAppointmentDetailDoctorSpecialties;
    this.txtAppointmentDetailPatientName = txtAppointmentDetailPatientName;
    this.txtAppointmentDetailPatientPhone = txtAppointmentDetailPatientPhone;
    this.txtAppointmentDetailPaymentPromoCodeDiscount = txtAppointmentDetailPaymentPromoCodeDiscount;
    this.txtAppointmentDetailPaymentTitle = txtAppointmentDetailPaymentTitle;
    this.txtAppointmentDetailPaymentTotal = txtAppointmentDetailPaymentTotal;
    this.txtAppointmentDetailServiceCost = txtAppointmentDetailServiceCost;
    this.txtAppointmentDetailServiceName = txtAppointmentDetailServiceName;
    this.vgAppointmentDetailClinic = vgAppointmentDetailClinic;
    this.vgAppointmentDetailComment = vgAppointmentDetailComment;
    this.vgAppointmentDetailPatient = vgAppointmentDetailPatient;
    this.vgAppointmentDetailPayment = vgAppointmentDetailPayment;
    this.vgAppointmentDetailService = vgAppointmentDetailService;
    this.vgAppointmentDetailServicePromoCode = vgAppointmentDetailServicePromoCode;
    this.vsAppointmentDetailDoctor = vsAppointmentDetailDoctor;
  }

  /**
   * Returns the layout root with its concrete SmartRefreshLayout type instead of plain View, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the result is a detached view whose
   * root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentAppointmentDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; parent may be null only while attachToParent is false,
   * because attaching calls parent.addView on it.
   */
  @NonNull
  public static FragmentAppointmentDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params built from it, but attachment is false
    // here and done by hand below. With attachment true, LayoutInflater would return the parent
    // instead of the inflated layout, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_appointment_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Builds a binding over an already inflated view tree. rootView must be a SmartRefreshLayout,
   * otherwise the cast throws ClassCastException, unless one of the four lookups before that cast
   * fails first and throws NullPointerException instead.
   */
  @NonNull
  public static FragmentAppointmentDetailInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the first in this
      // sequence is reported. For example, with both txt_appointment_detail_date and
      // vs_appointment_detail_doctor absent, the message names the date id. id is assigned before
      // each lookup so that it holds the failing id at the break.
      id = R.id.btn_appointment_detail_clinic_navigate;
      // findChildViewById searches the root's children and their descendants and returns null when
      // the id is absent. Its generic result takes the local's type, so a view with this id but
      // another class fails here with ClassCastException rather than yielding null.
      ImageView btnAppointmentDetailClinicNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentDetailClinicNavigate == null) {
        break missingId;
      }

      id = R.id.btn_appointment_detail_doctor;
      LinearLayout btnAppointmentDetailDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentDetailDoctor == null) {
        break missingId;
      }

      id = R.id.cacg_appointment_detail_clinic_data;
      ClinicAddressChipGroup cacgAppointmentDetailClinicData = ViewBindings.findChildViewById(rootView, id);
      if (cacgAppointmentDetailClinicData == null) {
        break missingId;
      }

      id = R.id.pw_appointment_detail_doctor_spinner;
      ProgressWheel pwAppointmentDetailDoctorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwAppointmentDetailDoctorSpinner == null) {
        break missingId;
      }

      // This view is the root itself, so it is cast rather than searched; findChildViewById looks
      // only below the root and would not match it.
      SmartRefreshLayout srlDoctorAppointmentDetailInfo = (SmartRefreshLayout) rootView;

      id = R.id.txt_appointment_detail_clinic_name;
      TextView txtAppointmentDetailClinicName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailClinicName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_comment;
      TextView txtAppointmentDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailComment == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_date;
      TextView txtAppointmentDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailDate == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_doctor_name;
      TextView txtAppointmentDetailDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_doctor_specialties;
      TextView txtAppointmentDetailDoctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailDoctorSpecialties == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_patient_name;
      TextView txtAppointmentDetailPatientName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailPatientName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_patient_phone;
      TextView txtAppointmentDetailPatientPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailPatientPhone == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_payment_promo_code_discount;
      TextView txtAppointmentDetailPaymentPromoCodeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailPaymentPromoCodeDiscount == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_payment_title;
      TextView txtAppointmentDetailPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailPaymentTitle == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_payment_total;
      TextView txtAppointmentDetailPaymentTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailPaymentTotal == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_service_cost;
      TextView txtAppointmentDetailServiceCost = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailServiceCost == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_service_name;
      TextView txtAppointmentDetailServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailServiceName == null) {
        break missingId;
      }

      id = R.id.vg_appointment_detail_clinic;
      LinearLayout vgAppointmentDetailClinic = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentDetailClinic == null) {
        break missingId;
      }

      id = R.id.vg_appointment_detail_comment;
      LinearLayout vgAppointmentDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentDetailComment == null) {
        break missingId;
      }

      id = R.id.vg_appointment_detail_patient;
      LinearLayout vgAppointmentDetailPatient = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentDetailPatient == null) {
        break missingId;
      }

      id = R.id.vg_appointment_detail_payment;
      LinearLayout vgAppointmentDetailPayment = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentDetailPayment == null) {
        break missingId;
      }

      id = R.id.vg_appointment_detail_service;
      LinearLayout vgAppointmentDetailService = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentDetailService == null) {
        break missingId;
      }

      id = R.id.vg_appointment_detail_service_promo_code;
      LinearLayout vgAppointmentDetailServicePromoCode = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentDetailServicePromoCode == null) {
        break missingId;
      }

      id = R.id.vs_appointment_detail_doctor;
      ViewSwitcher vsAppointmentDetailDoctor = ViewBindings.findChildViewById(rootView, id);
      if (vsAppointmentDetailDoctor == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again here, and that
      // same object also fills srlDoctorAppointmentDetailInfo, so the two fields refer to one
      // view.
      return new FragmentAppointmentDetailInfoBinding((SmartRefreshLayout) rootView,
          btnAppointmentDetailClinicNavigate, btnAppointmentDetailDoctor,
          cacgAppointmentDetailClinicData, pwAppointmentDetailDoctorSpinner,
          srlDoctorAppointmentDetailInfo, txtAppointmentDetailClinicName,
          txtAppointmentDetailComment, txtAppointmentDetailDate, txtAppointmentDetailDoctorName,
          txtAppointmentDetailDoctorSpecialties, txtAppointmentDetailPatientName,
          txtAppointmentDetailPatientPhone, txtAppointmentDetailPaymentPromoCodeDiscount,
          txtAppointmentDetailPaymentTitle, txtAppointmentDetailPaymentTotal,
          txtAppointmentDetailServiceCost, txtAppointmentDetailServiceName,
          vgAppointmentDetailClinic, vgAppointmentDetailComment, vgAppointmentDetailPatient,
          vgAppointmentDetailPayment, vgAppointmentDetailService, vgAppointmentDetailServicePromoCode,
          vsAppointmentDetailDoctor);
    }
    // Runs only after a break, when id holds the first missing view's id. getResourceName turns it
    // into the full resource name, in the package:type/entry form, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, and no binding is returned; bind
    // itself changes nothing in the view tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
