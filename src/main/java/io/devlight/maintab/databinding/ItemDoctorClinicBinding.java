/*
 * Binds the item_doctor_clinic layout, a LinearLayout with an ImageView, a ClinicAddressChipGroup,
 * a divider View, a TextView and four included components. bind first looks up the direct
 * children, then takes the root itself as vgItemDoctorClinic, then finds each included root and
 * wraps it with the matching component binding. ItemDoctorBinding and
 * ItemDoctorDetailClinicBinding both build this binding from the view they find under
 * vg_item_doctor_clinic.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.ClinicAddressChipGroup;
import io.devlight.maintab.R;

/**
 * Built only by bind. The four component fields are bindings, so their views are reached through
 * those bindings' own fields and getRoot.
 */
public final class ItemDoctorClinicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnItemDoctorRoute;

  @NonNull
  public final ClinicAddressChipGroup cacgDoctorListClinicData;

  @NonNull
  public final View dividerItemDoctor;

  @NonNull
  public final TextView txtItemDoctorClinic;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both, so the two
   * can be used interchangeably.
   */
  @NonNull
  public final LinearLayout vgItemDoctorClinic;

  /**
   * A root-only binding whose getRoot is the LoadingButton found under
   * vg_item_doctor_clinic_action_button_component.
   */
  @NonNull
  public final ItemDoctorClinicActionButtonComponentBinding vgItemDoctorClinicActionButtonComponent;

  @NonNull
  public final ItemDoctorClinicHoursComponentBinding vgItemDoctorClinicHoursComponent;

  @NonNull
  public final ItemDoctorClinicServiceBonusComponentBinding vgItemDoctorClinicServiceBonusComponent;

  @NonNull
  public final ItemDoctorClinicServiceComponentBinding vgItemDoctorClinicServiceComponent;

  private ItemDoctorClinicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnItemDoctorRoute,
      @NonNull ClinicAddressChipGroup cacgDoctorListClinicData,
      @NonNull View dividerItemDoctor, @NonNull TextView txtItemDoctorClinic,
      @NonNull LinearLayout vgItemDoctorClinic,
      @NonNull ItemDoctorClinicActionButtonComponentBinding vgItemDoctorClinicActionButtonComponent,
      @NonNull ItemDoctorClinicHoursComponentBinding vgItemDoctorClinicHoursComponent,
      @NonNull ItemDoctorClinicServiceBonusComponentBinding vgItemDoctorClinicServiceBonusComponent,
      @NonNull ItemDoctorClinicServiceComponentBinding vgItemDoctorClinicServiceComponent) {
    this.rootView = rootView;
    this.btnItemDoctorRoute = btnItemDoctorRoute;
    this.cacgDoctorListClinicData = cacgDoctorListClinicData;
    this.dividerItemDoctor = dividerItemDoctor;
    this.txtItemDoctorClinic = txtItemDoctorClinic;
    this.vgItemDoctorClinic = vgItemDoctorClinic;
    this.vgItemDoctorClinicActionButtonComponent = vgItemDoctorClinicActionButtonComponent;
    this.vgItemDoctorClinicHoursComponent = vgItemDoctorClinicHoursComponent;
    this.vgItemDoctorClinicServiceBonusComponent = vgItemDoctorClinicServiceBonusComponent;
    this.vgItemDoctorClinicServiceComponent = vgItemDoctorClinicServiceComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorClinicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_doctor_clinic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorClinicBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the failed lookup.
    int id;
    // The order is four direct children, then the root assignment, then four included components;
    // the first failure decides which id is reported.
    missingId: {
      id = R.id.btn_item_doctor_route;
      ImageView btnItemDoctorRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnItemDoctorRoute == null) {
        break missingId;
      }

      id = R.id.cacg_doctor_list_clinic_data;
      // The assignment casts to the custom ClinicAddressChipGroup, so a view of another class
      // under this id throws ClassCastException.
      ClinicAddressChipGroup cacgDoctorListClinicData = ViewBindings.findChildViewById(rootView, id);
      if (cacgDoctorListClinicData == null) {
        break missingId;
      }

      id = R.id.divider_item_doctor;
      View dividerItemDoctor = ViewBindings.findChildViewById(rootView, id);
      if (dividerItemDoctor == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_clinic;
      TextView txtItemDoctorClinic = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorClinic == null) {
        break missingId;
      }

      // The root is its own vg_item_doctor_clinic view, so no lookup is done and id is unchanged.
      // If the root is not a LinearLayout, ClassCastException is thrown here, before the component
      // lookups, not at the constructor call.
      LinearLayout vgItemDoctorClinic = (LinearLayout) rootView;

      id = R.id.vg_item_doctor_clinic_action_button_component;
      View vgItemDoctorClinicActionButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorClinicActionButtonComponent == null) {
        break missingId;
      }
      // Each nested bind may throw on its own. The action button bind fails only on a null root or
      // a root that is not a LoadingButton, while the hours, bonus and service binds throw a
      // NullPointerException naming their own missing inner id.
      ItemDoctorClinicActionButtonComponentBinding binding_vgItemDoctorClinicActionButtonComponent = ItemDoctorClinicActionButtonComponentBinding.bind(vgItemDoctorClinicActionButtonComponent);

      id = R.id.vg_item_doctor_clinic_hours_component;
      View vgItemDoctorClinicHoursComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorClinicHoursComponent == null) {
        break missingId;
      }
      ItemDoctorClinicHoursComponentBinding binding_vgItemDoctorClinicHoursComponent = ItemDoctorClinicHoursComponentBinding.bind(vgItemDoctorClinicHoursComponent);

      id = R.id.vg_item_doctor_clinic_service_bonus_component;
      View vgItemDoctorClinicServiceBonusComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorClinicServiceBonusComponent == null) {
        break missingId;
      }
      ItemDoctorClinicServiceBonusComponentBinding binding_vgItemDoctorClinicServiceBonusComponent = ItemDoctorClinicServiceBonusComponentBinding.bind(vgItemDoctorClinicServiceBonusComponent);

      id = R.id.vg_item_doctor_clinic_service_component;
      View vgItemDoctorClinicServiceComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorClinicServiceComponent == null) {
        break missingId;
      }
      ItemDoctorClinicServiceComponentBinding binding_vgItemDoctorClinicServiceComponent = ItemDoctorClinicServiceComponentBinding.bind(vgItemDoctorClinicServiceComponent);

      // Reached only when all eight lookups are found. The root is cast again here, which cannot
      // fail because the same cast already succeeded at the vgItemDoctorClinic assignment.
      return new ItemDoctorClinicBinding((LinearLayout) rootView, btnItemDoctorRoute, cacgDoctorListClinicData,
          dividerItemDoctor, txtItemDoctorClinic, vgItemDoctorClinic,
          binding_vgItemDoctorClinicActionButtonComponent, binding_vgItemDoctorClinicHoursComponent,
          binding_vgItemDoctorClinicServiceBonusComponent,
          binding_vgItemDoctorClinicServiceComponent);
    }
    // Reached only by a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
