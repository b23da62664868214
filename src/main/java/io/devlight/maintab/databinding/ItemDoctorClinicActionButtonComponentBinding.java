/*
 * Wraps the item_doctor_clinic_action_button_component layout, whose root is a LoadingButton with
 * no required children. bind therefore does no lookups and only casts the root.
 * ItemDoctorClinicBinding calls bind on its included action button view.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.maintab.R;

public final class ItemDoctorClinicActionButtonComponentBinding implements ViewBinding {
  @NonNull
  private final LoadingButton rootView;

  private ItemDoctorClinicActionButtonComponentBinding(@NonNull LoadingButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LoadingButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorClinicActionButtonComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorClinicActionButtonComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and attaching happens below; a true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_doctor_clinic_action_button_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorClinicActionButtonComponentBinding bind(@NonNull View rootView) {
    // This is the only check: a null root throws with the parameter name as its message, while a
    // root that is not a LoadingButton fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDoctorClinicActionButtonComponentBinding((LoadingButton) rootView);
  }
}
