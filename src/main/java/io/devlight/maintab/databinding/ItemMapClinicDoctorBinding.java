/*
 * Wraps the inflated item_map_clinic_doctor layout and holds references to its eight required
 * child views, six of them wrapped as nested bindings of included layouts. inflate builds the view
 * tree and hands its root to bind. bind finds each child by id, wraps the included ones, and only
 * then calls the private constructor. An instance therefore exists only when every child was
 * found. A missing child makes bind throw a NullPointerException that names the id, rather than
 * return a partly filled binding.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.maintab.R;

public final class ItemMapClinicDoctorBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View vItemMapClinicDoctorPremiumLabelFix;

  /**
   * Binding of an included layout, made by passing the view found under its id to that layout's
   * own bind.
   */
  @NonNull
  public final ItemDoctorClinicActionButtonComponentBinding vgItemDoctorClinicActionButtonComponent;

  @NonNull
  public final ItemDoctorClinicHoursComponentBinding vgItemDoctorClinicHoursComponent;

  @NonNull
  public final ItemDoctorClinicServiceBonusComponentBinding vgItemDoctorClinicServiceBonusComponent;

  @NonNull
  public final ItemDoctorClinicServiceComponentBinding vgItemDoctorClinicServiceComponent;

  @NonNull
  public final ItemDoctorHeaderComponentBinding vgItemDoctorHeaderComponent;

  /**
   * The found view is stored directly as a RoundedFrameLayout, not wrapped in a nested binding.
   */
  @NonNull
  public final RoundedFrameLayout vgItemMapClinicDoctorContent;

  @NonNull
  public final LayoutPremiumLabelBinding vgLayoutPremiumLabel;

  private ItemMapClinicDoctorBinding(@NonNull LinearLayout rootView,
      @NonNull View vItemMapClinicDoctorPremiumLabelFix,
      @NonNull ItemDoctorClinicActionButtonComponentBinding vgItemDoctorClinicActionButtonComponent,
      @NonNull ItemDoctorClinicHoursComponentBinding vgItemDoctorClinicHoursComponent,
      @NonNull ItemDoctorClinicServiceBonusComponentBinding vgItemDoctorClinicServiceBonusComponent,
      @NonNull ItemDoctorClinicServiceComponentBinding vgItemDoctorClinicServiceComponent,
      @NonNull ItemDoctorHeaderComponentBinding vgItemDoctorHeaderComponent,
      @NonNull RoundedFrameLayout vgItemMapClinicDoctorContent,
      @NonNull LayoutPremiumLabelBinding vgLayoutPremiumLabel) {
    this.rootView = rootView;
    this.vItemMapClinicDoctorPremiumLabelFix = vItemMapClinicDoctorPremiumLabelFix;
    this.vgItemDoctorClinicActionButtonComponent = vgItemDoctorClinicActionButtonComponent;
    this.vgItemDoctorClinicHoursComponent = vgItemDoctorClinicHoursComponent;
    this.vgItemDoctorClinicServiceBonusComponent = vgItemDoctorClinicServiceBonusComponent;
    this.vgItemDoctorClinicServiceComponent = vgItemDoctorClinicServiceComponent;
    this.vgItemDoctorHeaderComponent = vgItemDoctorHeaderComponent;
    this.vgItemMapClinicDoctorContent = vgItemMapClinicDoctorContent;
    this.vgLayoutPremiumLabel = vgLayoutPremiumLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapClinicDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapClinicDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still uses parent to build matching layout params, but
    // returns the layout's own root instead of the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_map_clinic_doctor, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing-view exception leaves root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemMapClinicDoctorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the first missing view.
    // For example, if only the hours component is absent, the first two lookups pass. id then
    // holds vg_item_doctor_clinic_hours_component at the break, and the five later ids are never
    // checked.
    missingId: {
      id = R.id.v_item_map_clinic_doctor_premium_label_fix;
      View vItemMapClinicDoctorPremiumLabelFix = ViewBindings.findChildViewById(rootView, id);
      if (vItemMapClinicDoctorPremiumLabelFix == null) {
        break missingId;
      }

      id = R.id.vg_item_doctor_clinic_action_button_component;
      View vgItemDoctorClinicActionButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorClinicActionButtonComponent == null) {
        break missingId;
      }
      // The wrap happens right after its lookup succeeds, before the next id is tried.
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

      id = R.id.vg_item_doctor_header_component;
      View vgItemDoctorHeaderComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorHeaderComponent == null) {
        break missingId;
      }
      ItemDoctorHeaderComponentBinding binding_vgItemDoctorHeaderComponent = ItemDoctorHeaderComponentBinding.bind(vgItemDoctorHeaderComponent);

      id = R.id.vg_item_map_clinic_doctor_content;
      // The lookup is generic, so its result is cast to RoundedFrameLayout on assignment. A view
      // of another class under this id throws ClassCastException here instead of reaching the null
      // check.
      RoundedFrameLayout vgItemMapClinicDoctorContent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemMapClinicDoctorContent == null) {
        break missingId;
      }

      id = R.id.vg_layout_premium_label;
      View vgLayoutPremiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutPremiumLabel == null) {
        break missingId;
      }
      LayoutPremiumLabelBinding binding_vgLayoutPremiumLabel = LayoutPremiumLabelBinding.bind(vgLayoutPremiumLabel);

      // The root is cast to LinearLayout only after all lookups; a root of another type throws
      // ClassCastException.
      return new ItemMapClinicDoctorBinding((LinearLayout) rootView,
          vItemMapClinicDoctorPremiumLabelFix, binding_vgItemDoctorClinicActionButtonComponent,
          binding_vgItemDoctorClinicHoursComponent, binding_vgItemDoctorClinicServiceBonusComponent,
          binding_vgItemDoctorClinicServiceComponent, binding_vgItemDoctorHeaderComponent,
          vgItemMapClinicDoctorContent, binding_vgLayoutPremiumLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
