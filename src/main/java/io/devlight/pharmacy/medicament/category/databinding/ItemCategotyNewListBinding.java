/*
 * Binds the category entry layout, an image and a name inside a LinearLayout, to typed fields, and
 * exposes the root both through getRoot and as vgItemCategoryListRoot. Both inflate methods end in
 * bind, which resolves the two children by id in order and throws with the name of the first one
 * it does not find.
 */
package io.devlight.pharmacy.medicament.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.pharmacy.medicament.category.R;

public final class ItemCategotyNewListBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind to LinearLayout, so the layout root must be of that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView txtItemCategoryListName;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout vgItemCategoryListRoot;

  private ItemCategotyNewListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryImage, @NonNull TextView txtItemCategoryListName,
      @NonNull LinearLayout vgItemCategoryListRoot) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.txtItemCategoryListName = txtItemCategoryListName;
    this.vgItemCategoryListRoot = vgItemCategoryListRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategotyNewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategotyNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still gives layout parameters; the view is added by hand
    // only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_categoty_new_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategotyNewListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.txt_item_category_list_name;
      TextView txtItemCategoryListName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCategoryListName == null) {
        break missingId;
      }

      // The root is reused directly instead of being searched for by id, because the child lookup
      // does not match the root view itself; this entry therefore can never cause the missing-view
      // error.
      LinearLayout vgItemCategoryListRoot = (LinearLayout) rootView;

      return new ItemCategotyNewListBinding((LinearLayout) rootView, categoryImage,
          txtItemCategoryListName, vgItemCategoryListRoot);
    }
    // If categoryImage is absent, id still holds category_image here and
    // txt_item_category_list_name was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
