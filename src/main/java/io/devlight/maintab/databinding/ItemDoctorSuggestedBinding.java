/*
 * Wraps the suggested-doctor card, whose RoundedFrameLayout root from item_doctor_suggested
 * contains the doctor header, bound as a nested ItemDoctorHeaderComponentBinding. bind finds the
 * include's root and delegates to the header's own bind, so one call resolves both levels.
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
import io.devlight.maintab.R;

public final class ItemDoctorSuggestedBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  /**
   * A full header holder rather than a view; the included view itself is reached through its
   * getRoot().
   */
  @NonNull
  public final ItemDoctorHeaderComponentBinding vgItemDoctorHeaderComponent;

  private ItemDoctorSuggestedBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ItemDoctorHeaderComponentBinding vgItemDoctorHeaderComponent) {
    this.rootView = rootView;
    this.vgItemDoctorHeaderComponent = vgItemDoctorHeaderComponent;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorSuggestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorSuggestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doctor_suggested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorSuggestedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    missingId: {
      id = R.id.vg_item_doctor_header_component;
      // Looked up as a plain View; its type is checked only by the nested bind's LinearLayout
      // cast.
      View vgItemDoctorHeaderComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorHeaderComponent == null) {
        break missingId;
      }
      // A missing child inside the header throws from this call naming that child's ID, not
      // vg_item_doctor_header_component, since id is not updated here.
      ItemDoctorHeaderComponentBinding binding_vgItemDoctorHeaderComponent = ItemDoctorHeaderComponentBinding.bind(vgItemDoctorHeaderComponent);

      // The root cast requires a RoundedFrameLayout at the top of the layout.
      return new ItemDoctorSuggestedBinding((RoundedFrameLayout) rootView, binding_vgItemDoctorHeaderComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
