/*
 * Binds the item_dialog_clinic_service layout: a CheckableLinearLayout root containing a divider
 * view and two TextViews for a service name and price. Inflation goes through inflate, which
 * always ends in bind, and bind can also take an existing root. bind casts the root, finds the
 * three children in order, and either returns a complete holder or throws.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;

public final class ItemDialogClinicServiceBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final CheckableLinearLayout btnItemDoctorClinicService;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View dividerItemDialogDoctorClinicService;

  @NonNull
  public final TextView txtItemDialogDoctorClinicServiceName;

  @NonNull
  public final TextView txtItemDialogDoctorClinicServicePrice;

  private ItemDialogClinicServiceBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull CheckableLinearLayout btnItemDoctorClinicService,
      @NonNull View dividerItemDialogDoctorClinicService,
      @NonNull TextView txtItemDialogDoctorClinicServiceName,
      @NonNull TextView txtItemDialogDoctorClinicServicePrice) {
    this.rootView = rootView;
    this.btnItemDoctorClinicService = btnItemDoctorClinicService;
    this.dividerItemDialogDoctorClinicService = dividerItemDialogDoctorClinicService;
    this.txtItemDialogDoctorClinicServiceName = txtItemDialogDoctorClinicServiceName;
    this.txtItemDialogDoctorClinicServicePrice = txtItemDialogDoctorClinicServicePrice;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogClinicServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogClinicServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item root itself, and parent only lends its
    // layout params. When asked, addView below does the attaching, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_dialog_clinic_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogClinicServiceBinding bind(@NonNull View rootView) {
    // The root and btnItemDoctorClinicService are one object. For any other root type the cast
    // fails with ClassCastException before the children are checked.
    CheckableLinearLayout btnItemDoctorClinicService = (CheckableLinearLayout) rootView;

    int id;
    // Lookups run in the order divider, name, price, and the first one that returns null breaks
    // out with id still holding its resource id. So a layout lacking only the price view reports
    // txt_item_dialog_doctor_clinic_service_price after the first two lookups succeed.
    missingId: {
      id = R.id.divider_item_dialog_doctor_clinic_service;
      View dividerItemDialogDoctorClinicService = ViewBindings.findChildViewById(rootView, id);
      if (dividerItemDialogDoctorClinicService == null) {
        break missingId;
      }

      id = R.id.txt_item_dialog_doctor_clinic_service_name;
      TextView txtItemDialogDoctorClinicServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDialogDoctorClinicServiceName == null) {
        break missingId;
      }

      id = R.id.txt_item_dialog_doctor_clinic_service_price;
      TextView txtItemDialogDoctorClinicServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDialogDoctorClinicServicePrice == null) {
        break missingId;
      }

      return new ItemDialogClinicServiceBinding((CheckableLinearLayout) rootView,
          btnItemDoctorClinicService, dividerItemDialogDoctorClinicService,
          txtItemDialogDoctorClinicServiceName, txtItemDialogDoctorClinicServicePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
