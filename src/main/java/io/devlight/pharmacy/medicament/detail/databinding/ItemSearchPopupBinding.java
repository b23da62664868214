/*
 * Binds the search popup item layout, a ConstraintLayout holding a logo image and a text.
 * `inflate` creates the view without attaching it, adds it to `parent` if asked, then calls
 * `bind`. `bind` finds both children by id and throws NullPointerException naming the first
 * missing id.
 */
package io.devlight.pharmacy.medicament.detail.databinding;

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

import io.devlight.pharmacy.medicament.detail.R;

public final class ItemSearchPopupBinding implements ViewBinding {
  /**
   * The view given to `bind`, cast to ConstraintLayout. `getRoot` returns it with that type.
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
    // Passing `parent` with `attachToRoot` false gives the root parent-specific LayoutParams while
    // still returning the root itself. `parent` must be non-null when `attachToParent` is true.
    View root = inflater.inflate(R.layout.item_search_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The logo is checked before the text, so when both are absent the logo's id is reported.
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

      // Reached only when both lookups succeeded. A root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new ItemSearchPopupBinding((ConstraintLayout) rootView, ivItemMedicamentSearchLogo,
          tvItemMedicamentSearch);
    }
    // Looks up the readable resource name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
