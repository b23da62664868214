/*
 * Binds the layout_pharmacy_bottom_sheet_dialog_header layout, a ConstraintLayout root with twelve
 * required child views: text fields, images, dividers, a Guideline and a LoadingButton. inflate
 * builds the view tree and hands its root to bind, which resolves each child by id and only then
 * calls the private constructor. A binding therefore exists only when all twelve views were found,
 * and its public final fields stay fixed for its lifetime.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.feature.pharmacy.delivery.selfpickup.R;

public final class LayoutPharmacyBottomSheetDialogHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under the divider id passes the lookup. The same
   * holds for vDividerBottom.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivDirection;

  @NonNull
  public final ImageView ivPharmacyIcon;

  /**
   * LoadingButton comes from the core widget package, and the generic lookup in bind casts to it.
   * Another class under lb_confirm therefore fails with a ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public final LoadingButton lbConfirm;

  @NonNull
  public final RoundedFrameLayout rflPharmacyIcon;

  /**
   * Five TextView fields share one type, so a layout that swaps two of their ids still binds but
   * fills the wrong fields.
   */
  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitleProducts;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWorkTimeSchedule;

  @NonNull
  public final View vDividerBottom;

  /**
   * Only bind calls this, passing the views in the same alphabetical order of id names that it
   * uses for lookups.
   */
  private LayoutPharmacyBottomSheetDialogHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull Guideline guideline2, @NonNull ImageView ivDirection,
      @NonNull ImageView ivPharmacyIcon, @NonNull LoadingButton lbConfirm,
      @NonNull RoundedFrameLayout rflPharmacyIcon, @NonNull TextView tvLocation,
      @NonNull TextView tvName, @NonNull TextView tvTitleProducts, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvWorkTimeSchedule, @NonNull View vDividerBottom) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideline2 = guideline2;
    this.ivDirection = ivDirection;
    this.ivPharmacyIcon = ivPharmacyIcon;
    this.lbConfirm = lbConfirm;
    this.rflPharmacyIcon = rflPharmacyIcon;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvTitleProducts = tvTitleProducts;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWorkTimeSchedule = tvWorkTimeSchedule;
    this.vDividerBottom = vDividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPharmacyBottomSheetDialogHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPharmacyBottomSheetDialogHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take its layout params from parent.
    // The root is added only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_pharmacy_bottom_sheet_dialog_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the id names, so when several views are missing, the
   * exception names the first of them in that order.
   */
  @NonNull
  public static LayoutPharmacyBottomSheetDialogHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each break jumps past the return to the exception code below, with id still set to the id
    // just tried.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_direction;
      ImageView ivDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivDirection == null) {
        break missingId;
      }

      id = R.id.iv_pharmacy_icon;
      ImageView ivPharmacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPharmacyIcon == null) {
        break missingId;
      }

      id = R.id.lb_confirm;
      LoadingButton lbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lbConfirm == null) {
        break missingId;
      }

      id = R.id.rfl_pharmacy_icon;
      RoundedFrameLayout rflPharmacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rflPharmacyIcon == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title_products;
      TextView tvTitleProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProducts == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_work_time_schedule;
      TextView tvWorkTimeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTimeSchedule == null) {
        break missingId;
      }

      id = R.id.v_divider_bottom;
      View vDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (vDividerBottom == null) {
        break missingId;
      }

      // The root cast means a layout whose top view is not a ConstraintLayout fails here, after
      // all children were found.
      return new LayoutPharmacyBottomSheetDialogHeaderBinding((ConstraintLayout) rootView, divider,
          guideline2, ivDirection, ivPharmacyIcon, lbConfirm, rflPharmacyIcon, tvLocation, tvName,
          tvTitleProducts, tvTotalPrice, tvWorkTimeSchedule, vDividerBottom);
    }
    // For example, if divider through iv_pharmacy_icon are found and lb_confirm is absent, id is
    // R.id.lb_confirm. getResourceName returns the package:type/entry form, so the message ends
    // with id/lb_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
