/*
 * Wraps the item_medicament_additional_list layout in a binding that exposes thirteen typed view
 * references besides the root. Both inflate overloads inflate the layout and pass it to bind. bind
 * looks up twelve children by id in a fixed order and takes the root itself as
 * vgItemMedicamentList. It then either builds the binding through the private constructor or
 * throws a NullPointerException naming the first missing id. No field changes after construction,
 * so a list item holder can keep the instance and read its fields directly.
 */
package io.devlight.pharmacy.order.create.databinding;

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

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.pharmacy.order.create.R;

public final class ItemMedicamentAdditionalListBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ChipGroup cgItemMedicamentList;

  @NonNull
  public final LinearLayout countWrap;

  @NonNull
  public final ImageView ivItemMedicamentListIsForChild;

  @NonNull
  public final ImageView ivItemMedicamentListLogo;

  @NonNull
  public final ImageView medicamentMoreArrowButton;

  @NonNull
  public final TextView tvTitleProducts;

  @NonNull
  public final TextView txtItemMedicamentListAvailableInPharmacies;

  @NonNull
  public final TextView txtItemMedicamentListManufacturer;

  @NonNull
  public final TextView txtItemMedicamentListName;

  @NonNull
  public final TextView txtItemMedicamentListPrice;

  @NonNull
  public final RoundedFrameLayout vgItemMedicamentList;

  @NonNull
  public final TextView vgItemMedicamentListByReceipt;

  @NonNull
  public final LinearLayout vgItemMedicamentListInfo;

  /**
   * Only bind calls this, and only after all twelve lookups returned non-null views, so no field
   * of a built binding is ever null.
   */
  private ItemMedicamentAdditionalListBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ChipGroup cgItemMedicamentList, @NonNull LinearLayout countWrap,
      @NonNull ImageView ivItemMedicamentListIsForChild,
      @NonNull ImageView ivItemMedicamentListLogo, @NonNull ImageView medicamentMoreArrowButton,
      @NonNull TextView tvTitleProducts,
      @NonNull TextView txtItemMedicamentListAvailableInPharmacies,
      @NonNull TextView txtItemMedicamentListManufacturer,
      @NonNull TextView txtItemMedicamentListName, @NonNull TextView txtItemMedicamentListPrice,
      @NonNull RoundedFrameLayout vgItemMedicamentList,
      @NonNull TextView vgItemMedicamentListByReceipt,
      @NonNull LinearLayout vgItemMedicamentListInfo) {
    this.rootView = rootView;
    this.cgItemMedicamentList = cgItemMedicamentList;
    this.countWrap = countWrap;
    this.ivItemMedicamentListIsForChild = ivItemMedicamentListIsForChild;
    this.ivItemMedicamentListLogo = ivItemMedicamentListLogo;
    this.medicamentMoreArrowButton = medicamentMoreArrowButton;
    this.tvTitleProducts = tvTitleProducts;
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
  public static ItemMedicamentAdditionalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the root is neither attached nor given a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicamentAdditionalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the view is added by hand below,
    // so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_medicament_additional_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicamentAdditionalListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block, skipping the return and reaching the throw
    // with id still set to that lookup. For example, if count_wrap is absent,
    // cg_item_medicament_list was already found, id equals R.id.count_wrap, and the remaining ten
    // ids are never checked. Only one missing view is reported per call.
    missingId: {
      id = R.id.cg_item_medicament_list;
      ChipGroup cgItemMedicamentList = ViewBindings.findChildViewById(rootView, id);
      if (cgItemMedicamentList == null) {
        break missingId;
      }

      id = R.id.count_wrap;
      LinearLayout countWrap = ViewBindings.findChildViewById(rootView, id);
      if (countWrap == null) {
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

      id = R.id.medicament_more_arrow_button;
      ImageView medicamentMoreArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (medicamentMoreArrowButton == null) {
        break missingId;
      }

      id = R.id.tv_title_products;
      TextView tvTitleProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProducts == null) {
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

      // Taken from the root by cast, between two lookups; it never sets id because a cast cannot
      // yield null, only throw ClassCastException when the root is not a RoundedFrameLayout.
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

      // rootView is cast again for the root field, so rootView and vgItemMedicamentList end up
      // pointing at the same view.
      return new ItemMedicamentAdditionalListBinding((RoundedFrameLayout) rootView,
          cgItemMedicamentList, countWrap, ivItemMedicamentListIsForChild,
          ivItemMedicamentListLogo, medicamentMoreArrowButton, tvTitleProducts,
          txtItemMedicamentListAvailableInPharmacies, txtItemMedicamentListManufacturer,
          txtItemMedicamentListName, txtItemMedicamentListPrice, vgItemMedicamentList,
          vgItemMedicamentListByReceipt, vgItemMedicamentListInfo);
    }
    // Converts the failing numeric id into its resource name so the exception tells which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
