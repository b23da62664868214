/*
 * Binds the cart list item layout, rooted in a RoundedFrameLayout, to twelve typed fields plus its
 * root. Both inflate methods end in bind, which checks eleven children by id in a fixed order and
 * takes the root itself for vgItemMedicamentList. bind throws with the name of the first absent
 * child, so only a complete set reaches the private constructor. As a result, every public field
 * is non-null once an instance exists.
 */
package io.devlight.pharmacy.medicament.databinding;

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

import com.google.android.material.chip.ChipGroup;

import io.devlight.core.platform.widget.custom.AddToCartCounterView;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.pharmacy.medicament.R;

public final class ItemMedicamentCartListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as vgItemMedicamentList.
   */
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final AddToCartCounterView atccvItemMedicamentList;

  @NonNull
  public final ImageView btnItemMedicamentListDelete;

  @NonNull
  public final ChipGroup cgItemMedicamentList;

  @NonNull
  public final ImageView ivItemMedicamentListIsForChild;

  @NonNull
  public final ImageView ivItemMedicamentListLogo;

  @NonNull
  public final TextView txtItemMedicamentListAvailableInPharmacies;

  @NonNull
  public final TextView txtItemMedicamentListManufacturer;

  @NonNull
  public final TextView txtItemMedicamentListName;

  @NonNull
  public final TextView txtItemMedicamentListPrice;

  /**
   * Holds the root view again rather than a separate child, so changes made through either field
   * affect the same view.
   */
  @NonNull
  public final RoundedFrameLayout vgItemMedicamentList;

  /**
   * Declared as a TextView despite its prefix; bind casts the found view to TextView, so the
   * layout must use a TextView under this id.
   */
  @NonNull
  public final TextView vgItemMedicamentListByReceipt;

  @NonNull
  public final LinearLayout vgItemMedicamentListInfo;

  /**
   * Private, and receives the root twice: once as rootView and once as vgItemMedicamentList.
   */
  private ItemMedicamentCartListBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull AddToCartCounterView atccvItemMedicamentList,
      @NonNull ImageView btnItemMedicamentListDelete, @NonNull ChipGroup cgItemMedicamentList,
      @NonNull ImageView ivItemMedicamentListIsForChild, @NonNull ImageView ivItemMedicamentListLogo,
      @NonNull TextView txtItemMedicamentListAvailableInPharmacies,
      @NonNull TextView txtItemMedicamentListManufacturer,
      @NonNull TextView txtItemMedicamentListName, @NonNull TextView txtItemMedicamentListPrice,
      @NonNull RoundedFrameLayout vgItemMedicamentList,
      @NonNull TextView vgItemMedicamentListByReceipt, @NonNull LinearLayout vgItemMedicamentListInfo) {
    this.rootView = rootView;
    this.atccvItemMedicamentList = atccvItemMedicamentList;
    this.btnItemMedicamentListDelete = btnItemMedicamentListDelete;
    this.cgItemMedicamentList = cgItemMedicamentList;
    this.ivItemMedicamentListIsForChild = ivItemMedicamentListIsForChild;
    this.ivItemMedicamentListLogo = ivItemMedicamentListLogo;
    this.txtItemMedicamentListAvailableInPharmacies = txtItemMedicamentListAvailableInPharmacies;
    this.txtItemMedicamentListManufacturer = txtItemMedicamentListManufacturer;
    this.txtItemMedicamentListName = txtItemMedicamentListName;
    this.txtItemMedicamentListPrice = txtItemMedicamentListPrice;
    this.vgItemMedicamentList = vgItemMedicamentList;
    this.vgItemMedicamentListByReceipt = vgItemMedicamentListByReceipt;
    this.vgItemMedicamentListInfo = vgItemMedicamentListInfo;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicamentCartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicamentCartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still provides layout parameters; the view is added
    // manually only on request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_medicament_cart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicamentCartListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Lookups run in the order the fields are declared, so the error names the earliest absent id
    // in that order; if both the delete button and the price are absent, the message names
    // btn_item_medicament_list_delete.
    missingId: {
      id = R.id.atccv_item_medicament_list;
      // Assigning the generic result to a typed local inserts a cast, so a view with this id but
      // another class throws a ClassCastException instead of the missing-view error.
      AddToCartCounterView atccvItemMedicamentList = ViewBindings.findChildViewById(rootView, id);
      if (atccvItemMedicamentList == null) {
        break missingId;
      }

      id = R.id.btn_item_medicament_list_delete;
      ImageView btnItemMedicamentListDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMedicamentListDelete == null) {
        break missingId;
      }

      id = R.id.cg_item_medicament_list;
      ChipGroup cgItemMedicamentList = ViewBindings.findChildViewById(rootView, id);
      if (cgItemMedicamentList == null) {
        break missingId;
      }

      id = R.id.iv_item_medicament_list_is_for_child;
      ImageView ivItemMedicamentListIsForChild = ViewBindings.findChildViewById(rootView, id);
      if (ivItemMedicamentListIsForChild == null) {
        break missingId;
      }

      id = R.id.iv_item_medicament_list_logo;
      ImageView ivItemMedicamentListLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivItemMedicamentListLogo == null) {
        break missingId;
      }

      id = R.id.txt_item_medicament_list_available_in_pharmacies;
      TextView txtItemMedicamentListAvailableInPharmacies = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMedicamentListAvailableInPharmacies == null) {
        break missingId;
      }

      id = R.id.txt_item_medicament_list_manufacturer;
      TextView txtItemMedicamentListManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMedicamentListManufacturer == null) {
        break missingId;
      }

      id = R.id.txt_item_medicament_list_name;
      TextView txtItemMedicamentListName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMedicamentListName == null) {
        break missingId;
      }

      id = R.id.txt_item_medicament_list_price;
      TextView txtItemMedicamentListPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMedicamentListPrice == null) {
        break missingId;
      }

      // Taken from the root instead of being looked up, since the child search does not match the
      // root view; id still holds the price id here, but no break can happen before the next
      // assignment, so error messages stay accurate.
      RoundedFrameLayout vgItemMedicamentList = (RoundedFrameLayout) rootView;

      id = R.id.vg_item_medicament_list_by_receipt;
      TextView vgItemMedicamentListByReceipt = ViewBindings.findChildViewById(rootView, id);
      if (vgItemMedicamentListByReceipt == null) {
        break missingId;
      }

      id = R.id.vg_item_medicament_list_info;
      LinearLayout vgItemMedicamentListInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgItemMedicamentListInfo == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast fails with a
      // ClassCastException if the inflated root is not a RoundedFrameLayout.
      return new ItemMedicamentCartListBinding((RoundedFrameLayout) rootView,
          atccvItemMedicamentList, btnItemMedicamentListDelete, cgItemMedicamentList,
          ivItemMedicamentListIsForChild, ivItemMedicamentListLogo,
          txtItemMedicamentListAvailableInPharmacies, txtItemMedicamentListManufacturer,
          txtItemMedicamentListName, txtItemMedicamentListPrice, vgItemMedicamentList,
          vgItemMedicamentListByReceipt, vgItemMedicamentListInfo);
    }
    // getResourceName resolves the id to its package:type/entry name, so the message identifies
    // which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
