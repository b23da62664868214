/*
 * Binds the item_doctor_clinic_service_component layout: a RoundedFrameLayout root holding two
 * core platform TextViews. bind finds the name view and then the price view, and wraps both.
 * ItemDoctorClinicBinding calls it on its included service view.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.core.platform.widget.custom.property.TextView;
import io.devlight.maintab.R;

public final class ItemDoctorClinicServiceComponentBinding implements ViewBinding {
  /**
   * Typed as RoundedFrameLayout, so getRoot returns the custom class and callers need no cast.
   */
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final TextView txtItemDoctorClinicServiceName;

  @NonNull
  public final TextView txtItemDoctorClinicServicePrice;

  private ItemDoctorClinicServiceComponentBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull TextView txtItemDoctorClinicServiceName,
      @NonNull TextView txtItemDoctorClinicServicePrice) {
    this.rootView = rootView;
    this.txtItemDoctorClinicServiceName = txtItemDoctorClinicServiceName;
    this.txtItemDoctorClinicServicePrice = txtItemDoctorClinicServicePrice;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorClinicServiceComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorClinicServiceComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching waits for the flag check, and a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_doctor_clinic_service_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorClinicServiceComponentBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the failed lookup.
    int id;
    // If the name view is found but the price view is not, id ends as
    // txt_item_doctor_clinic_service_price and the message names it; if the name view is absent,
    // the price view is never looked up.
    missingId: {
      id = R.id.txt_item_doctor_clinic_service_name;
      TextView txtItemDoctorClinicServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorClinicServiceName == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_clinic_service_price;
      TextView txtItemDoctorClinicServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorClinicServicePrice == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before any wrong root type.
      return new ItemDoctorClinicServiceComponentBinding((RoundedFrameLayout) rootView,
          txtItemDoctorClinicServiceName, txtItemDoctorClinicServicePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
