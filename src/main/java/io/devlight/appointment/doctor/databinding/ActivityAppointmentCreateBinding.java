package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.ClinicAddressChipGroup;
import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.core.platform.widget.custom.TextSwitcher;
import io.devlight.core.platform.widget.custom.input.InputLayout;

public final class ActivityAppointmentCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnAppointmentCreateContinue;

  @NonNull
  public final LoadingButton btnAppointmentCreatePromoCodeAction;

  @NonNull
  public final ClinicAddressChipGroup cacgAppointmentCreateClinic;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final View dividerAppointmentCreate;

  @NonNull
  public final InputLayout ilAppointmentCreateComment;

  @NonNull
  public final InputLayout ilAppointmentCreateEmail;

  @NonNull
  public final InputLayout ilAppointmentCreateName;

  @NonNull
  public final InputLayout ilAppointmentCreatePatronymic;

  @NonNull
  public final InputLayout ilAppointmentCreatePhone;

  @NonNull
  public final InputLayout ilAppointmentCreatePromoCode;

  @NonNull
  public final InputLayout ilAppointmentCreateSurname;

  @NonNull
  public final ImageView imgAppointmentCreateAvatar;

  @NonNull
  public final ImageView imgAppointmentCreateClinic;

  @NonNull
  public final NestedScrollView nsvAppointmentCreateMainInfo;

  @NonNull
  public final NestedScrollView nsvAppointmentCreatePersonalInfo;

  @NonNull
  public final ProgressBar pbAppointmentCreate;

  @NonNull
  public final RadioButton rbAppointmentCreatePatient;

  @NonNull
  public final RadioButton rbAppointmentCreateUser;

  @NonNull
  public final RadioGroup rgAppointmentCreate;

  @NonNull
  public final RatingLabelView rlvAppointmentCreateClinicRating;

  @NonNull
  public final RatingLabelView rlvAppointmentCreateRating;

  @NonNull
  public final SettingButton sbAppointmentCreateSelectClinic;

  @NonNull
  public final SettingButton sbAppointmentCreateSelectHour;

  @NonNull
  public final SettingButton sbAppointmentCreateSelectService;

  @NonNull
  public final SwitchCompat switchAppointmentCreatePayWithBonus;

  @NonNull
  public final TextSwitcher tsAppointmentCreateStep;

  @NonNull
  public final TextView txtAppointmentCreateBonusAvailable;

  @NonNull
  public final TextView txtAppointmentCreateClinic;

  @NonNull
  public final TextView txtAppointmentCreateName;

  @NonNull
  public final TextView txtAppointmentCreateServiceName;

  @NonNull
  public final TextView txtAppointmentCreateServicePrice;

  @NonNull
  public final TextView txtAppointmentCreateSpecialties;

  @NonNull
  public final LinearLayout vgAppointmentCreateBonus;

  @NonNull
  public final FrameLayout vgAppointmentCreateClinicImage;

  @NonNull
  public final LinearLayout vgAppointmentCreateClinicInfo;

  @NonNull
  public final FrameLayout vgAppointmentCreateContinue;

  @NonNull
  public final LinearLayout vgAppointmentCreateServiceInfo;

  @NonNull
  public final LinearLayout vgAppointmentCreateStep;

  @NonNull
  public final LinearLayout vgAppointmentCreateTac;

  @NonNull
  public final LayoutAppointmentCreateTacComponentBinding vgLayoutAppointmentCreateTacComponent;

  @NonNull
  public final ViewSwitcher vsAppointmentCreate;

  private ActivityAppointmentCreateBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnAppointmentCreateContinue,
      @NonNull LoadingButton btnAppointmentCreatePromoCodeAction,
      @NonNull ClinicAddressChipGroup cacgAppointmentCreateClinic,
      @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull View dividerAppointmentCreate,
      @NonNull InputLayout ilAppointmentCreateComment,
      @NonNull InputLayout ilAppointmentCreateEmail,
      @NonNull InputLayout ilAppointmentCreateName,
      @NonNull InputLayout ilAppointmentCreatePatronymic,
      @NonNull InputLayout ilAppointmentCreatePhone,
      @NonNull InputLayout ilAppointmentCreatePromoCode,
      @NonNull InputLayout ilAppointmentCreateSurname,
      @NonNull ImageView imgAppointmentCreateAvatar,
      @NonNull ImageView imgAppointmentCreateClinic,
      @NonNull NestedScrollView nsvAppointmentCreateMainInfo,
      @NonNull NestedScrollView nsvAppointmentCreatePersonalInfo,
      @NonNull ProgressBar pbAppointmentCreate,
      @NonNull RadioButton rbAppointmentCreatePatient,
      @NonNull RadioButton rbAppointmentCreateUser,
      @NonNull RadioGroup rgAppointmentCreate,
      @NonNull RatingLabelView rlvAppointmentCreateClinicRating,
      @NonNull RatingLabelView rlvAppointmentCreateRating,
      @NonNull SettingButton sbAppointmentCreateSelectClinic,
      @NonNull SettingButton sbAppointmentCreateSelectHour,
      @NonNull SettingButton sbAppointmentCreateSelectService,
      @NonNull SwitchCompat switchAppointmentCreatePayWithBonus,
      @NonNull TextSwitcher tsAppointmentCreateStep,
      @NonNull TextView txtAppointmentCreateBonusAvailable,
      @NonNull TextView txtAppointmentCreateClinic,
      @NonNull TextView txtAppointmentCreateName,
      @NonNull TextView txtAppointmentCreateServiceName,
      @NonNull TextView txtAppointmentCreateServicePrice,
      @NonNull TextView txtAppointmentCreateSpecialties,
      @NonNull LinearLayout vgAppointmentCreateBonus,
      @NonNull FrameLayout vgAppointmentCreateClinicImage,
      @NonNull LinearLayout vgAppointmentCreateClinicInfo,
      @NonNull FrameLayout vgAppointmentCreateContinue,
      @NonNull LinearLayout vgAppointmentCreateServiceInfo,
      @NonNull LinearLayout vgAppointmentCreateStep,
      @NonNull LinearLayout vgAppointmentCreateTac,
      @NonNull LayoutAppointmentCreateTacComponentBinding vgLayoutAppointmentCreateTacComponent,
      @NonNull ViewSwitcher vsAppointmentCreate) {
    this.rootView = rootView;
    this.btnAppointmentCreateContinue = btnAppointmentCreateContinue;
    this.btnAppointmentCreatePromoCodeAction = btnAppointmentCreatePromoCodeAction;
    this.cacgAppointmentCreateClinic = cacgAppointmentCreateClinic;
    this.collapsingAppBar = collapsingAppBar;
    this.dividerAppointmentCreate = dividerAppointmentCreate;
    this.ilAppointmentCreateComment = ilAppointmentCreateComment;
    this.ilAppointmentCreateEmail = ilAppointmentCreateEmail;
    this.ilAppointmentCreateName = ilAppointmentCreateName;
    this.ilAppointmentCreatePatronymic = ilAppointmentCreatePatronymic;
    this.ilAppointmentCreatePhone = ilAppointmentCreatePhone;
    this.ilAppointmentCreatePromoCode = ilAppointmentCreatePromoCode;
    this.ilAppointmentCreateSurname = ilAppointmentCreateSurname;
    this.imgAppointmentCreateAvatar = imgAppointmentCreateAvatar;
    this.imgAppointmentCreateClinic = imgAppointmentCreateClinic;
    this.nsvAppointmentCreateMainInfo = nsvAppointmentCreateMainInfo;
    this.nsvAppointmentCreatePersonalInfo = nsvAppointmentCreatePersonalInfo;
    this.pbAppointmentCreate = pbAppointmentCreate;
    this.rbAppointmentCreatePatient = rbAppointmentCreatePatient;
    this.rbAppointmentCreateUser = rbAppointmentCreateUser;
    this.rgAppointmentCreate = rgAppointmentCreate;
    this.rlvAppointmentCreateClinicRating = rlvAppointmentCreateClinicRating;
    this.rlvAppointmentCreateRating = rlvAppointmentCreateRating;
    this.sbAppointmentCreateSelectClinic = sbAppointmentCreateSelectClinic;
    this.sbAppointmentCreateSelectHour = sbAppointmentCreateSelectHour;
    this.sbAppointmentCreateSelectService = sbAppointmentCreateSelectService;
    this.switchAppointmentCreatePayWithBonus = switchAppointmentCreatePayWithBonus;
    this.tsAppointmentCreateStep = tsAppointmentCreateStep;
    this.txtAppointmentCreateBonusAvailable = txtAppointmentCreateBonusAvailable;
    this.txtAppointmentCreateClinic = txtAppointmentCreateClinic;
    this.txtAppointmentCreateName = txtAppointmentCreateName;
    this.txtAppointmentCreateServiceName = txtAppointmentCreateServiceName;
    this.txtAppointmentCreateServicePrice = txtAppointmentCreateServicePrice;
    this.txtAppointmentCreateSpecialties = txtAppointmentCreateSpecialties;
    this.vgAppointmentCreateBonus = vgAppointmentCreateBonus;
    this.vgAppointmentCreateClinicImage = vgAppointmentCreateClinicImage;
    this.vgAppointmentCreateClinicInfo = vgAppointmentCreateClinicInfo;
    this.vgAppointmentCreateContinue = vgAppointmentCreateContinue;
    this.vgAppointmentCreateServiceInfo = vgAppointmentCreateServiceInfo;
    this.vgAppointmentCreateStep = vgAppointmentCreateStep;
    this.vgAppointmentCreateTac = vgAppointmentCreateTac;
    this.vgLayoutAppointmentCreateTacComponent = vgLayoutAppointmentCreateTacComponent;
    this.vsAppointmentCreate = vsAppointmentCreate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_appointment_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_appointment_create_continue;
      LoadingButton btnAppointmentCreateContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentCreateContinue == null) {
        break missingId;
      }

      id = R.id.btn_appointment_create_promo_code_action;
      LoadingButton btnAppointmentCreatePromoCodeAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentCreatePromoCodeAction == null) {
        break missingId;
      }

      id = R.id.cacg_appointment_create_clinic;
      ClinicAddressChipGroup cacgAppointmentCreateClinic = ViewBindings.findChildViewById(rootView, id);
      if (cacgAppointmentCreateClinic == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.divider_appointment_create;
      View dividerAppointmentCreate = ViewBindings.findChildViewById(rootView, id);
      if (dividerAppointmentCreate == null) {
        break missingId;
      }

      id = R.id.il_appointment_create_comment;
      InputLayout ilAppointmentCreateComment = ViewBindings.findChildViewById(rootView, id);
      if (ilAppointmentCreateComment == null) {
        break missingId;
      }

      id = R.id.il_appointment_create_email;
      InputLayout ilAppointmentCreateEmail = ViewBindings.findChildViewById(rootView, id);
      if (ilAppointmentCreateEmail == null) {
        break missingId;
      }

      id = R.id.il_appointment_create_name;
      InputLayout ilAppointmentCreateName = ViewBindings.findChildViewById(rootView, id);
      if (ilAppointmentCreateName == null) {
        break missingId;
      }

      id = R.id.il_appointment_create_patronymic;
      InputLayout ilAppointmentCreatePatronymic = ViewBindings.findChildViewById(rootView, id);
      if (ilAppointmentCreatePatronymic == null) {
        break missingId;
      }

      id = R.id.il_appointment_create_phone;
      InputLayout ilAppointmentCreatePhone = ViewBindings.findChildViewById(rootView, id);
      if (ilAppointmentCreatePhone == null) {
        break missingId;
      }

      id = R.id.il_appointment_create_promo_code;
      InputLayout ilAppointmentCreatePromoCode = ViewBindings.findChildViewById(rootView, id);
      if (ilAppointmentCreatePromoCode == null) {
        break missingId;
      }

      id = R.id.il_appointment_create_surname;
      InputLayout ilAppointmentCreateSurname = ViewBindings.findChildViewById(rootView, id);
      if (ilAppointmentCreateSurname == null) {
        break missingId;
      }

      id = R.id.img_appointment_create_avatar;
      ImageView imgAppointmentCreateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAppointmentCreateAvatar == null) {
        break missingId;
      }

      id = R.id.img_appointment_create_clinic;
      ImageView imgAppointmentCreateClinic = ViewBindings.findChildViewById(rootView, id);
      if (imgAppointmentCreateClinic == null) {
        break missingId;
      }

      id = R.id.nsv_appointment_create_main_info;
      NestedScrollView nsvAppointmentCreateMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvAppointmentCreateMainInfo == null) {
        break missingId;
      }

      id = R.id.nsv_appointment_create_personal_info;
      NestedScrollView nsvAppointmentCreatePersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvAppointmentCreatePersonalInfo == null) {
        break missingId;
      }

      id = R.id.pb_appointment_create;
      ProgressBar pbAppointmentCreate = ViewBindings.findChildViewById(rootView, id);
      if (pbAppointmentCreate == null) {
        break missingId;
      }

      id = R.id.rb_appointment_create_patient;
      RadioButton rbAppointmentCreatePatient = ViewBindings.findChildViewById(rootView, id);
      if (rbAppointmentCreatePatient == null) {
        break missingId;
      }

      id = R.id.rb_appointment_create_user;
      RadioButton rbAppointmentCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (rbAppointmentCreateUser == null) {
        break missingId;
      }

      id = R.id.rg_appointment_create;
      RadioGroup rgAppointmentCreate = ViewBindings.findChildViewById(rootView, id);
      if (rgAppointmentCreate == null) {
        break missingId;
      }

      id = R.id.rlv_appointment_create_clinic_rating;
      RatingLabelView rlvAppointmentCreateClinicRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvAppointmentCreateClinicRating == null) {
        break missingId;
      }

      id = R.id.rlv_appointment_create_rating;
      RatingLabelView rlvAppointmentCreateRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvAppointmentCreateRating == null) {
        break missingId;
      }

      id = R.id.sb_appointment_create_select_clinic;
      SettingButton sbAppointmentCreateSelectClinic = ViewBindings.findChildViewById(rootView, id);
      if (sbAppointmentCreateSelectClinic == null) {
        break missingId;
      }

      id = R.id.sb_appointment_create_select_hour;
      SettingButton sbAppointmentCreateSelectHour = ViewBindings.findChildViewById(rootView, id);
      if (sbAppointmentCreateSelectHour == null) {
        break missingId;
      }

      id = R.id.sb_appointment_create_select_service;
      SettingButton sbAppointmentCreateSelectService = ViewBindings.findChildViewById(rootView, id);
      if (sbAppointmentCreateSelectService == null) {
        break missingId;
      }

      id = R.id.switch_appointment_create_pay_with_bonus;
      SwitchCompat switchAppointmentCreatePayWithBonus = ViewBindings.findChildViewById(rootView, id);
      if (switchAppointmentCreatePayWithBonus == null) {
        break missingId;
      }

      id = R.id.ts_appointment_create_step;
      TextSwitcher tsAppointmentCreateStep = ViewBindings.findChildViewById(rootView, id);
      if (tsAppointmentCreateStep == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_bonus_available;
      TextView txtAppointmentCreateBonusAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateBonusAvailable == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_clinic;
      TextView txtAppointmentCreateClinic = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateClinic == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_name;
      TextView txtAppointmentCreateName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_service_name;
      TextView txtAppointmentCreateServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateServiceName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_service_price;
      TextView txtAppointmentCreateServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateServicePrice == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_specialties;
      TextView txtAppointmentCreateSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateSpecialties == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_bonus;
      LinearLayout vgAppointmentCreateBonus = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateBonus == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_clinic_image;
      FrameLayout vgAppointmentCreateClinicImage = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateClinicImage == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_clinic_info;
      LinearLayout vgAppointmentCreateClinicInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateClinicInfo == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_continue;
      FrameLayout vgAppointmentCreateContinue = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateContinue == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_service_info;
      LinearLayout vgAppointmentCreateServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateServiceInfo == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_step;
      LinearLayout vgAppointmentCreateStep = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateStep == null) {
        break missingId;
      }

      id = R.id.vg_appointment_create_tac;
      LinearLayout vgAppointmentCreateTac = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentCreateTac == null) {
        break missingId;
      }

      id = R.id.vg_layout_appointment_create_tac_component;
      View vgLayoutAppointmentCreateTacComponentView = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutAppointmentCreateTacComponentView == null) {
        break missingId;
      }
      LayoutAppointmentCreateTacComponentBinding vgLayoutAppointmentCreateTacComponent = LayoutAppointmentCreateTacComponentBinding.bind(vgLayoutAppointmentCreateTacComponentView);

      id = R.id.vs_appointment_create;
      ViewSwitcher vsAppointmentCreate = ViewBindings.findChildViewById(rootView, id);
      if (vsAppointmentCreate == null) {
        break missingId;
      }

      return new ActivityAppointmentCreateBinding((FrameLayout) rootView, btnAppointmentCreateContinue, btnAppointmentCreatePromoCodeAction, cacgAppointmentCreateClinic, collapsingAppBar, dividerAppointmentCreate, ilAppointmentCreateComment, ilAppointmentCreateEmail, ilAppointmentCreateName, ilAppointmentCreatePatronymic, ilAppointmentCreatePhone, ilAppointmentCreatePromoCode, ilAppointmentCreateSurname, imgAppointmentCreateAvatar, imgAppointmentCreateClinic, nsvAppointmentCreateMainInfo, nsvAppointmentCreatePersonalInfo, pbAppointmentCreate, rbAppointmentCreatePatient, rbAppointmentCreateUser, rgAppointmentCreate, rlvAppointmentCreateClinicRating, rlvAppointmentCreateRating, sbAppointmentCreateSelectClinic, sbAppointmentCreateSelectHour, sbAppointmentCreateSelectService, switchAppointmentCreatePayWithBonus, tsAppointmentCreateStep, txtAppointmentCreateBonusAvailable, txtAppointmentCreateClinic, txtAppointmentCreateName, txtAppointmentCreateServiceName, txtAppointmentCreateServicePrice, txtAppointmentCreateSpecialties, vgAppointmentCreateBonus, vgAppointmentCreateClinicImage, vgAppointmentCreateClinicInfo, vgAppointmentCreateContinue, vgAppointmentCreateServiceInfo, vgAppointmentCreateStep, vgAppointmentCreateTac, vgLayoutAppointmentCreateTacComponent, vsAppointmentCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
