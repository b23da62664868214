/*
 * Gives typed, non-null access to the views of the activity_doctor_appointment_info layout, whose
 * root must be a FrameLayout. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated root to bind. Both routes end in bind, which looks up each
 * required child id once and stops with an exception at the first id it cannot find. When every id
 * is found, bind hands all the views to the private constructor. The resulting object keeps only
 * final references, so it never looks views up again, and getRoot returns the same root on each
 * call.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.ClinicAddressChipGroup;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

/**
 * Holds one final reference per required view. Instances come only from bind, because the
 * constructor is private.
 */
public final class ActivityDoctorAppointmentInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is typed FrameLayout because bind casts the passed root to
   * that type, and getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is found in bind by the layout id spelled in snake case from its name. For
   * example, btnAppointmentCreateDoctorDetail comes from
   * R.id.btn_appointment_create_doctor_detail. A field is never null once the binding exists.
   */
  @NonNull
  public final LinearLayout btnAppointmentCreateDoctorDetail;

  @NonNull
  public final ImageView btnAppointmentInfoClinicNavigate;

  /**
   * Declared as a plain View, so bind accepts any view class under this id. Only the View API is
   * reachable through this field without a further cast.
   */
  @NonNull
  public final View btnAppointmentInfoDiscount;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ClinicAddressChipGroup cacgAppointmentInfoClinic;

  @NonNull
  public final ImageView imgAppointmentInfoDiscount;

  @NonNull
  public final LoadingButton lbAppointmentInfoOnMain;

  @NonNull
  public final NestedScrollView nsvAppointmentInfo;

  @NonNull
  public final TextView txtAppointmentInfoBonusPromo;

  @NonNull
  public final TextView txtAppointmentInfoClinicName;

  @NonNull
  public final TextView txtAppointmentInfoComment;

  @NonNull
  public final TextView txtAppointmentInfoCommentTitle;

  @NonNull
  public final TextView txtAppointmentInfoDate;

  @NonNull
  public final TextView txtAppointmentInfoDoctorName;

  @NonNull
  public final TextView txtAppointmentInfoDoctorSpecialty;

  @NonNull
  public final TextView txtAppointmentInfoId;

  @NonNull
  public final TextView txtAppointmentInfoService;

  @NonNull
  public final TextView txtAppointmentInfoServicePrice;

  @NonNull
  public final TextView txtAppointmentInfoStatusMessage;

  @NonNull
  public final TextView txtAppointmentInfoTotalPrice;

  @NonNull
  public final TextView txtAppointmentInfoUserName;

  @NonNull
  public final TextView txtAppointmentInfoUserPhone;

  @NonNull
  public final TextView txtDoctorInfoPromoCodeDiscountPrice;

  @NonNull
  public final View vAppointmentInfoStatusIndicator;

  @NonNull
  public final LinearLayout vgAppointmentCreateClinicDetail;

  @NonNull
  public final LinearLayout vgAppointmentCreateDoctorDetail;

  @NonNull
  public final RoundedFrameLayout vgAppointmentInfoBonusPromo;

  @NonNull
  public final FrameLayout vgAppointmentInfoBtnBottom;

  @NonNull
  public final RoundedFrameLayout vgAppointmentInfoDiscount;

  @NonNull
  public final LinearLayout vgAppointmentInfoPatient;

  @NonNull
  public final RoundedFrameLayout vgAppointmentInfoStatusMessage;

  @NonNull
  public final FrameLayout vgAppointmentInfoToolbar;

  @NonNull
  public final LinearLayout vgDoctorInfoPromoCodeDiscount;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. The
   * argument order must match the order bind passes them in. Many parameters share a type, so a
   * swap would still compile but would wire the wrong view to a field.
   */
  private ActivityDoctorAppointmentInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnAppointmentCreateDoctorDetail,
      @NonNull ImageView btnAppointmentInfoClinicNavigate,
      @NonNull View btnAppointmentInfoDiscount, @NonNull ImageView btnBack,
      @NonNull ClinicAddressChipGroup cacgAppointmentInfoClinic,
      @NonNull ImageView imgAppointmentInfoDiscount, @NonNull LoadingButton lbAppointmentInfoOnMain,
      @NonNull NestedScrollView nsvAppointmentInfo, @NonNull TextView txtAppointmentInfoBonusPromo,
      @NonNull TextView txtAppointmentInfoClinicName, @NonNull TextView txtAppointmentInfoComment,
      @NonNull TextView txtAppointmentInfoCommentTitle,
      @NonNull TextView txtAppointmentInfoDate, @NonNull TextView txtAppointmentInfoDoctorName,
      @NonNull TextView txtAppointmentInfoDoctorSpecialty,
      @NonNull TextView txtAppointmentInfoId, @NonNull TextView txtAppointmentInfoService,
      @NonNull TextView txtAppointmentInfoServicePrice,
      @NonNull TextView txtAppointmentInfoStatusMessage,
      @NonNull TextView txtAppointmentInfoTotalPrice,
      @NonNull TextView txtAppointmentInfoUserName, @NonNull TextView txtAppointmentInfoUserPhone,
      @NonNull TextView txtDoctorInfoPromoCodeDiscountPrice,
      @NonNull View vAppointmentInfoStatusIndicator,
      @NonNull LinearLayout vgAppointmentCreateClinicDetail,
      @NonNull LinearLayout vgAppointmentCreateDoctorDetail,
      @NonNull RoundedFrameLayout vgAppointmentInfoBonusPromo,
      @NonNull FrameLayout vgAppointmentInfoBtnBottom,
      @NonNull RoundedFrameLayout vgAppointmentInfoDiscount,
      @NonNull LinearLayout vgAppointmentInfoPatient,
      @NonNull RoundedFrameLayout vgAppointmentInfoStatusMessage,
      @NonNull FrameLayout vgAppointmentInfoToolbar,
      @NonNull LinearLayout vgDoctorInfoPromoCodeDiscount) {
    // Plain assignments with no checks. The @NonNull guarantee on every field rests entirely on
    // the null checks in bind.
    this.rootView = rootView;
    this.btnAppointmentCreateDoctorDetail = btnAppointmentCreateDoctorDetail;
    this.btnAppointmentInfoClinicNavigate = btnAppointmentInfoClinicNavigate;
    this.btnAppointmentInfoDiscount = btnAppointmentInfoDiscount;
    this.btnBack = btnBack;
    this.cacgAppointmentInfoClinic = cacgAppointmentInfoClinic;
    this.imgAppointmentInfoDiscount = imgAppointmentInfoDiscount;
    this.lbAppointmentInfoOnMain = lbAppointmentInfoOnMain;
    this.nsvAppointmentInfo = nsvAppointmentInfo;
    this.txtAppointmentInfoBonusPromo = txtAppointmentInfoBonusPromo;
    this.txtAppointmentInfoClinicName = txtAppointmentInfoClinicName;
    this.txtAppointmentInfoComment = txtAppointmentInfoComment;
    this.txtAppointmentInfoCommentTitle = txtAppointmentInfoCommentTitle;
    this.txtAppointmentInfoDate = txtAppointmentInfoDate;
    this.txtAppointmentInfoDoctorName = txtAppointmentInfoDoctorName;
    this.txtAppointmentInfoDoctorSpecialty = txtAppointmentInfoDoctorSpecialty;
    this.txtAppointmentInfoId = txtAppointmentInfoId;
    this.txtAppointmentInfoService = txtAppointmentInfoService;
    this.txtAppointmentInfoServicePrice = txtAppointmentInfoServicePrice;
    this.txtAppointmentInfoStatusMessage = txtAppointmentInfoStatusMessage;
    this.txtAppointmentInfoTotalPrice = txtAppointmentInfoTotalPrice;
    this.txtAppointmentInfoUserName = txtAppointmentInfoUserName;
    this.txtAppointmentInfoUserPhone = txtAppointmentInfoUserPhone;
    this.txtDoctorInfoPromoCodeDiscountPrice = txtDoctorInfoPromoCodeDiscountPrice;
    this.vAppointmentInfoStatusIndicator = vAppointmentInfoStatusIndicator;
    this.vgAppointmentCreateClinicDetail = vgAppointmentCreateClinicDetail;
    this.vgAppointmentCreateDoctorDetail = vgAppointmentCreateDoctorDetail;
    this.vgAppointmentInfoBonusPromo = vgAppointmentInfoBonusPromo;
    this.vgAppointmentInfoBtnBottom = vgAppointmentInfoBtnBottom;
    this.vgAppointmentInfoDiscount = vgAppointmentInfoDiscount;
    this.vgAppointmentInfoPatient = vgAppointmentInfoPatient;
    this.vgAppointmentInfoStatusMessage = vgAppointmentInfoStatusMessage;
    this.vgAppointmentInfoToolbar = vgAppointmentInfoToolbar;
    this.vgDoctorInfoPromoCodeDiscount = vgDoctorInfoPromoCodeDiscount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root instance that was given to bind, so views added or removed through it
    // change the bound hierarchy itself.
    return rootView;
  }

  @NonNull
  public static ActivityDoctorAppointmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container. Use the three-argument form when the root's layout attributes must be resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorAppointmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so the call returns the layout's
    // own root rather than parent. Parent, when given, still supplies layout parameters, and
    // attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_doctor_appointment_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is invoked on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it is attached, so if a required id is absent the exception comes
    // when the view is already inside parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout. It throws if a required id is absent below
   * rootView or if rootView is not a FrameLayout.
   */
  @NonNull
  public static ActivityDoctorAppointmentInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported after the block.
    int id;
    // The labeled block is the single exit for every failed lookup. Each break skips the
    // constructor call and falls through to the throw below, with id still set to the id that was
    // not found.
    missingId: {
      // Ids are checked in this fixed order and the first absent one ends the search. For example,
      // if both btn_back and txt_appointment_info_date were missing, only btn_back would be
      // reported, since it is checked earlier.
      id = R.id.btn_appointment_create_doctor_detail;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // The result is then typed as the declared local.
      LinearLayout btnAppointmentCreateDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentCreateDoctorDetail == null) {
        break missingId;
      }

      id = R.id.btn_appointment_info_clinic_navigate;
      ImageView btnAppointmentInfoClinicNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentInfoClinicNavigate == null) {
        break missingId;
      }

      id = R.id.btn_appointment_info_discount;
      View btnAppointmentInfoDiscount = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentInfoDiscount == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cacg_appointment_info_clinic;
      // The found view is assigned to the custom widget type. A layout that puts another view
      // class under this id fails here with ClassCastException before the null check is reached.
      ClinicAddressChipGroup cacgAppointmentInfoClinic = ViewBindings.findChildViewById(rootView, id);
      if (cacgAppointmentInfoClinic == null) {
        break missingId;
      }

      id = R.id.img_appointment_info_discount;
      ImageView imgAppointmentInfoDiscount = ViewBindings.findChildViewById(rootView, id);
      if (imgAppointmentInfoDiscount == null) {
        break missingId;
      }

      id = R.id.lb_appointment_info_on_main;
      LoadingButton lbAppointmentInfoOnMain = ViewBindings.findChildViewById(rootView, id);
      if (lbAppointmentInfoOnMain == null) {
        break missingId;
      }

      id = R.id.nsv_appointment_info;
      // Every lookup repeats the same three steps. Adding a required view means adding a block
      // here, a field, a constructor parameter and an argument at the matching position in the
      // call below.
      NestedScrollView nsvAppointmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvAppointmentInfo == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_bonus_promo;
      TextView txtAppointmentInfoBonusPromo = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoBonusPromo == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_clinic_name;
      TextView txtAppointmentInfoClinicName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoClinicName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_comment;
      TextView txtAppointmentInfoComment = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoComment == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_comment_title;
      TextView txtAppointmentInfoCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoCommentTitle == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_date;
      TextView txtAppointmentInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoDate == null) {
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

      id = R.id.txt_appointment_info_id;
      TextView txtAppointmentInfoId = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoId == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_service;
      TextView txtAppointmentInfoService = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoService == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_service_price;
      TextView txtAppointmentInfoServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoServicePrice == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_status_message;
      TextView txtAppointmentInfoStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoStatusMessage == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_total_price;
      TextView txtAppointmentInfoTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoTotalPrice == null) {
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

      id = R.id.txt_doctor_info_promo_code_discount_price;
      TextView txtDoctorInfoPromoCodeDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorInfoPromoCodeDiscountPrice == null) {
        break missingId;
      }

      id = R.id.v_appointment_info_status_indicator;
      View vAppointmentInfoStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vAppointmentInfoStatusIndicator == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_clinic_detail;
      LinearLayout vgAppointmentCreateClinicDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateClinicDetail == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_doctor_detail;
      LinearLayout vgAppointmentCreateDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateDoctorDetail == null) {
        break missingId;
      }

      id = R.id.vg_appointment_info_bonus_promo;
      RoundedFrameLayout vgAppointmentInfoBonusPromo = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentInfoBonusPromo == null) {
        break missingId;
      }

      id = R.id.vg_appointment_info_btn_bottom;
      FrameLayout vgAppointmentInfoBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentInfoBtnBottom == null) {
        break missingId;
      }

      id = R.id.vg_appointment_info_discount;
      RoundedFrameLayout vgAppointmentInfoDiscount = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentInfoDiscount == null) {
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

      id = R.id.vg_doctor_info_promo_code_discount;
      LinearLayout vgDoctorInfoPromoCodeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorInfoPromoCodeDiscount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // FrameLayout and throws ClassCastException otherwise, for example when bind is given some
      // other view type.
      return new ActivityDoctorAppointmentInfoBinding((FrameLayout) rootView,
          btnAppointmentCreateDoctorDetail, btnAppointmentInfoClinicNavigate,
          btnAppointmentInfoDiscount, btnBack, cacgAppointmentInfoClinic,
          imgAppointmentInfoDiscount, lbAppointmentInfoOnMain, nsvAppointmentInfo,
          txtAppointmentInfoBonusPromo, txtAppointmentInfoClinicName, txtAppointmentInfoComment,
          txtAppointmentInfoCommentTitle, txtAppointmentInfoDate, txtAppointmentInfoDoctorName,
          txtAppointmentInfoDoctorSpecialty, txtAppointmentInfoId, txtAppointmentInfoService,
          txtAppointmentInfoServicePrice, txtAppointmentInfoStatusMessage,
          txtAppointmentInfoTotalPrice, txtAppointmentInfoUserName, txtAppointmentInfoUserPhone,
          txtDoctorInfoPromoCodeDiscountPrice, vAppointmentInfoStatusIndicator,
          vgAppointmentCreateClinicDetail, vgAppointmentCreateDoctorDetail,
          vgAppointmentInfoBonusPromo, vgAppointmentInfoBtnBottom, vgAppointmentInfoDiscount,
          vgAppointmentInfoPatient, vgAppointmentInfoStatusMessage, vgAppointmentInfoToolbar,
          vgDoctorInfoPromoCodeDiscount);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message names the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
