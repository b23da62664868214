/*
 * Binds the layout_clinic_doctor_list tree: a FrameLayout root holding a RecyclerView, a
 * SmartRefreshLayout, a plain View, a header FrameLayout, an inner LinearLayout, and two included
 * layouts exposed as nested bindings. inflate creates the views and hands the root to bind. bind
 * checks the seven ids in a fixed order and builds the instance only when all are present. The
 * first absent id ends the search and is reported in a NullPointerException, so a partly filled
 * binding is never returned.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.maintab.R;

public final class LayoutClinicDoctorListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDoctorMapClinicDoctorList;

  @NonNull
  public final SmartRefreshLayout srlDoctorMapClinicDoctorList;

  @NonNull
  public final View vItemMapClinicPremiumLabelFix;

  @NonNull
  public final LinearLayout vgDoctorClinicDoctorListInternal;

  @NonNull
  public final FrameLayout vgDoctorMapClinicHeader;

  /**
   * Nested binding made from the view found under vg_doctor_map_clinic_premium_label, by passing
   * it to the premium label binding's bind.
   */
  @NonNull
  public final LayoutPremiumLabelBinding vgDoctorMapClinicPremiumLabel;

  /**
   * Nested binding made from the view found under vg_item_map_clinic_component, which is the last
   * lookup in bind.
   */
  @NonNull
  public final ItemMapClinicComponentBinding vgItemMapClinicComponent;

  private LayoutClinicDoctorListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDoctorMapClinicDoctorList,
      @NonNull SmartRefreshLayout srlDoctorMapClinicDoctorList,
      @NonNull View vItemMapClinicPremiumLabelFix,
      @NonNull LinearLayout vgDoctorClinicDoctorListInternal,
      @NonNull FrameLayout vgDoctorMapClinicHeader,
      @NonNull LayoutPremiumLabelBinding vgDoctorMapClinicPremiumLabel,
      @NonNull ItemMapClinicComponentBinding vgItemMapClinicComponent) {
    this.rootView = rootView;
    this.rvDoctorMapClinicDoctorList = rvDoctorMapClinicDoctorList;
    this.srlDoctorMapClinicDoctorList = srlDoctorMapClinicDoctorList;
    this.vItemMapClinicPremiumLabelFix = vItemMapClinicPremiumLabelFix;
    this.vgDoctorClinicDoctorListInternal = vgDoctorClinicDoctorListInternal;
    this.vgDoctorMapClinicHeader = vgDoctorMapClinicHeader;
    this.vgDoctorMapClinicPremiumLabel = vgDoctorMapClinicPremiumLabel;
    this.vgItemMapClinicComponent = vgItemMapClinicComponent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClinicDoctorListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClinicDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root, which is what bind
    // expects. The attach flag is applied by the addView below instead.
    View root = inflater.inflate(R.layout.layout_clinic_doctor_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClinicDoctorListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. If only the header
    // container were absent, the first four lookups pass and id is vg_doctor_map_clinic_header
    // when control leaves the block. The two included layouts are then never looked up.
    missingId: {
      id = R.id.rv_doctor_map_clinic_doctor_list;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking.
      RecyclerView rvDoctorMapClinicDoctorList = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorMapClinicDoctorList == null) {
        break missingId;
      }

      id = R.id.srl_doctor_map_clinic_doctor_list;
      SmartRefreshLayout srlDoctorMapClinicDoctorList = ViewBindings.findChildViewById(rootView, id);
      if (srlDoctorMapClinicDoctorList == null) {
        break missingId;
      }

      id = R.id.v_item_map_clinic_premium_label_fix;
      View vItemMapClinicPremiumLabelFix = ViewBindings.findChildViewById(rootView, id);
      if (vItemMapClinicPremiumLabelFix == null) {
        break missingId;
      }

      id = R.id.vg_doctor_clinic_doctor_list_internal;
      LinearLayout vgDoctorClinicDoctorListInternal = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorClinicDoctorListInternal == null) {
        break missingId;
      }

      id = R.id.vg_doctor_map_clinic_header;
      FrameLayout vgDoctorMapClinicHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorMapClinicHeader == null) {
        break missingId;
      }

      id = R.id.vg_doctor_map_clinic_premium_label;
      View vgDoctorMapClinicPremiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorMapClinicPremiumLabel == null) {
        break missingId;
      }
      // Wrapped immediately after its lookup succeeds, before the next id is checked.
      LayoutPremiumLabelBinding binding_vgDoctorMapClinicPremiumLabel = LayoutPremiumLabelBinding.bind(vgDoctorMapClinicPremiumLabel);

      id = R.id.vg_item_map_clinic_component;
      View vgItemMapClinicComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemMapClinicComponent == null) {
        break missingId;
      }
      ItemMapClinicComponentBinding binding_vgItemMapClinicComponent = ItemMapClinicComponentBinding.bind(vgItemMapClinicComponent);

      // The root is cast to FrameLayout only after every lookup has succeeded.
      return new LayoutClinicDoctorListBinding((FrameLayout) rootView, rvDoctorMapClinicDoctorList,
          srlDoctorMapClinicDoctorList, vItemMapClinicPremiumLabelFix,
          vgDoctorClinicDoctorListInternal, vgDoctorMapClinicHeader,
          binding_vgDoctorMapClinicPremiumLabel, binding_vgItemMapClinicComponent);
    }
    // getResourceName renders the stored id as its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
