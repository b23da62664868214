/*
 * Binds the search popup item layout, a ConstraintLayout holding a logo ImageView and a TextView,
 * to typed fields. Both inflate methods end in bind, which looks up the two children in order and
 * throws with the name of the first one it cannot find. The private constructor is called only
 * when both exist.
 */
package io.devlight.pharmacy.medicament.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.pharmacy.medicament.category.R;

public final class ItemSearchPopupBinding implements ViewBinding {
  /**
   * bind fills this by casting the given view to ConstraintLayout, so the layout root must be of
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemMedicamentSearchLogo;

  @NonNull
  public final TextView tvItemMedicamentSearch;

  private ItemSearchPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemMedicamentSearchLogo, @NonNull TextView tvItemMedicamentSearch) {
    this.rootView = rootView;
    this.ivItemMedicamentSearchLogo = ivItemMedicamentSearchLogo;
    this.tvItemMedicamentSearch = tvItemMedicamentSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; the next line attaches the view when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Example: with the logo present and the text view absent, the first check passes, id becomes
    // tv_item_medicament_search, and the second check breaks out carrying that id.
    missingId: {
      id = R.id.iv_item_medicament_search_logo;
      ImageView ivItemMedicamentSearchLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivItemMedicamentSearchLogo == null) {
        break missingId;
      }

      id = R.id.tv_item_medicament_search;
      TextView tvItemMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMedicamentSearch == null) {
        break missingId;
      }

      return new ItemSearchPopupBinding((ConstraintLayout) rootView, ivItemMedicamentSearchLogo,
          tvItemMedicamentSearch);
    }
    // The resolved package:type/entry name goes into the exception message in place of the numeric
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
