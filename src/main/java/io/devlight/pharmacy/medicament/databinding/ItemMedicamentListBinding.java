/*
 * Holds typed references to the views of the item_medicament_list layout so callers need no
 * repeated ID lookups. Both inflate methods build the view tree from that layout and hand its root
 * to bind. bind looks up eleven child views by ID in a fixed order, stops at the first one it
 * cannot find, and otherwise passes them with the root to the private constructor. The object
 * keeps no state beyond these references, read through its public fields and getRoot. A view the
 * layout lacks surfaces as a NullPointerException naming its resource ID, so the layout and this
 * binding must change together.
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

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * bind or from the inflate methods that call it.
 */
public final class ItemMedicamentListBinding implements ViewBinding {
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
   * Same object as rootView, because bind casts the root itself instead of looking it up by ID.
   */
  @NonNull
  public final RoundedFrameLayout vgItemMedicamentList;

  @NonNull
  public final TextView vgItemMedicamentListByReceipt;

  @NonNull
  public final LinearLayout vgItemMedicamentListInfo;

  /**
   * Receives views that bind has already checked for null and stores them without further checks.
   */
  private ItemMedicamentListBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull AddToCartCounterView atccvItemMedicamentList,
      @NonNull ImageView btnItemMedicamentListDelete, @NonNull ChipGroup cgItemMedicamentList,
      @NonNull ImageView ivItemMedicamentListIsForChild, @NonNull ImageView ivItemMedicamentListLogo,
      @NonNull TextView txtItemMedicamentListAvailableInPharmacies,
      @NonNull TextView txtItemMedicamentListManufacturer, @NonNull TextView txtItemMedicamentListName,
      @NonNull TextView txtItemMedicamentListPrice, @NonNull RoundedFrameLayout vgItemMedicamentList,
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

  /**
   * Narrows the View returned by the ViewBinding interface to the concrete RoundedFrameLayout
   * type.
   */
  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicamentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to create the root's layout
    // parameters, so layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicamentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters and the root is added by hand below; with attachToParent true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_medicament_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a view is missing the exception is thrown while the
    // root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemMedicamentListBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID tried last, which is the view that was not found.
    int id;
    // Each lookup leaves this labeled block on its first null and skips the rest; for example, if
    // the logo view is absent, the lookups after it never run and id equals
    // R.id.iv_item_medicament_list_logo.
    missingId: {
      id = R.id.atccv_item_medicament_list;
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

      // The cast comes before the last two lookups, so a root that is not a RoundedFrameLayout
      // throws ClassCastException here even when by_receipt or info is also missing.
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

      // Reached only when all eleven lookups succeeded; casting the root again gives the same
      // object as vgItemMedicamentList.
      return new ItemMedicamentListBinding((RoundedFrameLayout) rootView, atccvItemMedicamentList,
          btnItemMedicamentListDelete, cgItemMedicamentList, ivItemMedicamentListIsForChild,
          ivItemMedicamentListLogo, txtItemMedicamentListAvailableInPharmacies,
          txtItemMedicamentListManufacturer, txtItemMedicamentListName, txtItemMedicamentListPrice,
          vgItemMedicamentList, vgItemMedicamentListByReceipt, vgItemMedicamentListInfo);
    }
    // getResourceName turns the numeric ID into its full resource name for the message and throws
    // Resources.NotFoundException if no resource has that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
