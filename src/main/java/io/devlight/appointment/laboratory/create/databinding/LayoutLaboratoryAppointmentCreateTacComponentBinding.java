/*
 * Inflates a layout resource whose root is a LinearLayout and gives typed access to three of its
 * children: two LoadingButton views and one CheckableFrameLayout. Both inflate overloads end in
 * bind. bind looks up each child by resource id in a fixed order. It either builds the binding or
 * throws, naming the first id it could not find. After that, callers reach the children through
 * public final fields and the root through getRoot.
 */
package io.devlight.appointment.laboratory.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.laboratory.create.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;

/**
 * Each reference is captured once, at bind time. If a child is later removed or replaced in the
 * hierarchy, the field still points at the old view.
 */
public final class LayoutLaboratoryAppointmentCreateTacComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnLaboratoryAppointmentCreatePrivacyPolicy;

  @NonNull
  public final LoadingButton btnLaboratoryAppointmentCreateServiceRules;

  @NonNull
  public final CheckableFrameLayout cbLaboratoryAppointmentCreateTac;

  /**
   * Only bind calls this constructor, and bind passes here only after all three lookups succeed,
   * so every field of every instance is non-null.
   */
  private LayoutLaboratoryAppointmentCreateTacComponentBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnLaboratoryAppointmentCreatePrivacyPolicy,
      @NonNull LoadingButton btnLaboratoryAppointmentCreateServiceRules,
      @NonNull CheckableFrameLayout cbLaboratoryAppointmentCreateTac) {
    this.rootView = rootView;
    this.btnLaboratoryAppointmentCreatePrivacyPolicy = btnLaboratoryAppointmentCreatePrivacyPolicy;
    this.btnLaboratoryAppointmentCreateServiceRules = btnLaboratoryAppointmentCreateServiceRules;
    this.cbLaboratoryAppointmentCreateTac = cbLaboratoryAppointmentCreateTac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that was handed to bind, already cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static LayoutLaboratoryAppointmentCreateTacComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup to build layout params from, so the
    // layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaboratoryAppointmentCreateTacComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. The parent is still passed so the
    // root gets parent-style layout params. Attaching is done separately below, which keeps the
    // return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_laboratory_appointment_create_tac_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaboratoryAppointmentCreateTacComponentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // If any lookup returns null, control breaks out of this labeled block to the throw that
    // follows it. The return inside the block is reached only when every lookup succeeds. When
    // several views are missing, this order decides which id gets reported.
    missingId: {
      id = R.id.btn_laboratory_appointment_create_privacy_policy;
      LoadingButton btnLaboratoryAppointmentCreatePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryAppointmentCreatePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_laboratory_appointment_create_service_rules;
      LoadingButton btnLaboratoryAppointmentCreateServiceRules = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryAppointmentCreateServiceRules == null) {
        break missingId;
      }

      id = R.id.cb_laboratory_appointment_create_tac;
      CheckableFrameLayout cbLaboratoryAppointmentCreateTac = ViewBindings.findChildViewById(rootView, id);
      if (cbLaboratoryAppointmentCreateTac == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when all
      // three children were found.
      return new LayoutLaboratoryAppointmentCreateTacComponentBinding((LinearLayout) rootView,
          btnLaboratoryAppointmentCreatePrivacyPolicy, btnLaboratoryAppointmentCreateServiceRules,
          cbLaboratoryAppointmentCreateTac);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing checkbox
    // reports an id like <package>:id/cb_laboratory_appointment_create_tac.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
