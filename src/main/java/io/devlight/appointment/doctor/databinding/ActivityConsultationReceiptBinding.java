/*
 * Gives typed access to the consultation-receipt layout, whose widgets include close and
 * navigation controls and text fields for the order details. Both inflate overloads inflate the
 * layout and hand its root to bind, and bind also works on a root inflated elsewhere. bind
 * resolves fifteen required views in a fixed order, aborts at the first id it cannot find with an
 * exception that names it, and only then constructs the immutable holder. Some ids here, such as
 * btn_consultation_close and txt_description, are also used by the expectation binding. Each
 * lookup searches only inside the root it was given, so the shared names do not mix the two
 * layouts.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.LoadingButton;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the
 * tree it was built from.
 */
public final class ActivityConsultationReceiptBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. It is a separate object from the
   * constraintLayout field, which bind finds by id inside this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnConsultationClose;

  @NonNull
  public final ImageView btnConsultationCloseIcon;

  @NonNull
  public final LoadingButton btnToMain;

  /**
   * Found by looking inside the root, so it is a view under the root and not the object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView2;

  /**
   * Like every field here, required: bind throws if to_order_tv is absent, even though a caller
   * may never use it.
   */
  @NonNull
  public final TextView toOrderTv;

  @NonNull
  public final TextView txtConsultationIdDescription;

  @NonNull
  public final TextView txtConsultationOrderDateTime;

  @NonNull
  public final TextView txtConsultationOrderDoctor;

  @NonNull
  public final TextView txtConsultationOrderPay;

  @NonNull
  public final TextView txtConsultationOrderPhone;

  @NonNull
  public final TextView txtConsultationOrderSpecialization;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtWaitDoctorTitle;

  @NonNull
  public final LinearLayout wrapButton;

  /**
   * Private, so every instance passes through bind's null checks first; there is no way to build a
   * partially bound receipt.
   */
  private ActivityConsultationReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnConsultationClose, @NonNull ImageView btnConsultationCloseIcon,
      @NonNull LoadingButton btnToMain, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imageView2, @NonNull TextView toOrderTv,
      @NonNull TextView txtConsultationIdDescription,
      @NonNull TextView txtConsultationOrderDateTime,
      @NonNull TextView txtConsultationOrderDoctor, @NonNull TextView txtConsultationOrderPay,
      @NonNull TextView txtConsultationOrderPhone,
      @NonNull TextView txtConsultationOrderSpecialization, @NonNull TextView txtDescription,
      @NonNull TextView txtWaitDoctorTitle, @NonNull LinearLayout wrapButton) {
    this.rootView = rootView;
    this.btnConsultationClose = btnConsultationClose;
    this.btnConsultationCloseIcon = btnConsultationCloseIcon;
    this.btnToMain = btnToMain;
    this.constraintLayout = constraintLayout;
    this.imageView2 = imageView2;
    this.toOrderTv = toOrderTv;
    this.txtConsultationIdDescription = txtConsultationIdDescription;
    this.txtConsultationOrderDateTime = txtConsultationOrderDateTime;
    this.txtConsultationOrderDoctor = txtConsultationOrderDoctor;
    this.txtConsultationOrderPay = txtConsultationOrderPay;
    this.txtConsultationOrderPhone = txtConsultationOrderPhone;
    this.txtConsultationOrderSpecialization = txtConsultationOrderSpecialization;
    this.txtDescription = txtDescription;
    this.txtWaitDoctorTitle = txtWaitDoctorTitle;
    this.wrapButton = wrapButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind; for the inflate paths that is the freshly
    // inflated layout, never the parent.
    return rootView;
  }

  @NonNull
  public static ActivityConsultationReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not generated for any container, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout parameters. Attachment is left to the branch
    // below, so the returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_consultation_receipt, parent, false);
    if (attachToParent) {
      // This call throws a NullPointerException if attachToParent is true but parent is null;
      // inflation has already happened by then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationReceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before the lookup and jumps past the return on null. After
    // the block, id therefore holds the first id that could not be found.
    missingId: {
      id = R.id.btn_consultation_close;
      LinearLayout btnConsultationClose = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationClose == null) {
        break missingId;
      }

      id = R.id.btn_consultation_close_icon;
      ImageView btnConsultationCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationCloseIcon == null) {
        break missingId;
      }

      id = R.id.btn_to_main;
      LoadingButton btnToMain = ViewBindings.findChildViewById(rootView, id);
      if (btnToMain == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // The result is cast to ConstraintLayout at this assignment; if the view under this id has
      // another class, a ClassCastException is thrown instead of the missing-id error.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.to_order_tv;
      TextView toOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (toOrderTv == null) {
        break missingId;
      }

      id = R.id.txt_consultation_id_description;
      TextView txtConsultationIdDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationIdDescription == null) {
        break missingId;
      }

      id = R.id.txt_consultation_order_date_time;
      TextView txtConsultationOrderDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationOrderDateTime == null) {
        break missingId;
      }

      id = R.id.txt_consultation_order_doctor;
      TextView txtConsultationOrderDoctor = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationOrderDoctor == null) {
        break missingId;
      }

      id = R.id.txt_consultation_order_pay;
      TextView txtConsultationOrderPay = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationOrderPay == null) {
        break missingId;
      }

      id = R.id.txt_consultation_order_phone;
      TextView txtConsultationOrderPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationOrderPhone == null) {
        break missingId;
      }

      id = R.id.txt_consultation_order_specialization;
      TextView txtConsultationOrderSpecialization = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationOrderSpecialization == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_wait_doctor_title;
      TextView txtWaitDoctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWaitDoctorTitle == null) {
        break missingId;
      }

      id = R.id.wrap_button;
      LinearLayout wrapButton = ViewBindings.findChildViewById(rootView, id);
      if (wrapButton == null) {
        break missingId;
      }

      // All fifteen lookups succeeded by this point. The root must still be a ConstraintLayout, or
      // this cast throws a ClassCastException.
      return new ActivityConsultationReceiptBinding((ConstraintLayout) rootView,
          btnConsultationClose, btnConsultationCloseIcon, btnToMain, constraintLayout, imageView2,
          toOrderTv, txtConsultationIdDescription, txtConsultationOrderDateTime,
          txtConsultationOrderDoctor, txtConsultationOrderPay, txtConsultationOrderPhone,
          txtConsultationOrderSpecialization, txtDescription, txtWaitDoctorTitle, wrapButton);
    }
    // Example: if only txt_consultation_order_pay is absent, the nine earlier lookups succeed, id
    // holds that id, and getResourceName gives a name of the form
    // package:id/txt_consultation_order_pay for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing view is ever reported, because the lookups after the first failure never
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
