/*
 * Binds the views of the category list header layout to typed fields, so callers reach each child
 * without their own lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up nine children by id in a fixed order and stops at the first one it cannot find. A
 * holder is therefore built only when every field can be filled, and each final field is set once
 * in the private constructor.
 */
package io.devlight.pharmacy.medicament.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.pharmacy.medicament.category.R;

public final class ItemCategoryListHeaderBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind fills it by casting the view it
   * receives to LinearLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnItemCategoryListHeaderAllCategories;

  @NonNull
  public final ProgressWheel pwItemCategoryListHeaderSpinnerAllCategories;

  @NonNull
  public final RecyclerView rvCategoryListLastOrderedCart;

  @NonNull
  public final TextView txtItemCategoryListHeaderCategoryName;

  @NonNull
  public final TextView txtItemCategoryListHeaderLastOrderedCart;

  @NonNull
  public final LinearLayout vgCategoryListLastOrderedCart;

  @NonNull
  public final FrameLayout vgItemCategoryListHeader;

  @NonNull
  public final LinearLayout vgItemCategoryListHeaderCategory;

  @NonNull
  public final ViewSwitcher vsItemCategoryListHeaderAllCategories;

  /**
   * Private, so instances come only from bind, which has already checked every child argument
   * against null.
   */
  private ItemCategoryListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnItemCategoryListHeaderAllCategories,
      @NonNull ProgressWheel pwItemCategoryListHeaderSpinnerAllCategories,
      @NonNull RecyclerView rvCategoryListLastOrderedCart,
      @NonNull TextView txtItemCategoryListHeaderCategoryName,
      @NonNull TextView txtItemCategoryListHeaderLastOrderedCart,
      @NonNull LinearLayout vgCategoryListLastOrderedCart,
      @NonNull FrameLayout vgItemCategoryListHeader,
      @NonNull LinearLayout vgItemCategoryListHeaderCategory,
      @NonNull ViewSwitcher vsItemCategoryListHeaderAllCategories) {
    this.rootView = rootView;
    this.btnItemCategoryListHeaderAllCategories = btnItemCategoryListHeaderAllCategories;
    this.pwItemCategoryListHeaderSpinnerAllCategories = pwItemCategoryListHeaderSpinnerAllCategories;
    this.rvCategoryListLastOrderedCart = rvCategoryListLastOrderedCart;
    this.txtItemCategoryListHeaderCategoryName = txtItemCategoryListHeaderCategoryName;
    this.txtItemCategoryListHeaderLastOrderedCart = txtItemCategoryListHeaderLastOrderedCart;
    this.vgCategoryListLastOrderedCart = vgCategoryListLastOrderedCart;
    this.vgItemCategoryListHeader = vgItemCategoryListHeader;
    this.vgItemCategoryListHeaderCategory = vgItemCategoryListHeaderCategory;
    this.vsItemCategoryListHeaderAllCategories = vsItemCategoryListHeaderAllCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is asked for, so parent still
    // supplies layout parameters while the next step adds the view; parent must be non-null
    // whenever attachToParent is true, since it is dereferenced there.
    View root = inflater.inflate(R.layout.item_category_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Each lookup writes its id into id before searching, so after a break the variable names
    // exactly the child that was not found; for example, if only the ProgressWheel is absent, the
    // first check passes and the second breaks with id set to
    // pw_item_category_list_header_spinner_all_categories.
    missingId: {
      id = R.id.btn_item_category_list_header_all_categories;
      // Assigning the generic lookup result to a typed local inserts a cast, so a child whose id
      // matches but whose class differs fails with a ClassCastException rather than with the
      // missing-view error.
      LinearLayout btnItemCategoryListHeaderAllCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnItemCategoryListHeaderAllCategories == null) {
        break missingId;
      }

      id = R.id.pw_item_category_list_header_spinner_all_categories;
      ProgressWheel pwItemCategoryListHeaderSpinnerAllCategories = ViewBindings.findChildViewById(rootView, id);
      if (pwItemCategoryListHeaderSpinnerAllCategories == null) {
        break missingId;
      }

      id = R.id.rv_category_list_last_ordered_cart;
      RecyclerView rvCategoryListLastOrderedCart = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryListLastOrderedCart == null) {
        break missingId;
      }

      id = R.id.txt_item_category_list_header_category_name;
      TextView txtItemCategoryListHeaderCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCategoryListHeaderCategoryName == null) {
        break missingId;
      }

      id = R.id.txt_item_category_list_header_last_ordered_cart;
      TextView txtItemCategoryListHeaderLastOrderedCart = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCategoryListHeaderLastOrderedCart == null) {
        break missingId;
      }

      id = R.id.vg_category_list_last_ordered_cart;
      LinearLayout vgCategoryListLastOrderedCart = ViewBindings.findChildViewById(rootView, id);
      if (vgCategoryListLastOrderedCart == null) {
        break missingId;
      }

      id = R.id.vg_item_category_list_header;
      FrameLayout vgItemCategoryListHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgItemCategoryListHeader == null) {
        break missingId;
      }

      id = R.id.vg_item_category_list_header_category;
      LinearLayout vgItemCategoryListHeaderCategory = ViewBindings.findChildViewById(rootView, id);
      if (vgItemCategoryListHeaderCategory == null) {
        break missingId;
      }

      id = R.id.vs_item_category_list_header_all_categories;
      ViewSwitcher vsItemCategoryListHeaderAllCategories = ViewBindings.findChildViewById(rootView, id);
      if (vsItemCategoryListHeaderAllCategories == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, so no partially filled binding is ever
      // returned.
      return new ItemCategoryListHeaderBinding((LinearLayout) rootView,
          btnItemCategoryListHeaderAllCategories, pwItemCategoryListHeaderSpinnerAllCategories,
          rvCategoryListLastOrderedCart, txtItemCategoryListHeaderCategoryName,
          txtItemCategoryListHeaderLastOrderedCart, vgCategoryListLastOrderedCart,
          vgItemCategoryListHeader, vgItemCategoryListHeaderCategory,
          vsItemCategoryListHeaderAllCategories);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the absent view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
