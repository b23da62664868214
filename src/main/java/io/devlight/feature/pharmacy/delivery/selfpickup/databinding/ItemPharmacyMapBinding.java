/*
 * Binds a FrameLayout-rooted layout whose one required child, vg_item_pharmacy_list, is itself
 * bound as an ItemPharmacyBottomListBinding, so callers reach the card's views through
 * vgItemPharmacyList. bind checks that single id and throws a NullPointerException naming it if it
 * is absent. Failures inside the card come from the nested bind.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.feature.pharmacy.delivery.selfpickup.R;

public final class ItemPharmacyMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as getRoot(), because bind assigns the root itself to this field.
   */
  @NonNull
  public final FrameLayout flItemPharmacy;

  @NonNull
  public final ItemPharmacyBottomListBinding vgItemPharmacyList;

  private ItemPharmacyMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItemPharmacy,
      @NonNull ItemPharmacyBottomListBinding vgItemPharmacyList) {
    this.rootView = rootView;
    this.flItemPharmacy = flItemPharmacy;
    this.vgItemPharmacyList = vgItemPharmacyList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPharmacyMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPharmacyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout's own root; with attachToParent true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.item_pharmacy_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPharmacyMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    FrameLayout rflItemPharmacy = (FrameLayout) rootView;

    // With only one lookup, the check throws directly instead of breaking out of a labeled block.
    int id = R.id.vg_item_pharmacy_list;
    View vgItemPharmacyList = ViewBindings.findChildViewById(rootView, id);
    if (vgItemPharmacyList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }
    // The nested bind casts the found view to FrameLayout and checks every card child, so a
    // missing child inside the card throws from there with that child's id.
    ItemPharmacyBottomListBinding binding_vgItemPharmacyList = ItemPharmacyBottomListBinding.bind(vgItemPharmacyList);

    return new ItemPharmacyMapBinding((FrameLayout) rootView, rflItemPharmacy,
        binding_vgItemPharmacyList);
  }
}
