/*
 * Wraps the map clinic item: a FrameLayout root from item_map_clinic holding a plain View plus two
 * included layouts, each bound to its own holder. bind resolves the View, then the clinic
 * component, then the premium label, and builds the holder only if all three succeed.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.maintab.R;

public final class ItemMapClinicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vItemMapClinicPremiumLabelFix;

  /**
   * Nested holders expose their children through their own fields, e.g.
   * vgItemMapClinicComponent.txtItemMapClinicName.
   */
  @NonNull
  public final ItemMapClinicComponentBinding vgItemMapClinicComponent;

  @NonNull
  public final LayoutPremiumLabelBinding vgLayoutPremiumLabel;

  private ItemMapClinicBinding(@NonNull FrameLayout rootView,
      @NonNull View vItemMapClinicPremiumLabelFix,
      @NonNull ItemMapClinicComponentBinding vgItemMapClinicComponent,
      @NonNull LayoutPremiumLabelBinding vgLayoutPremiumLabel) {
    this.rootView = rootView;
    this.vItemMapClinicPremiumLabelFix = vItemMapClinicPremiumLabelFix;
    this.vgItemMapClinicComponent = vgItemMapClinicComponent;
    this.vgLayoutPremiumLabel = vgLayoutPremiumLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapClinicBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_clinic, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapClinicBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    missingId: {
      id = R.id.v_item_map_clinic_premium_label_fix;
      View vItemMapClinicPremiumLabelFix = ViewBindings.findChildViewById(rootView, id);
      if (vItemMapClinicPremiumLabelFix == null) {
        break missingId;
      }

      id = R.id.vg_item_map_clinic_component;
      View vgItemMapClinicComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemMapClinicComponent == null) {
        break missingId;
      }
      // The component is bound before the label is looked up, so if both the component's
      // rlv_item_map_clinic_rating and vg_layout_premium_label are absent, the error names the
      // rating view's ID.
      ItemMapClinicComponentBinding binding_vgItemMapClinicComponent = ItemMapClinicComponentBinding.bind(vgItemMapClinicComponent);

      id = R.id.vg_layout_premium_label;
      View vgLayoutPremiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutPremiumLabel == null) {
        break missingId;
      }
      // LayoutPremiumLabelBinding.bind applies its own checks to the label view, and any failure
      // there is raised from that call.
      LayoutPremiumLabelBinding binding_vgLayoutPremiumLabel = LayoutPremiumLabelBinding.bind(vgLayoutPremiumLabel);

      return new ItemMapClinicBinding((FrameLayout) rootView, vItemMapClinicPremiumLabelFix,
          binding_vgItemMapClinicComponent, binding_vgLayoutPremiumLabel);
    }
    // Only this holder's three direct lookups reach here; failures inside the nested binds have
    // already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
