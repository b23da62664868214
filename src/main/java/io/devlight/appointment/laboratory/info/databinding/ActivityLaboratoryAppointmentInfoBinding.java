/*
 * Inflates a screen layout whose root is a FrameLayout and binds twenty descendant views by
 * resource id. These are buttons, text fields, a scroll view, containers and a status indicator.
 * The one-argument inflate delegates to the three-argument form, and that form always finishes in
 * bind. bind resolves the ids one at a time in alphabetical field order. It then passes the
 * results to a private constructor that stores them in public final fields. A lookup that finds
 * nothing stops binding at once and raises an exception naming that id, so no partly filled
 * binding ever exists.
 */
package io.devlight.appointment.laboratory.info.databinding;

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

import io.devlight.appointment.laboratory.info.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

/**
 * Holds no state beyond the root and the resolved views. The class is final and every field is
 * final, so an instance cannot be rebound. Binding a fresh view needs a new call to bind.
 */
public final class ActivityLaboratoryAppointmentInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnAppointmentInfoDoctorDetail;

  @NonNull
  public final LinearLayout btnAppointmentInfoLaboratoryDetail;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton lbAppointmentInfoOnMain;

  @NonNull
  public final NestedScrollView nsvAppointmentInfo;

  @NonNull
  public final TextView txtAppointmentInfoDiscountInPercents;

  @NonNull
  public final TextView txtAppointmentInfoDoctorName;

  @NonNull
  public final TextView txtAppointmentInfoDoctorSpecialty;

  @NonNull
  public final TextView txtAppointmentInfoLaboratoryName;

  @NonNull
  public final TextView txtAppointmentInfoPromocode;

  @NonNull
  public final TextView txtAppointmentInfoStatusMessage;

  @NonNull
  public final TextView txtAppointmentInfoUserName;

  @NonNull
  public final TextView txtAppointmentInfoUserPhone;

  /**
   * This field is declared as plain View, so callers see only the View API, whatever subclass the
   * layout uses for it.
   */
  @NonNull
  public final View vAppointmentInfoStatusIndicator;

  @NonNull
  public final FrameLayout vgAppointmentInfoBtnBottom;

  @NonNull
  public final LinearLayout vgAppointmentInfoDoctorDetail;

  @NonNull
  public final LinearLayout vgAppointmentInfoLaboratoryDetail;

  @NonNull
  public final LinearLayout vgAppointmentInfoPatient;

  /**
   * Typed as the custom RoundedFrameLayout. If the layout declares a different class under this
   * id, binding fails with ClassCastException.
   */
  @NonNull
  public final RoundedFrameLayout vgAppointmentInfoStatusMessage;

  @NonNull
  public final FrameLayout vgAppointmentInfoToolbar;

  private ActivityLaboratoryAppointmentInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnAppointmentInfoDoctorDetail,
      @NonNull LinearLayout btnAppointmentInfoLaboratoryDetail, @NonNull ImageView btnBack,
      @NonNull LoadingButton lbAppointmentInfoOnMain, @NonNull NestedScrollView nsvAppointmentInfo,
      @NonNull TextView txtAppointmentInfoDiscountInPercents,
      @NonNull TextView txtAppointmentInfoDoctorName,
      @NonNull TextView txtAppointmentInfoDoctorSpecialty,
      @NonNull TextView txtAppointmentInfoLaboratoryName,
      @NonNull TextView txtAppointmentInfoPromocode,
      @NonNull TextView txtAppointmentInfoStatusMessage,
      @NonNull TextView txtAppointmentInfoUserName, @NonNull TextView txtAppointmentInfoUserPhone,
      @NonNull View vAppointmentInfoStatusIndicator, @NonNull FrameLayout vgAppointmentInfoBtnBottom,
      @NonNull LinearLayout vgAppointmentInfoDoctorDetail,
      @NonNull LinearLayout vgAppointmentInfoLaboratoryDetail,
      @NonNull LinearLayout vgAppointmentInfoPatient,
      @NonNull RoundedFrameLayout vgAppointmentInfoStatusMessage,
      @NonNull FrameLayout vgAppointmentInfoToolbar) {
    this.rootView = rootView;
    this.btnAppointmentInfoDoctorDetail = btnAppointmentInfoDoctorDetail;
    this.btnAppointmentInfoLaboratoryDetail = btnAppointmentInfoLaboratoryDetail;
    this.btnBack = btnBack;
    this.lbAppointmentInfoOnMain = lbAppointmentInfoOnMain;
    this.nsvAppointmentInfo = nsvAppointmentInfo;
    this.txtAppointmentInfoDiscountInPercents = txtAppointmentInfoDiscountInPercents;
    this.txtAppointmentInfoDoctorName = txtAppointmentInfoDoctorName;
    this.txtAppointmentInfoDoctorSpecialty = txtAppointmentInfoDoctorSpecialty;
    this.txtAppointmentInfoLaboratoryName = txtAppointmentInfoLaboratoryName;
    this.txtAppointmentInfoPromocode = txtAppointmentInfoPromocode;
    this.txtAppointmentInfoStatusMessage = txtAppointmentInfoStatusMessage;
    this.txtAppointmentInfoUserName = txtAppointmentInfoUserName;
    this.txtAppointmentInfoUserPhone = txtAppointmentInfoUserPhone;
    this.vAppointmentInfoStatusIndicator = vAppointmentInfoStatusIndicator;
    this.vgAppointmentInfoBtnBottom = vgAppointmentInfoBtnBottom;
    this.vgAppointmentInfoDoctorDetail = vgAppointmentInfoDoctorDetail;
    this.vgAppointmentInfoLaboratoryDetail = vgAppointmentInfoLaboratoryDetail;
    this.vgAppointmentInfoPatient = vgAppointmentInfoPatient;
    this.vgAppointmentInfoStatusMessage = vgAppointmentInfoStatusMessage;
    this.vgAppointmentInfoToolbar = vgAppointmentInfoToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received and cast, so the root must be the element the
    // layout file declares.
    return rootView;
  }

  @NonNull
  public static ActivityLaboratoryAppointmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is returned without a parent, and the
    // root element's layout_ attributes have no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaboratoryAppointmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller wants attachment. Passing
    // parent still lets the root's layout_ attributes become params of the parent's type. Letting
    // the inflater attach would return the parent instead of the root.
    View root = inflater.inflate(R.layout.activity_laboratory_appointment_info, parent, false);
    if (attachToParent) {
      // addView without an index appends the root after the parent's existing children, using the
      // params built during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaboratoryAppointmentInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores the id in the shared id variable before its lookup. A break then leaves
    // that id for the error message after the block. Reordering the steps changes which id is
    // reported when more than one is absent.
    missingId: {
      id = R.id.btn_appointment_info_doctor_detail;
      // findChildViewById searches below rootView, so the root's own id is never matched. The
      // result type is inferred from this assignment, so a view of the wrong class fails here with
      // ClassCastException rather than returning null.
      LinearLayout btnAppointmentInfoDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentInfoDoctorDetail == null) {
        break missingId;
      }

      id = R.id.btn_appointment_info_laboratory_detail;
      LinearLayout btnAppointmentInfoLaboratoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentInfoLaboratoryDetail == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lb_appointment_info_on_main;
      LoadingButton lbAppointmentInfoOnMain = ViewBindings.findChildViewById(rootView, id);
      if (lbAppointmentInfoOnMain == null) {
        break missingId;
      }

      // The scroll view is found like any other child, so its own children can also be reached by
      // these id lookups.
      id = R.id.nsv_appointment_info;
      NestedScrollView nsvAppointmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvAppointmentInfo == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_discount_in_percents;
      TextView txtAppointmentInfoDiscountInPercents = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoDiscountInPercents == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_doctor_name;
      TextView txtAppointmentInfoDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_doctor_specialty;
      TextView txtAppointmentInfoDoctorSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoDoctorSpecialty == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_laboratory_name;
      TextView txtAppointmentInfoLaboratoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoLaboratoryName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_promocode;
      TextView txtAppointmentInfoPromocode = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoPromocode == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_status_message;
      TextView txtAppointmentInfoStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoStatusMessage == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_user_name;
      TextView txtAppointmentInfoUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoUserName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_user_phone;
      TextView txtAppointmentInfoUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoUserPhone == null) {
        break missingId;
      }

      // Since the target is plain View, any view class carrying this id binds here without a cast
      // failure.
      id = R.id.v_appointment_info_status_indicator;
      View vAppointmentInfoStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vAppointmentInfoStatusIndicator == null) {
        break missingId;
      }

      id = R.id.vg_appointment_info_btn_bottom;
      FrameLayout vgAppointmentInfoBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentInfoBtnBottom == null) {
        break missingId;
      }

      id = R.id.vg_appointment_info_doctor_detail;
      LinearLayout vgAppointmentInfoDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentInfoDoctorDetail == null) {
        break missingId;
      }

      id = R.id.vg_appointment_info_laboratory_detail;
      LinearLayout vgAppointmentInfoLaboratoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentInfoLaboratoryDetail == null) {
        break missingId;
      }

      id = R.id.vg_appointment_info_patient;
      LinearLayout vgAppointmentInfoPatient = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentInfoPatient == null) {
        break missingId;
      }

      id = R.id.vg_appointment_info_status_message;
      RoundedFrameLayout vgAppointmentInfoStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentInfoStatusMessage == null) {
        break missingId;
      }

      id = R.id.vg_appointment_info_toolbar;
      FrameLayout vgAppointmentInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentInfoToolbar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The FrameLayout cast throws
      // ClassCastException if the inflated root is some other ViewGroup.
      return new ActivityLaboratoryAppointmentInfoBinding((FrameLayout) rootView,
          btnAppointmentInfoDoctorDetail, btnAppointmentInfoLaboratoryDetail, btnBack,
          lbAppointmentInfoOnMain, nsvAppointmentInfo, txtAppointmentInfoDiscountInPercents,
          txtAppointmentInfoDoctorName, txtAppointmentInfoDoctorSpecialty,
          txtAppointmentInfoLaboratoryName, txtAppointmentInfoPromocode,
          txtAppointmentInfoStatusMessage, txtAppointmentInfoUserName, txtAppointmentInfoUserPhone,
          vAppointmentInfoStatusIndicator, vgAppointmentInfoBtnBottom,
          vgAppointmentInfoDoctorDetail, vgAppointmentInfoLaboratoryDetail, vgAppointmentInfoPatient,
          vgAppointmentInfoStatusMessage, vgAppointmentInfoToolbar);
    }
    // getResourceName turns the int id into its package:type/entry name. If the id is not a
    // resource known to these Resources, it throws Resources.NotFoundException instead of the
    // exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with the resolved name appended, for example
    // ending in id/vg_appointment_info_toolbar when that container is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
