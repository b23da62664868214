/*
 * Wraps the views of the consultation detail info layout in typed public fields, so screen code
 * can reach each view without doing its own lookups. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or hands an already inflated hierarchy
 * to bind directly. bind looks up each required view under the root in a fixed order. It stops at
 * the first view that is absent and throws with that view's resource name; otherwise it passes
 * every view to the private constructor. As a result every instance holds non-null references to
 * all 24 views, and getRoot returns the top-level FrameLayout for the caller to attach or return.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.appointment.chat.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

public final class FragmentConsultationDetailInfoBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy; bind casts the view it was given to FrameLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  private final FrameLayout rootView;

  /**
   * Each public field points at one view found below the root by its resource id; bind fills them
   * all before construction, so none is null, and being final they keep pointing at the same views
   * as long as the binding is held.
   */
  public final LoadingButton btnStateCancelConsultation;

  public final LoadingButton btnStateConsultation;

  public final LinearLayout btnStateConsultationWrap;

  public final LoadingButton btnStateReviewConsultation;

  public final ImageView imageView4;

  public final ImageView imgDoctorDetailAvatar;

  public final ImageView imgDoctorDetailAvatarPlaceholder;

  public final RoundedFrameLayout rflDoctorDetailAvatar;

  public final RoundedFrameLayout rflItemFile;

  public final RecyclerView rvConsultationFiles;

  public final SmartRefreshLayout srlDoctorAppointmentDetailInfo;

  public final TextView txtAppointmentDetailPaymentPromoCodeDiscount;

  public final TextView txtAppointmentDetailServiceCost;

  public final TextView txtConsultationDetailComment;

  public final TextView txtConsultationDetailDate;

  public final TextView txtConsultationDetailDoctorName;

  public final TextView txtConsultationDetailDoctorSpecialties;

  public final TextView txtConsultationDetailRecommendation;

  public final TextView txtConsultationDetailRecommendationTitle;

  public final TextView txtItemConsultationPromocode;

  public final LinearLayout vgConsultationAttachedFiles;

  public final LinearLayout vgConsultationDetailComment;

  public final LinearLayout vgConsultationDetailPatient;

  public final LinearLayout vgConsultationDetailRecommendation;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees every
   * argument has already been null-checked; it only stores references and does no lookups of its
   * own.
   */
  private FragmentConsultationDetailInfoBinding(FrameLayout rootView,
      LoadingButton btnStateCancelConsultation, LoadingButton btnStateConsultation,
      LinearLayout btnStateConsultationWrap, LoadingButton btnStateReviewConsultation,
      ImageView imageView4, ImageView imgDoctorDetailAvatar,
      ImageView imgDoctorDetailAvatarPlaceholder, RoundedFrameLayout rflDoctorDetailAvatar,
      RoundedFrameLayout rflItemFile, RecyclerView rvConsultationFiles,
      SmartRefreshLayout srlDoctorAppointmentDetailInfo,
      TextView txtAppointmentDetailPaymentPromoCodeDiscount, TextView txtAppointmentDetailServiceCost,
      TextView txtConsultationDetailComment, TextView txtConsultationDetailDate,
      TextView txtConsultationDetailDoctorName, TextView txtConsultationDetailDoctorSpecialties,
      TextView txtConsultationDetailRecommendation, TextView txtConsultationDetailRecommendationTitle,
      TextView txtItemConsultationPromocode, LinearLayout vgConsultationAttachedFiles,
      LinearLayout vgConsultationDetailComment, LinearLayout vgConsultationDetailPatient,
      LinearLayout vgConsultationDetailRecommendation) {
    this.rootView = rootView;
    this.btnStateCancelConsultation = btnStateCancelConsultation;
    this.btnStateConsultation = btnStateConsultation;
    this.btnStateConsultationWrap = btnStateConsultationWrap;
    this.btnStateReviewConsultation = btnStateReviewConsultation;
    this.imageView4 = imageView4;
    this.imgDoctorDetailAvatar = imgDoctorDetailAvatar;
    this.imgDoctorDetailAvatarPlaceholder = imgDoctorDetailAvatarPlaceholder;
    this.rflDoctorDetailAvatar = rflDoctorDetailAvatar;
    this.rflItemFile = rflItemFile;
    this.rvConsultationFiles = rvConsultationFiles;
    this.srlDoctorAppointmentDetailInfo = srlDoctorAppointmentDetailInfo;
    this.txtAppointmentDetailPaymentPromoCodeDiscount = txtAppointmentDetailPaymentPromoCodeDiscount;
    this.txtAppointmentDetailServiceCost = txtAppointmentDetailServiceCost;
    this.txtConsultationDetailComment = txtConsultationDetailComment;
    this.txtConsultationDetailDate = txtConsultationDetailDate;
    this.txtConsultationDetailDoctorName = txtConsultationDetailDoctorName;
    this.txtConsultationDetailDoctorSpecialties = txtConsultationDetailDoctorSpecialties;
    this.txtConsultationDetailRecommendation = txtConsultationDetailRecommendation;
    this.txtConsultationDetailRecommendationTitle = txtConsultationDetailRecommendationTitle;
    this.txtItemConsultationPromocode = txtItemConsultationPromocode;
    this.vgConsultationAttachedFiles = vgConsultationAttachedFiles;
    this.vgConsultationDetailComment = vgConsultationDetailComment;
    this.vgConsultationDetailPatient = vgConsultationDetailPatient;
    this.vgConsultationDetailRecommendation = vgConsultationDetailRecommendation;
  }

  /**
   * Returns the same view that was passed to bind, typed as FrameLayout so callers need no cast;
   * after inflate with attachToParent true this is still the inflated layout, not the parent it
   * was added to.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so LayoutInflater has no parent to turn the root
   * element's layout attributes into layout parameters, and attaching getRoot() is left to the
   * caller.
   */
  public static FragmentConsultationDetailInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced only when attachToParent is true, so it must be non-null in that case;
   * with false it may be null and is used by the inflater only to build layout parameters.
   */
  public static FragmentConsultationDetailInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach: with true,
    // LayoutInflater would return the parent instead of the layout root, and bind would then
    // search and cast the wrong view. Attaching is done by hand on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_consultation_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a hierarchy inflated elsewhere as long as its root is a FrameLayout with every
   * required id below it. It throws NullPointerException naming the first missing id, or
   * ClassCastException when the root or a found view has another type than expected.
   */
  public static FragmentConsultationDetailInfoBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into the shared local before searching. When a check breaks out of
    // this labeled block, id still holds the missing view's id, and the code after the block can
    // name it. A successful run returns from inside the block and never reaches that code.
    missingId: {
      id = R.id.btn_state_cancel_consultation;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; its generic result is cast to the declared local type here, so a view with the
      // right id but another class fails at this assignment.
      LoadingButton btnStateCancelConsultation = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order, so when several views are absent only the first is reported,
      // e.g. with both btn_state_consultation and rv_consultation_files absent the error names
      // btn_state_consultation.
      if (btnStateCancelConsultation == null) {
        break missingId;
      }

      id = R.id.btn_state_consultation;
      LoadingButton btnStateConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnStateConsultation == null) {
        break missingId;
      }

      id = R.id.btn_state_consultation_wrap;
      LinearLayout btnStateConsultationWrap = ViewBindings.findChildViewById(rootView, id);
      if (btnStateConsultationWrap == null) {
        break missingId;
      }

      id = R.id.btn_state_review_consultation;
      LoadingButton btnStateReviewConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnStateReviewConsultation == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.img_doctor_detail_avatar;
      ImageView imgDoctorDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorDetailAvatar == null) {
        break missingId;
      }

      id = R.id.img_doctor_detail_avatar_placeholder;
      ImageView imgDoctorDetailAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorDetailAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.rfl_doctor_detail_avatar;
      RoundedFrameLayout rflDoctorDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rflDoctorDetailAvatar == null) {
        break missingId;
      }

      id = R.id.rfl_item_file;
      RoundedFrameLayout rflItemFile = ViewBindings.findChildViewById(rootView, id);
      if (rflItemFile == null) {
        break missingId;
      }

      id = R.id.rv_consultation_files;
      RecyclerView rvConsultationFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvConsultationFiles == null) {
        break missingId;
      }

      id = R.id.srl_doctor_appointment_detail_info;
      SmartRefreshLayout srlDoctorAppointmentDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (srlDoctorAppointmentDetailInfo == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_payment_promo_code_discount;
      TextView txtAppointmentDetailPaymentPromoCodeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailPaymentPromoCodeDiscount == null) {
        break missingId;
      }

      id = R.id.txt_appointment_detail_service_cost;
      TextView txtAppointmentDetailServiceCost = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDetailServiceCost == null) {
        break missingId;
      }

      id = R.id.txt_consultation_detail_comment;
      TextView txtConsultationDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDetailComment == null) {
        break missingId;
      }

      id = R.id.txt_consultation_detail_date;
      TextView txtConsultationDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDetailDate == null) {
        break missingId;
      }

      id = R.id.txt_consultation_detail_doctor_name;
      TextView txtConsultationDetailDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDetailDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_consultation_detail_doctor_specialties;
      TextView txtConsultationDetailDoctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDetailDoctorSpecialties == null) {
        break missingId;
      }

      id = R.id.txt_consultation_detail_recommendation;
      TextView txtConsultationDetailRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDetailRecommendation == null) {
        break missingId;
      }

      id = R.id.txt_consultation_detail_recommendation_title;
      TextView txtConsultationDetailRecommendationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDetailRecommendationTitle == null) {
        break missingId;
      }

      id = R.id.txt_item_consultation_promocode;
      TextView txtItemConsultationPromocode = ViewBindings.findChildViewById(rootView, id);
      if (txtItemConsultationPromocode == null) {
        break missingId;
      }

      id = R.id.vg_consultation_attached_files;
      LinearLayout vgConsultationAttachedFiles = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationAttachedFiles == null) {
        break missingId;
      }

      id = R.id.vg_consultation_detail_comment;
      LinearLayout vgConsultationDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationDetailComment == null) {
        break missingId;
      }

      id = R.id.vg_consultation_detail_patient;
      LinearLayout vgConsultationDetailPatient = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationDetailPatient == null) {
        break missingId;
      }

      id = R.id.vg_consultation_detail_recommendation;
      LinearLayout vgConsultationDetailRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationDetailRecommendation == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so all arguments are non-null; the root cast
      // here is the last check and throws ClassCastException if the layout root is not a
      // FrameLayout.
      return new FragmentConsultationDetailInfoBinding((FrameLayout) rootView,
          btnStateCancelConsultation, btnStateConsultation, btnStateConsultationWrap,
          btnStateReviewConsultation, imageView4, imgDoctorDetailAvatar,
          imgDoctorDetailAvatarPlaceholder, rflDoctorDetailAvatar, rflItemFile, rvConsultationFiles,
          srlDoctorAppointmentDetailInfo, txtAppointmentDetailPaymentPromoCodeDiscount,
          txtAppointmentDetailServiceCost, txtConsultationDetailComment, txtConsultationDetailDate,
          txtConsultationDetailDoctorName, txtConsultationDetailDoctorSpecialties,
          txtConsultationDetailRecommendation, txtConsultationDetailRecommendationTitle,
          txtItemConsultationPromocode, vgConsultationAttachedFiles, vgConsultationDetailComment,
          vgConsultationDetailPatient, vgConsultationDetailRecommendation);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
