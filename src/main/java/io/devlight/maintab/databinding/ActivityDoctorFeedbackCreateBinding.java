/*
 * Binds the views of the layout activity_doctor_feedback_create to typed, final fields, so callers
 * can reach them without doing their own lookups. The inflate methods build the view tree from
 * that layout and hand its root to bind. bind resolves 35 child ids in a fixed order and passes
 * the results, with the root cast to FrameLayout, to the private constructor. bind either returns
 * a binding in which every view field is set, or throws naming the first id it could not resolve,
 * so a half-filled binding is never handed out. An instance holds no state beyond these
 * references.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.ClinicAddressChipGroup;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.RatingView;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.maintab.R;

/**
 * Each field points into the single tree under rootView. The binding neither creates nor
 * configures views; it only keeps the references that bind found.
 */
public final class ActivityDoctorFeedbackCreateBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the view it is given to FrameLayout, so a root of any other
   * type fails with a ClassCastException, and only after all 35 lookups have succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final and set exactly once by the constructor. bind calls the
   * constructor only after checking each value against null, so no field is null on a binding
   * returned by bind or inflate.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckableLinearLayout btnDoctorFeedbackCreateExtraConsultNegative;

  @NonNull
  public final CheckableLinearLayout btnDoctorFeedbackCreateExtraConsultPositive;

  @NonNull
  public final ImageView btnDoctorFeedbackCreateExtraConsultationDeleteImage;

  @NonNull
  public final CheckableLinearLayout btnDoctorFeedbackCreateRecommendsNegative;

  @NonNull
  public final CheckableLinearLayout btnDoctorFeedbackCreateRecommendsPositive;

  @NonNull
  public final ClinicAddressChipGroup cacgDoctorFeedbackCreateClinic;

  @NonNull
  public final InputLayout ilDoctorFeedbackCreateClinicMessage;

  @NonNull
  public final InputLayout ilDoctorFeedbackCreateDoctorMessage;

  @NonNull
  public final InputLayout ilDoctorFeedbackCreateExtraConsult;

  @NonNull
  public final ImageView imgDoctorFeedbackCreateAvatar;

  @NonNull
  public final ImageView imgDoctorFeedbackCreateClinic;

  @NonNull
  public final ImageView imgDoctorFeedbackCreateExtraConsultationReceiptImage;

  @NonNull
  public final LoadingButton lbDoctorFeedbackCreateExtraConsultationAttachImage;

  @NonNull
  public final LoadingButton lbDoctorFeedbackCreateSend;

  @NonNull
  public final NestedScrollView nsvDoctorFeedbackCreate;

  @NonNull
  public final RatingView rbDoctorFeedbackCreateClinicRate;

  @NonNull
  public final RatingView rbDoctorFeedbackCreateDoctorRate;

  @NonNull
  public final RatingLabelView rlvDoctorFeedbackClinicRating;

  @NonNull
  public final RatingLabelView rlvDoctorFeedbackDoctorRating;

  @NonNull
  public final SettingButton sbDoctorFeedbackCreateChooseClinic;

  @NonNull
  public final TextView txtDoctorFeedbackCreateClinic;

  @NonNull
  public final TextView txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription;

  @NonNull
  public final TextView txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription;

  @NonNull
  public final TextView txtDoctorFeedbackCreateExtraConsultationMessageBonusDescription;

  @NonNull
  public final TextView txtDoctorFeedbackCreateName;

  @NonNull
  public final TextView txtDoctorFeedbackCreateSpecialties;

  @NonNull
  public final RoundedFrameLayout vDoctorFeedbackCreateExtraConsultationImageContainer;

  @NonNull
  public final RoundedFrameLayout vgDoctorFeedbackCreateClinicImage;

  @NonNull
  public final LinearLayout vgDoctorFeedbackCreateExtraConsult;

  @NonNull
  public final LinearLayout vgDoctorFeedbackCreateExtraConsultPrice;

  @NonNull
  public final FrameLayout vgDoctorFeedbackCreateSend;

  @NonNull
  public final FrameLayout vgDoctorFeedbackCreateToolbar;

  @NonNull
  public final FrameLayout vgItemDoctorAvatar;

  @NonNull
  public final ViewSwitcher vsDoctorFeedbackCreateExtraConsultationImage;

  /**
   * Private, so bind is the only way to get an instance. It takes the root followed by one
   * argument per field, in the same order the fields are declared, and stores each without checks
   * because bind has already rejected nulls.
   */
  private ActivityDoctorFeedbackCreateBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull CheckableLinearLayout btnDoctorFeedbackCreateExtraConsultNegative,
      @NonNull CheckableLinearLayout btnDoctorFeedbackCreateExtraConsultPositive,
      @NonNull ImageView btnDoctorFeedbackCreateExtraConsultationDeleteImage,
      @NonNull CheckableLinearLayout btnDoctorFeedbackCreateRecommendsNegative,
      @NonNull CheckableLinearLayout btnDoctorFeedbackCreateRecommendsPositive,
      @NonNull ClinicAddressChipGroup cacgDoctorFeedbackCreateClinic,
      @NonNull InputLayout ilDoctorFeedbackCreateClinicMessage,
      @NonNull InputLayout ilDoctorFeedbackCreateDoctorMessage,
      @NonNull InputLayout ilDoctorFeedbackCreateExtraConsult,
      @NonNull ImageView imgDoctorFeedbackCreateAvatar,
      @NonNull ImageView imgDoctorFeedbackCreateClinic,
      @NonNull ImageView imgDoctorFeedbackCreateExtraConsultationReceiptImage,
      @NonNull LoadingButton lbDoctorFeedbackCreateExtraConsultationAttachImage,
      @NonNull LoadingButton lbDoctorFeedbackCreateSend,
      @NonNull NestedScrollView nsvDoctorFeedbackCreate,
      @NonNull RatingView rbDoctorFeedbackCreateClinicRate,
      @NonNull RatingView rbDoctorFeedbackCreateDoctorRate,
      @NonNull RatingLabelView rlvDoctorFeedbackClinicRating,
      @NonNull RatingLabelView rlvDoctorFeedbackDoctorRating,
      @NonNull SettingButton sbDoctorFeedbackCreateChooseClinic,
      @NonNull TextView txtDoctorFeedbackCreateClinic,
      @NonNull TextView txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription,
      @NonNull TextView txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription,
      @NonNull TextView txtDoctorFeedbackCreateExtraConsultationMessageBonusDescription,
      @NonNull TextView txtDoctorFeedbackCreateName, @NonNull TextView txtDoctorFeedbackCreateSpecialties,
      @NonNull RoundedFrameLayout vDoctorFeedbackCreateExtraConsultationImageContainer,
      @NonNull RoundedFrameLayout vgDoctorFeedbackCreateClinicImage,
      @NonNull LinearLayout vgDoctorFeedbackCreateExtraConsult,
      @NonNull LinearLayout vgDoctorFeedbackCreateExtraConsultPrice,
      @NonNull FrameLayout vgDoctorFeedbackCreateSend, @NonNull FrameLayout vgDoctorFeedbackCreateToolbar,
      @NonNull FrameLayout vgItemDoctorAvatar,
      @NonNull ViewSwitcher vsDoctorFeedbackCreateExtraConsultationImage) {
    // Plain assignments in field order; nothing in the view tree is read or changed here, so
    // construction has no side effects on the views.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDoctorFeedbackCreateExtraConsultNegative = btnDoctorFeedbackCreateExtraConsultNegative;
    this.btnDoctorFeedbackCreateExtraConsultPositive = btnDoctorFeedbackCreateExtraConsultPositive;
    this.btnDoctorFeedbackCreateExtraConsultationDeleteImage = btnDoctorFeedbackCreateExtraConsultationDeleteImage;
    this.btnDoctorFeedbackCreateRecommendsNegative = btnDoctorFeedbackCreateRecommendsNegative;
    this.btnDoctorFeedbackCreateRecommendsPositive = btnDoctorFeedbackCreateRecommendsPositive;
    this.cacgDoctorFeedbackCreateClinic = cacgDoctorFeedbackCreateClinic;
    this.ilDoctorFeedbackCreateClinicMessage = ilDoctorFeedbackCreateClinicMessage;
    this.ilDoctorFeedbackCreateDoctorMessage = ilDoctorFeedbackCreateDoctorMessage;
    this.ilDoctorFeedbackCreateExtraConsult = ilDoctorFeedbackCreateExtraConsult;
    this.imgDoctorFeedbackCreateAvatar = imgDoctorFeedbackCreateAvatar;
    this.imgDoctorFeedbackCreateClinic = imgDoctorFeedbackCreateClinic;
    this.imgDoctorFeedbackCreateExtraConsultationReceiptImage = imgDoctorFeedbackCreateExtraConsultationReceiptImage;
    this.lbDoctorFeedbackCreateExtraConsultationAttachImage = lbDoctorFeedbackCreateExtraConsultationAttachImage;
    this.lbDoctorFeedbackCreateSend = lbDoctorFeedbackCreateSend;
    this.nsvDoctorFeedbackCreate = nsvDoctorFeedbackCreate;
    this.rbDoctorFeedbackCreateClinicRate = rbDoctorFeedbackCreateClinicRate;
    this.rbDoctorFeedbackCreateDoctorRate = rbDoctorFeedbackCreateDoctorRate;
    this.rlvDoctorFeedbackClinicRating = rlvDoctorFeedbackClinicRating;
    this.rlvDoctorFeedbackDoctorRating = rlvDoctorFeedbackDoctorRating;
    this.sbDoctorFeedbackCreateChooseClinic = sbDoctorFeedbackCreateChooseClinic;
    this.txtDoctorFeedbackCreateClinic = txtDoctorFeedbackCreateClinic;
    this.txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription = txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription;
    this.txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription = txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription;
    this.txtDoctorFeedbackCreateExtraConsultationMessageBonusDescription = txtDoctorFeedbackCreateExtraConsultationMessageBonusDescription;
    this.txtDoctorFeedbackCreateName = txtDoctorFeedbackCreateName;
    this.txtDoctorFeedbackCreateSpecialties = txtDoctorFeedbackCreateSpecialties;
    this.vDoctorFeedbackCreateExtraConsultationImageContainer = vDoctorFeedbackCreateExtraConsultationImageContainer;
    this.vgDoctorFeedbackCreateClinicImage = vgDoctorFeedbackCreateClinicImage;
    this.vgDoctorFeedbackCreateExtraConsult = vgDoctorFeedbackCreateExtraConsult;
    this.vgDoctorFeedbackCreateExtraConsultPrice = vgDoctorFeedbackCreateExtraConsultPrice;
    this.vgDoctorFeedbackCreateSend = vgDoctorFeedbackCreateSend;
    this.vgDoctorFeedbackCreateToolbar = vgDoctorFeedbackCreateToolbar;
    this.vgItemDoctorAvatar = vgItemDoctorAvatar;
    this.vsDoctorFeedbackCreateExtraConsultationImage = vsDoctorFeedbackCreateExtraConsultationImage;
  }

  /**
   * Meets the ViewBinding contract with the concrete FrameLayout type, so callers get the root
   * without casting; it is the same object that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the stored reference with no lookup or allocation, so repeated calls are cheap and
    // always yield the same view.
    return rootView;
  }

  @NonNull
  public static ActivityDoctorFeedbackCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root comes back detached and its
    // layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorFeedbackCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters for the root.
    // Attaching is left to the next lines because inflating with attach set to true returns the
    // parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_doctor_feedback_create, parent, false);
    // Attaching by hand keeps the value passed to bind equal to the inflated root in both cases;
    // when attachToParent is true the caller must supply a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching; the lookups search below root, so whether root was added
    // to a parent does not change which views are found.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as one from inflate and checks that every required
   * id exists below it. The order of the lookups decides which id is reported when several are
   * missing.
   */
  @NonNull
  public static ActivityDoctorFeedbackCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block is the single failure exit: any break jumps to the code after it, while
    // success leaves through the return inside. So the lines after the block run only when a
    // lookup came back null.
    missingId: {
      // id is reassigned before each lookup so that, when a break fires, it holds exactly the id
      // that failed. Moving an assignment away from its lookup would report the wrong view.
      id = R.id.btn_back;
      // findChildViewById returns null when no view with the id is found, and that is the only
      // case tested here. A found view of an unexpected type would instead fail at this assignment
      // with a ClassCastException, because the generic result is cast on assignment.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Example: if btn_back is found but this id is not, id now holds
      // R.id.btn_doctor_feedback_create_extra_consult_negative. The break skips the remaining 33
      // lookups, and the exception message names this id.
      id = R.id.btn_doctor_feedback_create_extra_consult_negative;
      CheckableLinearLayout btnDoctorFeedbackCreateExtraConsultNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateExtraConsultNegative == null) {
        break missingId;
      }

      id = R.id.btn_doctor_feedback_create_extra_consult_positive;
      CheckableLinearLayout btnDoctorFeedbackCreateExtraConsultPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateExtraConsultPositive == null) {
        break missingId;
      }

      id = R.id.btn_doctor_feedback_create_extra_consultation_delete_image;
      ImageView btnDoctorFeedbackCreateExtraConsultationDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateExtraConsultationDeleteImage == null) {
        break missingId;
      }

      id = R.id.btn_doctor_feedback_create_recommends_negative;
      CheckableLinearLayout btnDoctorFeedbackCreateRecommendsNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateRecommendsNegative == null) {
        break missingId;
      }

      id = R.id.btn_doctor_feedback_create_recommends_positive;
      CheckableLinearLayout btnDoctorFeedbackCreateRecommendsPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateRecommendsPositive == null) {
        break missingId;
      }

      id = R.id.cacg_doctor_feedback_create_clinic;
      ClinicAddressChipGroup cacgDoctorFeedbackCreateClinic = ViewBindings.findChildViewById(rootView, id);
      if (cacgDoctorFeedbackCreateClinic == null) {
        break missingId;
      }

      id = R.id.il_doctor_feedback_create_clinic_message;
      InputLayout ilDoctorFeedbackCreateClinicMessage = ViewBindings.findChildViewById(rootView, id);
      if (ilDoctorFeedbackCreateClinicMessage == null) {
        break missingId;
      }

      id = R.id.il_doctor_feedback_create_doctor_message;
      InputLayout ilDoctorFeedbackCreateDoctorMessage = ViewBindings.findChildViewById(rootView, id);
      if (ilDoctorFeedbackCreateDoctorMessage == null) {
        break missingId;
      }

      id = R.id.il_doctor_feedback_create_extra_consult;
      InputLayout ilDoctorFeedbackCreateExtraConsult = ViewBindings.findChildViewById(rootView, id);
      if (ilDoctorFeedbackCreateExtraConsult == null) {
        break missingId;
      }

      id = R.id.img_doctor_feedback_create_avatar;
      ImageView imgDoctorFeedbackCreateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorFeedbackCreateAvatar == null) {
        break missingId;
      }

      id = R.id.img_doctor_feedback_create_clinic;
      ImageView imgDoctorFeedbackCreateClinic = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorFeedbackCreateClinic == null) {
        break missingId;
      }

      id = R.id.img_doctor_feedback_create_extra_consultation_receipt_image;
      ImageView imgDoctorFeedbackCreateExtraConsultationReceiptImage = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorFeedbackCreateExtraConsultationReceiptImage == null) {
        break missingId;
      }

      id = R.id.lb_doctor_feedback_create_extra_consultation_attach_image;
      LoadingButton lbDoctorFeedbackCreateExtraConsultationAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (lbDoctorFeedbackCreateExtraConsultationAttachImage == null) {
        break missingId;
      }

      id = R.id.lb_doctor_feedback_create_send;
      LoadingButton lbDoctorFeedbackCreateSend = ViewBindings.findChildViewById(rootView, id);
      if (lbDoctorFeedbackCreateSend == null) {
        break missingId;
      }

      // Every lookup searches from rootView, never from a view found earlier, so the lookups do
      // not depend on one another. Reordering them changes only which id is reported when more
      // than one is missing.
      id = R.id.nsv_doctor_feedback_create;
      NestedScrollView nsvDoctorFeedbackCreate = ViewBindings.findChildViewById(rootView, id);
      if (nsvDoctorFeedbackCreate == null) {
        break missingId;
      }

      id = R.id.rb_doctor_feedback_create_clinic_rate;
      RatingView rbDoctorFeedbackCreateClinicRate = ViewBindings.findChildViewById(rootView, id);
      if (rbDoctorFeedbackCreateClinicRate == null) {
        break missingId;
      }

      id = R.id.rb_doctor_feedback_create_doctor_rate;
      RatingView rbDoctorFeedbackCreateDoctorRate = ViewBindings.findChildViewById(rootView, id);
      if (rbDoctorFeedbackCreateDoctorRate == null) {
        break missingId;
      }

      id = R.id.rlv_doctor_feedback_clinic_rating;
      RatingLabelView rlvDoctorFeedbackClinicRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvDoctorFeedbackClinicRating == null) {
        break missingId;
      }

      id = R.id.rlv_doctor_feedback_doctor_rating;
      RatingLabelView rlvDoctorFeedbackDoctorRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvDoctorFeedbackDoctorRating == null) {
        break missingId;
      }

      id = R.id.sb_doctor_feedback_create_choose_clinic;
      SettingButton sbDoctorFeedbackCreateChooseClinic = ViewBindings.findChildViewById(rootView, id);
      if (sbDoctorFeedbackCreateChooseClinic == null) {
        break missingId;
      }

      id = R.id.txt_doctor_feedback_create_clinic;
      TextView txtDoctorFeedbackCreateClinic = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorFeedbackCreateClinic == null) {
        break missingId;
      }

      id = R.id.txt_doctor_feedback_create_clinic_feedback_message_bonus_description;
      TextView txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription == null) {
        break missingId;
      }

      id = R.id.txt_doctor_feedback_create_doctor_feedback_message_bonus_description;
      TextView txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription == null) {
        break missingId;
      }

      id = R.id.txt_doctor_feedback_create_extra_consultation_message_bonus_description;
      TextView txtDoctorFeedbackCreateExtraConsultationMessageBonusDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorFeedbackCreateExtraConsultationMessageBonusDescription == null) {
        break missingId;
      }

      id = R.id.txt_doctor_feedback_create_name;
      TextView txtDoctorFeedbackCreateName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorFeedbackCreateName == null) {
        break missingId;
      }

      id = R.id.txt_doctor_feedback_create_specialties;
      TextView txtDoctorFeedbackCreateSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorFeedbackCreateSpecialties == null) {
        break missingId;
      }

      id = R.id.v_doctor_feedback_create_extra_consultation_image_container;
      RoundedFrameLayout vDoctorFeedbackCreateExtraConsultationImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (vDoctorFeedbackCreateExtraConsultationImageContainer == null) {
        break missingId;
      }

      id = R.id.vg_doctor_feedback_create_clinic_image;
      RoundedFrameLayout vgDoctorFeedbackCreateClinicImage = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorFeedbackCreateClinicImage == null) {
        break missingId;
      }

      id = R.id.vg_doctor_feedback_create_extra_consult;
      LinearLayout vgDoctorFeedbackCreateExtraConsult = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorFeedbackCreateExtraConsult == null) {
        break missingId;
      }

      id = R.id.vg_doctor_feedback_create_extra_consult_price;
      LinearLayout vgDoctorFeedbackCreateExtraConsultPrice = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorFeedbackCreateExtraConsultPrice == null) {
        break missingId;
      }

      id = R.id.vg_doctor_feedback_create_send;
      FrameLayout vgDoctorFeedbackCreateSend = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorFeedbackCreateSend == null) {
        break missingId;
      }

      id = R.id.vg_doctor_feedback_create_toolbar;
      FrameLayout vgDoctorFeedbackCreateToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorFeedbackCreateToolbar == null) {
        break missingId;
      }

      id = R.id.vg_item_doctor_avatar;
      FrameLayout vgItemDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorAvatar == null) {
        break missingId;
      }

      // Last of the 35 checks; getting past it is the only way to reach the constructor call
      // below.
      id = R.id.vs_doctor_feedback_create_extra_consultation_image;
      ViewSwitcher vsDoctorFeedbackCreateExtraConsultationImage = ViewBindings.findChildViewById(rootView, id);
      if (vsDoctorFeedbackCreateExtraConsultationImage == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Several neighbours share a
      // type, such as the four CheckableLinearLayout views and the six TextView views, so a
      // swapped pair would still compile and put the wrong widget in a field. The cast of rootView
      // happens only here.
      return new ActivityDoctorFeedbackCreateBinding((FrameLayout) rootView, btnBack,
          btnDoctorFeedbackCreateExtraConsultNegative, btnDoctorFeedbackCreateExtraConsultPositive,
          btnDoctorFeedbackCreateExtraConsultationDeleteImage, btnDoctorFeedbackCreateRecommendsNegative,
          btnDoctorFeedbackCreateRecommendsPositive, cacgDoctorFeedbackCreateClinic,
          ilDoctorFeedbackCreateClinicMessage, ilDoctorFeedbackCreateDoctorMessage,
          ilDoctorFeedbackCreateExtraConsult, imgDoctorFeedbackCreateAvatar, imgDoctorFeedbackCreateClinic,
          imgDoctorFeedbackCreateExtraConsultationReceiptImage,
          lbDoctorFeedbackCreateExtraConsultationAttachImage, lbDoctorFeedbackCreateSend, nsvDoctorFeedbackCreate,
          rbDoctorFeedbackCreateClinicRate, rbDoctorFeedbackCreateDoctorRate, rlvDoctorFeedbackClinicRating,
          rlvDoctorFeedbackDoctorRating, sbDoctorFeedbackCreateChooseClinic, txtDoctorFeedbackCreateClinic,
          txtDoctorFeedbackCreateClinicFeedbackMessageBonusDescription,
          txtDoctorFeedbackCreateDoctorFeedbackMessageBonusDescription,
          txtDoctorFeedbackCreateExtraConsultationMessageBonusDescription, txtDoctorFeedbackCreateName,
          txtDoctorFeedbackCreateSpecialties, vDoctorFeedbackCreateExtraConsultationImageContainer,
          vgDoctorFeedbackCreateClinicImage, vgDoctorFeedbackCreateExtraConsult, vgDoctorFeedbackCreateExtraConsultPrice,
          vgDoctorFeedbackCreateSend, vgDoctorFeedbackCreateToolbar, vgItemDoctorAvatar,
          vsDoctorFeedbackCreateExtraConsultationImage);
    }
    // Turns the numeric id left by the failed branch into its resource name, of the form
    // package:type/entry, so the message names the view rather than printing a number.
    // getResourceName throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull promise
    // on bind and on both inflate methods. Code that binds a layout lacking any of these ids fails
    // here on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
