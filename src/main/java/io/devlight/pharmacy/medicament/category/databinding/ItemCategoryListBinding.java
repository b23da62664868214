/*
 * Binds one row of the category list: a name label, a spinner and a ViewSwitcher under a
 * LinearLayout root. The inflate overloads produce the row tree and pass its root to bind. bind
 * finds the spinner, label and switcher by id and builds the binding through the private
 * constructor. Unlike the other fields, the root-named field is filled from the root itself.
 */
package io.devlight.pharmacy.medicament.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.pharmacy.medicament.category.R;

public final class ItemCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressWheel pwItemCategoryListSpinner;

  @NonNull
  public final TextView txtItemCategoryListName;

  /**
   * Same object as rootView; it is exposed publicly under this name while rootView stays private.
   */
  @NonNull
  public final LinearLayout vgItemCategoryListRoot;

  @NonNull
  public final ViewSwitcher vsItemCategoryList;

  private ItemCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressWheel pwItemCategoryListSpinner, @NonNull TextView txtItemCategoryListName,
      @NonNull LinearLayout vgItemCategoryListRoot, @NonNull ViewSwitcher vsItemCategoryList) {
    this.rootView = rootView;
    this.pwItemCategoryListSpinner = pwItemCategoryListSpinner;
    this.txtItemCategoryListName = txtItemCategoryListName;
    this.vgItemCategoryListRoot = vgItemCategoryListRoot;
    this.vsItemCategoryList = vsItemCategoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attaching, the row is added afterwards, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.pw_item_category_list_spinner;
      ProgressWheel pwItemCategoryListSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwItemCategoryListSpinner == null) {
        break missingId;
      }

      id = R.id.txt_item_category_list_name;
      TextView txtItemCategoryListName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCategoryListName == null) {
        break missingId;
      }

      // Taken from the root by a cast with no lookup or null check, since findChildViewById only
      // searches below the root. This step cannot trigger the missing-view error, but a root that
      // is not a LinearLayout throws ClassCastException here, before the switcher is looked up.
      LinearLayout vgItemCategoryListRoot = (LinearLayout) rootView;

      id = R.id.vs_item_category_list;
      ViewSwitcher vsItemCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (vsItemCategoryList == null) {
        break missingId;
      }

      return new ItemCategoryListBinding((LinearLayout) rootView, pwItemCategoryListSpinner,
          txtItemCategoryListName, vgItemCategoryListRoot, vsItemCategoryList);
    }
    // Only three ids can end up here: the spinner, the label or the switcher, whichever is first
    // missing in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
