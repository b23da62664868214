/*
 * Wraps an inflated item_search_popup layout: a ConstraintLayout root with one ImageView and one
 * TextView found by id. inflate produces the view and passes it to bind, which looks up both
 * children and fails before construction if either is missing. All three fields are final and
 * non-null once an instance exists.
 */
package io.devlight.pharmacy.medicament.list.databinding;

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

import io.devlight.pharmacy.medicament.list.R;

public final class ItemSearchPopupBinding implements ViewBinding {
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
    // Inflates without attaching so bind receives the layout root; a non-null parent only supplies
    // layout params, and attachToParent true requires one because addView is called on it.
    View root = inflater.inflate(R.layout.item_search_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id holding the missing identifier; the ImageView is checked
    // first, so it is reported when both are absent.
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

      // The root is cast to ConstraintLayout only here, after both children are found, so a wrong
      // root type surfaces as ClassCastException and not the missing-view error.
      return new ItemSearchPopupBinding((ConstraintLayout) rootView, ivItemMedicamentSearchLogo,
          tvItemMedicamentSearch);
    }
    // Example: if tv_item_medicament_search were absent, the logo lookup passes, id keeps the text
    // view's identifier, and the message ends with its package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
