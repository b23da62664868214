/*
 * Binds the item_doctor layout, a LinearLayout root holding a checkable toggle, a checkable
 * indicator, a RecyclerView, a TextSwitcher, a plain View, a RoundedFrameLayout and three included
 * sub-layouts. Both inflate overloads build the view tree and pass it to bind. bind resolves each
 * child by id and wraps the three included roots in their own bindings: ItemDoctorClinicBinding,
 * ItemDoctorHeaderComponentBinding and LayoutPremiumLabelBinding. The resulting object only holds
 * references to the views it found and keeps no other state.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.core.platform.widget.custom.TextSwitcher;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableView;
import io.devlight.maintab.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once there.
 */
public final class ItemDoctorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckableLinearLayout btnItemDoctorClinicsToggle;

  @NonNull
  public final CheckableView imgItemDoctorClinicsDropdown;

  @NonNull
  public final RecyclerView rvItemDoctorClinics;

  @NonNull
  public final TextSwitcher tsItemDoctorClinicsCount;

  @NonNull
  public final View vItemDoctorPremiumLabelFix;

  /**
   * Holds a nested binding rather than a view; its getRoot is the view found under
   * vg_item_doctor_clinic.
   */
  @NonNull
  public final ItemDoctorClinicBinding vgItemDoctorClinic;

  @NonNull
  public final RoundedFrameLayout vgItemDoctorContent;

  @NonNull
  public final ItemDoctorHeaderComponentBinding vgItemDoctorHeaderComponent;

  @NonNull
  public final LayoutPremiumLabelBinding vgLayoutPremiumLabel;

  private ItemDoctorBinding(@NonNull LinearLayout rootView,
      @NonNull CheckableLinearLayout btnItemDoctorClinicsToggle,
      @NonNull CheckableView imgItemDoctorClinicsDropdown,
      @NonNull RecyclerView rvItemDoctorClinics, @NonNull TextSwitcher tsItemDoctorClinicsCount,
      @NonNull View vItemDoctorPremiumLabelFix, @NonNull ItemDoctorClinicBinding vgItemDoctorClinic,
      @NonNull RoundedFrameLayout vgItemDoctorContent,
      @NonNull ItemDoctorHeaderComponentBinding vgItemDoctorHeaderComponent,
      @NonNull LayoutPremiumLabelBinding vgLayoutPremiumLabel) {
    this.rootView = rootView;
    this.btnItemDoctorClinicsToggle = btnItemDoctorClinicsToggle;
    this.imgItemDoctorClinicsDropdown = imgItemDoctorClinicsDropdown;
    this.rvItemDoctorClinics = rvItemDoctorClinics;
    this.tsItemDoctorClinicsCount = tsItemDoctorClinicsCount;
    this.vItemDoctorPremiumLabelFix = vItemDoctorPremiumLabelFix;
    this.vgItemDoctorClinic = vgItemDoctorClinic;
    this.vgItemDoctorContent = vgItemDoctorContent;
    this.vgItemDoctorHeaderComponent = vgItemDoctorHeaderComponent;
    this.vgLayoutPremiumLabel = vgLayoutPremiumLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params for the root can be built from it, and
    // attachToRoot is false so that attaching happens separately below; a true flag with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the failed lookup.
    int id;
    // Lookups run in a fixed order and stop at the first absent id. For example, if
    // ts_item_doctor_clinics_count is missing, the first three lookups succeed, id ends as that
    // fourth id, and the message names it.
    missingId: {
      id = R.id.btn_item_doctor_clinics_toggle;
      // findChildViewById searches beneath rootView and the assignment casts its result, so a view
      // of another class under this id throws ClassCastException instead of breaking out.
      CheckableLinearLayout btnItemDoctorClinicsToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnItemDoctorClinicsToggle == null) {
        break missingId;
      }

      id = R.id.img_item_doctor_clinics_dropdown;
      CheckableView imgItemDoctorClinicsDropdown = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDoctorClinicsDropdown == null) {
        break missingId;
      }

      id = R.id.rv_item_doctor_clinics;
      RecyclerView rvItemDoctorClinics = ViewBindings.findChildViewById(rootView, id);
      if (rvItemDoctorClinics == null) {
        break missingId;
      }

      id = R.id.ts_item_doctor_clinics_count;
      TextSwitcher tsItemDoctorClinicsCount = ViewBindings.findChildViewById(rootView, id);
      if (tsItemDoctorClinicsCount == null) {
        break missingId;
      }

      id = R.id.v_item_doctor_premium_label_fix;
      View vItemDoctorPremiumLabelFix = ViewBindings.findChildViewById(rootView, id);
      if (vItemDoctorPremiumLabelFix == null) {
        break missingId;
      }

      id = R.id.vg_item_doctor_clinic;
      View vgItemDoctorClinic = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorClinic == null) {
        break missingId;
      }
      // The nested bind runs before the later outer lookups, so a view missing inside the included
      // clinic layout throws its own exception naming the inner id, even if later outer ids are
      // also absent.
      ItemDoctorClinicBinding binding_vgItemDoctorClinic = ItemDoctorClinicBinding.bind(vgItemDoctorClinic);

      id = R.id.vg_item_doctor_content;
      RoundedFrameLayout vgItemDoctorContent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorContent == null) {
        break missingId;
      }

      id = R.id.vg_item_doctor_header_component;
      View vgItemDoctorHeaderComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorHeaderComponent == null) {
        break missingId;
      }
      ItemDoctorHeaderComponentBinding binding_vgItemDoctorHeaderComponent = ItemDoctorHeaderComponentBinding.bind(vgItemDoctorHeaderComponent);

      id = R.id.vg_layout_premium_label;
      View vgLayoutPremiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutPremiumLabel == null) {
        break missingId;
      }
      LayoutPremiumLabelBinding binding_vgLayoutPremiumLabel = LayoutPremiumLabelBinding.bind(vgLayoutPremiumLabel);

      // The cast to LinearLayout is reached only after all nine lookups succeed; a root of another
      // type throws ClassCastException here.
      return new ItemDoctorBinding((LinearLayout) rootView, btnItemDoctorClinicsToggle,
          imgItemDoctorClinicsDropdown, rvItemDoctorClinics, tsItemDoctorClinicsCount,
          vItemDoctorPremiumLabelFix, binding_vgItemDoctorClinic, vgItemDoctorContent,
          binding_vgItemDoctorHeaderComponent, binding_vgLayoutPremiumLabel);
    }
    // getResourceName turns the int id into its full resource name for the message; this line is
    // reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
