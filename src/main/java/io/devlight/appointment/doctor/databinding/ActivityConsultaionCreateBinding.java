/*
 * Wraps the layout activity_consultaion_create in an object that holds a typed, non-null reference
 * to each view with a listed ID, plus a nested binding for one included layout. A caller either
 * calls inflate, which inflates the layout and hands its root to bind, or calls bind directly on a
 * root it already has. bind looks up every ID under the root in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that ID. If every lookup
 * succeeds, bind passes all views to the private constructor, which only stores them. The root
 * must be a FrameLayout, because bind casts it before building the object.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.InputLayout;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind
 * and never point at other views later. The object keeps no state beyond these references.
 */
public final class ActivityConsultaionCreateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed FrameLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field's type is the view class declared for that ID in the layout, not what the field
   * name suggests. If a tag in the layout changes class, bind fails with a ClassCastException on
   * the assignment, not with the missing-ID error.
   */
  @NonNull
  public final LoadingButton btnConsultationCreateContinue;

  /**
   * Declared as a LinearLayout despite the btn prefix, so only LinearLayout and View methods are
   * available on it.
   */
  @NonNull
  public final LinearLayout btnUserDataDob;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final LinearLayout discountWrap;

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View dividerConsultationCreate;

  @NonNull
  public final InputLayout ilConsultationCreateComment;

  @NonNull
  public final InputLayout ilConsultationCreateName;

  @NonNull
  public final InputLayout ilConsultationCreatePhone;

  @NonNull
  public final InputLayout ilConsultationCreateSurname;

  @NonNull
  public final InputLayout ilConsultationPromocode;

  @NonNull
  public final NestedScrollView nsvConsultationCreateMainInfo;

  @NonNull
  public final NestedScrollView nsvConsultationCreatePersonalInfo;

  @NonNull
  public final ProgressBar pbConsultationCreate;

  @NonNull
  public final RadioButton rbConsultationCreatePatient;

  @NonNull
  public final RadioButton rbConsultationCreateUser;

  @NonNull
  public final CardView rflPaymentCard;

  @NonNull
  public final FrameLayout rflPaymentGpay;

  @NonNull
  public final RadioGroup rgConsultationCreate;

  @NonNull
  public final RecyclerView rvConsultationFiles;

  @NonNull
  public final TextSwitcher tsConsultationCreateStep;

  @NonNull
  public final TextSwitcher tsConsultationCreateStepTitle;

  /**
   * Declared as a LinearLayout even though the tv prefix is used elsewhere for TextView fields.
   */
  @NonNull
  public final LinearLayout tvAddFile;

  @NonNull
  public final TextView tvAddPromocode;

  @NonNull
  public final TextView tvUserSelectDataDob;

  @NonNull
  public final TextView tvUserValueDataDob;

  @NonNull
  public final TextView txtAppointmentCreatePromo;

  @NonNull
  public final TextView txtAppointmentCreateServiceName;

  @NonNull
  public final TextView txtConsultationCreate;

  @NonNull
  public final TextView txtConsultationCreateDiscount;

  @NonNull
  public final TextView txtConsultationCreatePayment;

  @NonNull
  public final TextView txtConsultationCreatePromoPrice;

  @NonNull
  public final TextView txtConsultationCreateServicePrice;

  @NonNull
  public final FrameLayout vgConsultationCreateContinue;

  @NonNull
  public final LinearLayout vgConsultationCreateServiceInfo;

  @NonNull
  public final LinearLayout vgConsultationCreateStep;

  @NonNull
  public final LinearLayout vgConsultationCreateTac;

  @NonNull
  public final LinearLayout vgConsultationPromoInfo;

  /**
   * Holds a binding object rather than a view. bind creates it from the view found under
   * vg_layout_consultation_create_tac_component, so views inside that included layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutAppointmentCreateTacComponentBinding vgLayoutConsultationCreateTacComponent;

  @NonNull
  public final ViewSwitcher vsConsultationCreate;

  /**
   * The argument order here must match the call at the end of bind exactly. Many parameters share
   * a type, such as about a dozen TextViews, so swapping two of them still compiles but binds each
   * field to the wrong view.
   */
  private ActivityConsultaionCreateBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnConsultationCreateContinue, @NonNull LinearLayout btnUserDataDob,
      @NonNull CollapsingAppBarLayout collapsingAppBar, @NonNull LinearLayout discountWrap,
      @NonNull View dividerConsultationCreate, @NonNull InputLayout ilConsultationCreateComment,
      @NonNull InputLayout ilConsultationCreateName, @NonNull InputLayout ilConsultationCreatePhone,
      @NonNull InputLayout ilConsultationCreateSurname, @NonNull InputLayout ilConsultationPromocode,
      @NonNull NestedScrollView nsvConsultationCreateMainInfo,
      @NonNull NestedScrollView nsvConsultationCreatePersonalInfo,
      @NonNull ProgressBar pbConsultationCreate, @NonNull RadioButton rbConsultationCreatePatient,
      @NonNull RadioButton rbConsultationCreateUser, @NonNull CardView rflPaymentCard,
      @NonNull FrameLayout rflPaymentGpay, @NonNull RadioGroup rgConsultationCreate,
      @NonNull RecyclerView rvConsultationFiles, @NonNull TextSwitcher tsConsultationCreateStep,
      @NonNull TextSwitcher tsConsultationCreateStepTitle, @NonNull LinearLayout tvAddFile,
      @NonNull TextView tvAddPromocode, @NonNull TextView tvUserSelectDataDob,
      @NonNull TextView tvUserValueDataDob, @NonNull TextView txtAppointmentCreatePromo,
      @NonNull TextView txtAppointmentCreateServiceName, @NonNull TextView txtConsultationCreate,
      @NonNull TextView txtConsultationCreateDiscount, @NonNull TextView txtConsultationCreatePayment,
      @NonNull TextView txtConsultationCreatePromoPrice,
      @NonNull TextView txtConsultationCreateServicePrice,
      @NonNull FrameLayout vgConsultationCreateContinue,
      @NonNull LinearLayout vgConsultationCreateServiceInfo,
      @NonNull LinearLayout vgConsultationCreateStep, @NonNull LinearLayout vgConsultationCreateTac,
      @NonNull LinearLayout vgConsultationPromoInfo,
      @NonNull LayoutAppointmentCreateTacComponentBinding vgLayoutConsultationCreateTacComponent,
      @NonNull ViewSwitcher vsConsultationCreate) {
    // No null checks are made here. The non-null guarantee comes from bind, which returns before
    // reaching the constructor when any lookup yields null.
    this.rootView = rootView;
    this.btnConsultationCreateContinue = btnConsultationCreateContinue;
    this.btnUserDataDob = btnUserDataDob;
    this.collapsingAppBar = collapsingAppBar;
    this.discountWrap = discountWrap;
    this.dividerConsultationCreate = dividerConsultationCreate;
    this.ilConsultationCreateComment = ilConsultationCreateComment;
    this.ilConsultationCreateName = ilConsultationCreateName;
    this.ilConsultationCreatePhone = ilConsultationCreatePhone;
    this.ilConsultationCreateSurname = ilConsultationCreateSurname;
    this.ilConsultationPromocode = ilConsultationPromocode;
    this.nsvConsultationCreateMainInfo = nsvConsultationCreateMainInfo;
    this.nsvConsultationCreatePersonalInfo = nsvConsultationCreatePersonalInfo;
    this.pbConsultationCreate = pbConsultationCreate;
    this.rbConsultationCreatePatient = rbConsultationCreatePatient;
    this.rbConsultationCreateUser = rbConsultationCreateUser;
    this.rflPaymentCard = rflPaymentCard;
    this.rflPaymentGpay = rflPaymentGpay;
    this.rgConsultationCreate = rgConsultationCreate;
    this.rvConsultationFiles = rvConsultationFiles;
    this.tsConsultationCreateStep = tsConsultationCreateStep;
    this.tsConsultationCreateStepTitle = tsConsultationCreateStepTitle;
    this.tvAddFile = tvAddFile;
    this.tvAddPromocode = tvAddPromocode;
    this.tvUserSelectDataDob = tvUserSelectDataDob;
    this.tvUserValueDataDob = tvUserValueDataDob;
    this.txtAppointmentCreatePromo = txtAppointmentCreatePromo;
    this.txtAppointmentCreateServiceName = txtAppointmentCreateServiceName;
    this.txtConsultationCreate = txtConsultationCreate;
    this.txtConsultationCreateDiscount = txtConsultationCreateDiscount;
    this.txtConsultationCreatePayment = txtConsultationCreatePayment;
    this.txtConsultationCreatePromoPrice = txtConsultationCreatePromoPrice;
    this.txtConsultationCreateServicePrice = txtConsultationCreateServicePrice;
    this.vgConsultationCreateContinue = vgConsultationCreateContinue;
    this.vgConsultationCreateServiceInfo = vgConsultationCreateServiceInfo;
    this.vgConsultationCreateStep = vgConsultationCreateStep;
    this.vgConsultationCreateTac = vgConsultationCreateTac;
    this.vgConsultationPromoInfo = vgConsultationPromoInfo;
    this.vgLayoutConsultationCreateTacComponent = vgLayoutConsultationCreateTacComponent;
    this.vsConsultationCreate = vsConsultationCreate;
  }

  /**
   * Implements ViewBinding with a narrower FrameLayout return type, and returns the same root
   * instance on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root is not added anywhere and its layout_*
   * attributes are not resolved against a parent. The caller must place the root itself, for
   * example by passing it to setContentView.
   */
  @NonNull
  public static ActivityConsultaionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise parent.addView throws a
   * NullPointerException. When it is false, parent may be null and is only given to the inflater.
   */
  @NonNull
  public static ActivityConsultaionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed to false so the inflater returns the layout's own root
    // rather than parent. The root therefore always reaches bind and the FrameLayout cast.
    // Attaching inside inflate would return parent instead, and bind would then look up and cast
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_consultaion_create, parent, false);
    // The root is added to parent only after inflation, which gives the same attached result while
    // keeping a reference to the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing-ID or type failure from bind propagates out of inflate. When attachToParent is
    // true, the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, provided its root is a FrameLayout and it
   * contains every ID listed below.
   */
  @NonNull
  public static ActivityConsultaionCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block. Each failed lookup breaks out to the throw after the block, while full
    // success returns from inside it, so code after the block runs only on failure.
    missingId: {
      id = R.id.btn_consultation_create_continue;
      // findChildViewById searches the views below rootView and returns null when nothing matches.
      // Its generic result is cast to the declared variable type.
      LoadingButton btnConsultationCreateContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationCreateContinue == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several IDs are missing, only the first one in
      // this sequence is reported. For example, if only discount_wrap and pb_consultation_create
      // were absent, the three lookups before discount_wrap succeed, the fourth breaks, and the
      // message names discount_wrap.
      id = R.id.btn_user_data_dob;
      LinearLayout btnUserDataDob = ViewBindings.findChildViewById(rootView, id);
      if (btnUserDataDob == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.discount_wrap;
      LinearLayout discountWrap = ViewBindings.findChildViewById(rootView, id);
      if (discountWrap == null) {
        break missingId;
      }

      id = R.id.divider_consultation_create;
      View dividerConsultationCreate = ViewBindings.findChildViewById(rootView, id);
      if (dividerConsultationCreate == null) {
        break missingId;
      }

      id = R.id.il_consultation_create_comment;
      InputLayout ilConsultationCreateComment = ViewBindings.findChildViewById(rootView, id);
      if (ilConsultationCreateComment == null) {
        break missingId;
      }

      id = R.id.il_consultation_create_name;
      InputLayout ilConsultationCreateName = ViewBindings.findChildViewById(rootView, id);
      if (ilConsultationCreateName == null) {
        break missingId;
      }

      id = R.id.il_consultation_create_phone;
      InputLayout ilConsultationCreatePhone = ViewBindings.findChildViewById(rootView, id);
      if (ilConsultationCreatePhone == null) {
        break missingId;
      }

      id = R.id.il_consultation_create_surname;
      InputLayout ilConsultationCreateSurname = ViewBindings.findChildViewById(rootView, id);
      if (ilConsultationCreateSurname == null) {
        break missingId;
      }

      id = R.id.il_consultation_promocode;
      InputLayout ilConsultationPromocode = ViewBindings.findChildViewById(rootView, id);
      if (ilConsultationPromocode == null) {
        break missingId;
      }

      // Both NestedScrollView lookups must succeed. A layout variant that drops either one makes
      // bind throw, even if callers never use that field.
      id = R.id.nsv_consultation_create_main_info;
      NestedScrollView nsvConsultationCreateMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvConsultationCreateMainInfo == null) {
        break missingId;
      }

      id = R.id.nsv_consultation_create_personal_info;
      NestedScrollView nsvConsultationCreatePersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvConsultationCreatePersonalInfo == null) {
        break missingId;
      }

      id = R.id.pb_consultation_create;
      ProgressBar pbConsultationCreate = ViewBindings.findChildViewById(rootView, id);
      if (pbConsultationCreate == null) {
        break missingId;
      }

      id = R.id.rb_consultation_create_patient;
      RadioButton rbConsultationCreatePatient = ViewBindings.findChildViewById(rootView, id);
      if (rbConsultationCreatePatient == null) {
        break missingId;
      }

      id = R.id.rb_consultation_create_user;
      RadioButton rbConsultationCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (rbConsultationCreateUser == null) {
        break missingId;
      }

      id = R.id.rfl_payment_card;
      CardView rflPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (rflPaymentCard == null) {
        break missingId;
      }

      id = R.id.rfl_payment_gpay;
      FrameLayout rflPaymentGpay = ViewBindings.findChildViewById(rootView, id);
      if (rflPaymentGpay == null) {
        break missingId;
      }

      // The two RadioButtons above are found separately from this RadioGroup, so each is reachable
      // directly without searching the group's children.
      id = R.id.rg_consultation_create;
      RadioGroup rgConsultationCreate = ViewBindings.findChildViewById(rootView, id);
      if (rgConsultationCreate == null) {
        break missingId;
      }

      id = R.id.rv_consultation_files;
      RecyclerView rvConsultationFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvConsultationFiles == null) {
        break missingId;
      }

      id = R.id.ts_consultation_create_step;
      TextSwitcher tsConsultationCreateStep = ViewBindings.findChildViewById(rootView, id);
      if (tsConsultationCreateStep == null) {
        break missingId;
      }

      id = R.id.ts_consultation_create_step_title;
      TextSwitcher tsConsultationCreateStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsConsultationCreateStepTitle == null) {
        break missingId;
      }

      id = R.id.tv_add_file;
      LinearLayout tvAddFile = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFile == null) {
        break missingId;
      }

      id = R.id.tv_add_promocode;
      TextView tvAddPromocode = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPromocode == null) {
        break missingId;
      }

      id = R.id.tv_user_select_data_dob;
      TextView tvUserSelectDataDob = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSelectDataDob == null) {
        break missingId;
      }

      id = R.id.tv_user_value_data_dob;
      TextView tvUserValueDataDob = ViewBindings.findChildViewById(rootView, id);
      if (tvUserValueDataDob == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_promo;
      TextView txtAppointmentCreatePromo = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreatePromo == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_service_name;
      TextView txtAppointmentCreateServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateServiceName == null) {
        break missingId;
      }

      // This ID ends with a trailing underscore and maps to the field txtConsultationCreate.
      // Renaming the ID in the layout without updating this reference makes bind fail at this
      // step.
      id = R.id.txt_consultation_create_;
      TextView txtConsultationCreate = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationCreate == null) {
        break missingId;
      }

      id = R.id.txt_consultation_create_discount;
      TextView txtConsultationCreateDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationCreateDiscount == null) {
        break missingId;
      }

      id = R.id.txt_consultation_create_payment;
      TextView txtConsultationCreatePayment = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationCreatePayment == null) {
        break missingId;
      }

      id = R.id.txt_consultation_create_promo_price;
      TextView txtConsultationCreatePromoPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationCreatePromoPrice == null) {
        break missingId;
      }

      id = R.id.txt_consultation_create_service_price;
      TextView txtConsultationCreateServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationCreateServicePrice == null) {
        break missingId;
      }

      id = R.id.vg_consultation_create_continue;
      FrameLayout vgConsultationCreateContinue = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationCreateContinue == null) {
        break missingId;
      }

      id = R.id.vg_consultation_create_service_info;
      LinearLayout vgConsultationCreateServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationCreateServiceInfo == null) {
        break missingId;
      }

      id = R.id.vg_consultation_create_step;
      LinearLayout vgConsultationCreateStep = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationCreateStep == null) {
        break missingId;
      }

      id = R.id.vg_consultation_create_tac;
      LinearLayout vgConsultationCreateTac = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationCreateTac == null) {
        break missingId;
      }

      id = R.id.vg_consultation_promo_info;
      LinearLayout vgConsultationPromoInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationPromoInfo == null) {
        break missingId;
      }

      id = R.id.vg_layout_consultation_create_tac_component;
      // Looked up as a plain View because only its root is needed here. Its typed children are
      // bound by the nested bind call that follows.
      View vgLayoutConsultationCreateTacComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutConsultationCreateTacComponent == null) {
        break missingId;
      }
      // The nested bind repeats the same pattern on the included layout. If one of that layout's
      // own IDs is missing, it throws its own NullPointerException naming the inner ID, which
      // propagates straight out of this method without reaching the throw below.
      LayoutAppointmentCreateTacComponentBinding binding_vgLayoutConsultationCreateTacComponent = LayoutAppointmentCreateTacComponentBinding.bind(vgLayoutConsultationCreateTacComponent);

      // The final lookup. Success here is the last condition for reaching the constructor call.
      id = R.id.vs_consultation_create;
      ViewSwitcher vsConsultationCreate = ViewBindings.findChildViewById(rootView, id);
      if (vsConsultationCreate == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout, so a root of any other class throws a ClassCastException
      // here, after all lookups have succeeded. The arguments follow the constructor's parameter
      // order, with the nested binding passed in place of the raw included view.
      return new ActivityConsultaionCreateBinding((FrameLayout) rootView, btnConsultationCreateContinue,
          btnUserDataDob, collapsingAppBar, discountWrap, dividerConsultationCreate,
          ilConsultationCreateComment, ilConsultationCreateName, ilConsultationCreatePhone,
          ilConsultationCreateSurname, ilConsultationPromocode, nsvConsultationCreateMainInfo,
          nsvConsultationCreatePersonalInfo, pbConsultationCreate, rbConsultationCreatePatient,
          rbConsultationCreateUser, rflPaymentCard, rflPaymentGpay, rgConsultationCreate,
          rvConsultationFiles, tsConsultationCreateStep, tsConsultationCreateStepTitle, tvAddFile,
          tvAddPromocode, tvUserSelectDataDob, tvUserValueDataDob, txtAppointmentCreatePromo,
          txtAppointmentCreateServiceName, txtConsultationCreate, txtConsultationCreateDiscount,
          txtConsultationCreatePayment, txtConsultationCreatePromoPrice,
          txtConsultationCreateServicePrice, vgConsultationCreateContinue,
          vgConsultationCreateServiceInfo, vgConsultationCreateStep, vgConsultationCreateTac,
          vgConsultationPromoInfo, binding_vgLayoutConsultationCreateTacComponent,
          vsConsultationCreate);
    }
    // getResourceName returns the full resource name, in the form package:id/entry, for the ID of
    // the failed lookup. For example, a missing divider_consultation_create is reported with its
    // id/divider_consultation_create entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here because a required non-null view was not found.
    // Callers of bind and inflate get this exception rather than a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
