/*
 * Binds the activity_laboratory_appointment_create layout to typed references, including a nested
 * binding for an included component. inflate creates the tree and delegates to bind. bind finds
 * fifteen children by id in a fixed sequence and builds one more binding from the last of them
 * through LayoutLaboratoryAppointmentCreateTacComponentBinding.bind. The constructor receives only
 * fully resolved values, so no field is ever null. Any missing child makes bind throw, and the
 * exception names the first id not found.
 */
package io.devlight.appointment.laboratory.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.laboratory.create.R;
import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.InputLayout;

public final class ActivityLaboratoryAppointmentCreateBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout. That type is fixed by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnLaboratoryAppointmentCreateContinue;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View dividerLaboratoryAppointmentCreate;

  /**
   * The five InputLayout fields each come from a distinct id and are resolved one after another in
   * bind. Adding or renaming one means updating the field, the constructor and its lookup
   * together.
   */
  @NonNull
  public final InputLayout ilLaboratoryAppointmentCreateEmail;

  @NonNull
  public final InputLayout ilLaboratoryAppointmentCreateName;

  @NonNull
  public final InputLayout ilLaboratoryAppointmentCreatePatronymic;

  @NonNull
  public final InputLayout ilLaboratoryAppointmentCreatePhone;

  @NonNull
  public final InputLayout ilLaboratoryAppointmentCreateSurname;

  @NonNull
  public final NestedScrollView nsvLaboratoryAppointmentCreatePersonalInfo;

  /**
   * Both RadioButtons and the RadioGroup are resolved as independent lookups, so each needs its
   * own id in the layout.
   */
  @NonNull
  public final RadioButton rbLaboratoryAppointmentCreatePatient;

  @NonNull
  public final RadioButton rbLaboratoryAppointmentCreateUser;

  @NonNull
  public final RadioGroup rgLaboratoryAppointmentCreate;

  @NonNull
  public final FrameLayout vgLaboratoryAppointmentCreateContinue;

  @NonNull
  public final LinearLayout vgLaboratoryAppointmentCreateTac;

  /**
   * Holds a binding object rather than a View. Callers reach the included component's children
   * through its fields instead of through this class.
   */
  @NonNull
  public final LayoutLaboratoryAppointmentCreateTacComponentBinding vgLayoutLaboratoryAppointmentCreateTacComponent;

  /**
   * The argument order must match the call at the end of bind. Several parameters share a type
   * (five InputLayouts, two RadioButtons, two FrameLayouts), so a swap there would still compile.
   */
  private ActivityLaboratoryAppointmentCreateBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnLaboratoryAppointmentCreateContinue,
      @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull View dividerLaboratoryAppointmentCreate,
      @NonNull InputLayout ilLaboratoryAppointmentCreateEmail,
      @NonNull InputLayout ilLaboratoryAppointmentCreateName,
      @NonNull InputLayout ilLaboratoryAppointmentCreatePatronymic,
      @NonNull InputLayout ilLaboratoryAppointmentCreatePhone,
      @NonNull InputLayout ilLaboratoryAppointmentCreateSurname,
      @NonNull NestedScrollView nsvLaboratoryAppointmentCreatePersonalInfo,
      @NonNull RadioButton rbLaboratoryAppointmentCreatePatient,
      @NonNull RadioButton rbLaboratoryAppointmentCreateUser,
      @NonNull RadioGroup rgLaboratoryAppointmentCreate,
      @NonNull FrameLayout vgLaboratoryAppointmentCreateContinue,
      @NonNull LinearLayout vgLaboratoryAppointmentCreateTac,
      @NonNull LayoutLaboratoryAppointmentCreateTacComponentBinding vgLayoutLaboratoryAppointmentCreateTacComponent) {
    this.rootView = rootView;
    this.btnLaboratoryAppointmentCreateContinue = btnLaboratoryAppointmentCreateContinue;
    this.collapsingAppBar = collapsingAppBar;
    this.dividerLaboratoryAppointmentCreate = dividerLaboratoryAppointmentCreate;
    this.ilLaboratoryAppointmentCreateEmail = ilLaboratoryAppointmentCreateEmail;
    this.ilLaboratoryAppointmentCreateName = ilLaboratoryAppointmentCreateName;
    this.ilLaboratoryAppointmentCreatePatronymic = ilLaboratoryAppointmentCreatePatronymic;
    this.ilLaboratoryAppointmentCreatePhone = ilLaboratoryAppointmentCreatePhone;
    this.ilLaboratoryAppointmentCreateSurname = ilLaboratoryAppointmentCreateSurname;
    this.nsvLaboratoryAppointmentCreatePersonalInfo = nsvLaboratoryAppointmentCreatePersonalInfo;
    this.rbLaboratoryAppointmentCreatePatient = rbLaboratoryAppointmentCreatePatient;
    this.rbLaboratoryAppointmentCreateUser = rbLaboratoryAppointmentCreateUser;
    this.rgLaboratoryAppointmentCreate = rgLaboratoryAppointmentCreate;
    this.vgLaboratoryAppointmentCreateContinue = vgLaboratoryAppointmentCreateContinue;
    this.vgLaboratoryAppointmentCreateTac = vgLaboratoryAppointmentCreateTac;
    this.vgLayoutLaboratoryAppointmentCreateTacComponent = vgLayoutLaboratoryAppointmentCreateTacComponent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaboratoryAppointmentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaboratoryAppointmentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attachment happens through addView below,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_laboratory_appointment_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaboratoryAppointmentCreateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups follow the alphabetical order of field names. With both the email and phone
    // InputLayouts missing, the email lookup breaks first, so id keeps
    // R.id.il_laboratory_appointment_create_email and only that name appears in the message.
    missingId: {
      id = R.id.btn_laboratory_appointment_create_continue;
      LoadingButton btnLaboratoryAppointmentCreateContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryAppointmentCreateContinue == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.divider_laboratory_appointment_create;
      View dividerLaboratoryAppointmentCreate = ViewBindings.findChildViewById(rootView, id);
      if (dividerLaboratoryAppointmentCreate == null) {
        break missingId;
      }

      id = R.id.il_laboratory_appointment_create_email;
      InputLayout ilLaboratoryAppointmentCreateEmail = ViewBindings.findChildViewById(rootView, id);
      if (ilLaboratoryAppointmentCreateEmail == null) {
        break missingId;
      }

      id = R.id.il_laboratory_appointment_create_name;
      InputLayout ilLaboratoryAppointmentCreateName = ViewBindings.findChildViewById(rootView, id);
      if (ilLaboratoryAppointmentCreateName == null) {
        break missingId;
      }

      id = R.id.il_laboratory_appointment_create_patronymic;
      InputLayout ilLaboratoryAppointmentCreatePatronymic = ViewBindings.findChildViewById(rootView, id);
      if (ilLaboratoryAppointmentCreatePatronymic == null) {
        break missingId;
      }

      id = R.id.il_laboratory_appointment_create_phone;
      InputLayout ilLaboratoryAppointmentCreatePhone = ViewBindings.findChildViewById(rootView, id);
      if (ilLaboratoryAppointmentCreatePhone == null) {
        break missingId;
      }

      id = R.id.il_laboratory_appointment_create_surname;
      InputLayout ilLaboratoryAppointmentCreateSurname = ViewBindings.findChildViewById(rootView, id);
      if (ilLaboratoryAppointmentCreateSurname == null) {
        break missingId;
      }

      id = R.id.nsv_laboratory_appointment_create_personal_info;
      NestedScrollView nsvLaboratoryAppointmentCreatePersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvLaboratoryAppointmentCreatePersonalInfo == null) {
        break missingId;
      }

      id = R.id.rb_laboratory_appointment_create_patient;
      RadioButton rbLaboratoryAppointmentCreatePatient = ViewBindings.findChildViewById(rootView, id);
      if (rbLaboratoryAppointmentCreatePatient == null) {
        break missingId;
      }

      id = R.id.rb_laboratory_appointment_create_user;
      RadioButton rbLaboratoryAppointmentCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (rbLaboratoryAppointmentCreateUser == null) {
        break missingId;
      }

      id = R.id.rg_laboratory_appointment_create;
      RadioGroup rgLaboratoryAppointmentCreate = ViewBindings.findChildViewById(rootView, id);
      if (rgLaboratoryAppointmentCreate == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_appointment_create_continue;
      FrameLayout vgLaboratoryAppointmentCreateContinue = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryAppointmentCreateContinue == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_appointment_create_tac;
      LinearLayout vgLaboratoryAppointmentCreateTac = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryAppointmentCreateTac == null) {
        break missingId;
      }

      // This is the last lookup, so a missing included component is reported only when every
      // earlier child exists.
      id = R.id.vg_layout_laboratory_appointment_create_tac_component;
      View vgLayoutLaboratoryAppointmentCreateTacComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutLaboratoryAppointmentCreateTacComponent == null) {
        break missingId;
      }
      // Runs only once the included view is found. Nothing here catches what the nested bind
      // throws, so its failure passes straight out of this method rather than through the
      // missingId path.
      LayoutLaboratoryAppointmentCreateTacComponentBinding binding_vgLayoutLaboratoryAppointmentCreateTacComponent = LayoutLaboratoryAppointmentCreateTacComponentBinding.bind(vgLayoutLaboratoryAppointmentCreateTacComponent);

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout. The
      // nested binding is passed in place of the raw view found above.
      return new ActivityLaboratoryAppointmentCreateBinding((FrameLayout) rootView,
          btnLaboratoryAppointmentCreateContinue, collapsingAppBar,
          dividerLaboratoryAppointmentCreate, ilLaboratoryAppointmentCreateEmail,
          ilLaboratoryAppointmentCreateName, ilLaboratoryAppointmentCreatePatronymic,
          ilLaboratoryAppointmentCreatePhone, ilLaboratoryAppointmentCreateSurname,
          nsvLaboratoryAppointmentCreatePersonalInfo, rbLaboratoryAppointmentCreatePatient,
          rbLaboratoryAppointmentCreateUser, rgLaboratoryAppointmentCreate,
          vgLaboratoryAppointmentCreateContinue, vgLaboratoryAppointmentCreateTac,
          binding_vgLayoutLaboratoryAppointmentCreateTacComponent);
    }
    // Reached only by a break. id then names the failed lookup, and getResourceName expands it
    // into a readable package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
