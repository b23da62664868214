/*
 * Binds the medicament category search item layout, a LinearLayout root used as the tap target, to
 * a category TextView and a count TextView. inflate inflates
 * R.layout.item_search_medicament_category and delegates to bind. bind casts the root, then looks
 * up the category view before the count view. Any absent view ends the labeled block, and its
 * resource name is put into a NullPointerException; when both views are present a binding is
 * returned whose button field is the root itself.
 */
package io.devlight.searchentity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.searchentity.R;

public final class ItemSearchMedicamentCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnItemSearchMedicamentCategory;

  @NonNull
  public final TextView txtItemSearchMedicamentCategory;

  @NonNull
  public final TextView txtItemSearchMedicamentCategoryCount;

  private ItemSearchMedicamentCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnItemSearchMedicamentCategory,
      @NonNull TextView txtItemSearchMedicamentCategory,
      @NonNull TextView txtItemSearchMedicamentCategoryCount) {
    this.rootView = rootView;
    this.btnItemSearchMedicamentCategory = btnItemSearchMedicamentCategory;
    this.txtItemSearchMedicamentCategory = txtItemSearchMedicamentCategory;
    this.txtItemSearchMedicamentCategoryCount = txtItemSearchMedicamentCategoryCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMedicamentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMedicamentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent for layout params only; attaching is done separately below and
    // calls addView on parent, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_medicament_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMedicamentCategoryBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Root and button are the same LinearLayout, so the root must be a LinearLayout or this cast
      // throws.
      LinearLayout btnItemSearchMedicamentCategory = (LinearLayout) rootView;

      id = R.id.txt_item_search_medicament_category;
      TextView txtItemSearchMedicamentCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearchMedicamentCategory == null) {
        break missingId;
      }

      // The count is only looked up once the category view was found, so if both are missing the
      // error names only the category view.
      id = R.id.txt_item_search_medicament_category_count;
      TextView txtItemSearchMedicamentCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearchMedicamentCategoryCount == null) {
        break missingId;
      }

      return new ItemSearchMedicamentCategoryBinding((LinearLayout) rootView,
          btnItemSearchMedicamentCategory, txtItemSearchMedicamentCategory,
          txtItemSearchMedicamentCategoryCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
