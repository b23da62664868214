/*
 * Binds the layout_dialog_bottom_sheet_pharmacy layout. inflate builds the view tree, and bind
 * finds the pin container and the RecyclerView below the RoundedFrameLayout root, then stores all
 * three in final fields. Because bind throws before construction when a child is absent, every
 * binding it returns holds two non-null child views.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.feature.pharmacy.delivery.selfpickup.R;

public final class LayoutDialogBottomSheetPharmacyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The cast in bind means the inflated root must be a
   * RoundedFrameLayout.
   */
  @NonNull
  private final io.devlight.core.platform.widget.custom.RoundedFrameLayout rootView;

  @NonNull
  public final FrameLayout flPinContainer;

  @NonNull
  public final RecyclerView rvMedicament;

  private LayoutDialogBottomSheetPharmacyBinding(
      @NonNull io.devlight.core.platform.widget.custom.RoundedFrameLayout rootView,
      @NonNull FrameLayout flPinContainer, @NonNull RecyclerView rvMedicament) {
    this.rootView = rootView;
    this.flPinContainer = flPinContainer;
    this.rvMedicament = rvMedicament;
  }

  @Override
  @NonNull
  public io.devlight.core.platform.widget.custom.RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBottomSheetPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBottomSheetPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params. Adding
    // the root is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.layout_dialog_bottom_sheet_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBottomSheetPharmacyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the failed id. For example,
    // if fl_pin_container is found but rv_medicament is not, the message built below ends with
    // id/rv_medicament.
    missingId: {
      id = R.id.fl_pin_container;
      FrameLayout flPinContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPinContainer == null) {
        break missingId;
      }

      id = R.id.rv_medicament;
      RecyclerView rvMedicament = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicament == null) {
        break missingId;
      }

      return new LayoutDialogBottomSheetPharmacyBinding((io.devlight.core.platform.widget.custom.RoundedFrameLayout) rootView, flPinContainer, rvMedicament);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
