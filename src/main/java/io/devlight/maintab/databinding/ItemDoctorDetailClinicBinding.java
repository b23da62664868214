/*
 * Binds the item_doctor_detail_clinic layout, a LinearLayout root whose one required child is the
 * included clinic card. bind finds vg_item_doctor_clinic and passes it to
 * ItemDoctorClinicBinding.bind. The detail item therefore reuses the same clinic views and lookups
 * that ItemDoctorBinding uses.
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

import io.devlight.maintab.R;

public final class ItemDoctorDetailClinicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The inner views are reached through this binding's fields. Its getRoot is the view found under
   * vg_item_doctor_clinic, not this binding's root.
   */
  @NonNull
  public final ItemDoctorClinicBinding vgItemDoctorClinic;

  private ItemDoctorDetailClinicBinding(@NonNull LinearLayout rootView,
      @NonNull ItemDoctorClinicBinding vgItemDoctorClinic) {
    this.rootView = rootView;
    this.vgItemDoctorClinic = vgItemDoctorClinic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorDetailClinicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorDetailClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doctor_detail_clinic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorDetailClinicBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding the failed lookup.
    int id;
    missingId: {
      id = R.id.vg_item_doctor_clinic;
      View vgItemDoctorClinic = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorClinic == null) {
        break missingId;
      }
      // A view missing inside the clinic card throws from the nested bind with the inner id, so
      // this method's own message can only name vg_item_doctor_clinic.
      ItemDoctorClinicBinding binding_vgItemDoctorClinic = ItemDoctorClinicBinding.bind(vgItemDoctorClinic);

      // The root is cast to LinearLayout only after the nested bind succeeds.
      return new ItemDoctorDetailClinicBinding((LinearLayout) rootView, binding_vgItemDoctorClinic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
