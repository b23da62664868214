/*
 * Holds typed references to the views of the item_medicament_list_grid layout. Both inflate
 * methods build the tree from that layout and pass its root to bind. bind finds eleven child views
 * by ID in a fixed order and hands them with the root to the private constructor. Unlike
 * ItemMedicamentListBinding, it requires a delivery-today TextView and looks up no info
 * LinearLayout. The root itself fills vgItemMedicamentList, and a view the layout lacks makes bind
 * throw a NullPointerException that names its ID.
 */
package io.devlight.pharmacy.medicament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Instances are immutable holders, since every field is final and assigned only in the private
 * constructor reached through bind.
 */
public final class ItemMedicamentListGridBinding implements ViewBinding {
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

  /**
   * Unlike the other fields shared with the list binding, this one is bound only here, so code
   * that uses it needs this grid binding.
   */
  @NonNull
  public final TextView txtItemMedicamentListDeliveryToday;

  @NonNull
  public final TextView txtItemMedicamentListManufacturer;

  @NonNull
  public final TextView txtItemMedicamentListName;

  @NonNull
  public final TextView txtItemMedicamentListPrice;

  /**
   * Points at the root view, the same object getRoot returns, not at a separate child.
   */
  @NonNull
  public final RoundedFrameLayout vgItemMedicamentList;

  @NonNull
  public final TextView vgItemMedicamentListByReceipt;

  /**
   * Takes views already found non-null by bind and keeps them unchanged.
   */
  private ItemMedicamentListGridBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull AddToCartCounterView atccvItemMedicamentList,
      @NonNull ImageView btnItemMedicamentListDelete, @NonNull ChipGroup cgItemMedicamentList,
      @NonNull ImageView ivItemMedicamentListIsForChild, @NonNull ImageView ivItemMedicamentListLogo,
      @NonNull TextView txtItemMedicamentListAvailableInPharmacies,
      @NonNull TextView txtItemMedicamentListDeliveryToday,
      @NonNull TextView txtItemMedicamentListManufacturer, @NonNull TextView txtItemMedicamentListName,
      @NonNull TextView txtItemMedicamentListPrice, @NonNull RoundedFrameLayout vgItemMedicamentList,
      @NonNull TextView vgItemMedicamentListByReceipt) {
    this.rootView = rootView;
    this.atccvItemMedicamentList = atccvItemMedicamentList;
    this.btnItemMedicamentListDelete = btnItemMedicamentListDelete;
    this.cgItemMedicamentList = cgItemMedicamentList;
    this.ivItemMedicamentListIsForChild = ivItemMedicamentListIsForChild;
    this.ivItemMedicamentListLogo = ivItemMedicamentListLogo;
    this.txtItemMedicamentListAvailableInPharmacies = txtItemMedicamentListAvailableInPharmacies;
    this.txtItemMedicamentListDeliveryToday = txtItemMedicamentListDeliveryToday;
    this.txtItemMedicamentListManufacturer = txtItemMedicamentListManufacturer;
    this.txtItemMedicamentListName = txtItemMedicamentListName;
    this.txtItemMedicamentListPrice = txtItemMedicamentListPrice;
    this.vgItemMedicamentList = vgItemMedicamentList;
    this.vgItemMedicamentListByReceipt = vgItemMedicamentListByReceipt;
  }

  /**
   * Returns the root typed as RoundedFrameLayout instead of the plain View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicamentListGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a parent, so its layout_
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicamentListGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent only shapes layout parameters; attaching, if
    // asked, happens separately on the next lines.
    View root = inflater.inflate(R.layout.item_medicament_list_grid, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException before any
    // view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after the attach, so a bind failure leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemMedicamentListGridBinding bind(@NonNull View rootView) {
    // Records the ID being tried so that the code after the labeled block can report which view
    // was missing.
    int id;
    // Any failed lookup jumps past the return to the throw below; with the delivery-today view
    // missing, for instance, id is R.id.txt_item_medicament_list_delivery_today and the later
    // lookups are skipped.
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

      id = R.id.txt_item_medicament_list_delivery_today;
      TextView txtItemMedicamentListDeliveryToday = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMedicamentListDeliveryToday == null) {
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

      // Cast after ten lookups but before the by_receipt lookup; a root of another type throws
      // ClassCastException here, ahead of any check on by_receipt.
      RoundedFrameLayout vgItemMedicamentList = (RoundedFrameLayout) rootView;

      id = R.id.vg_item_medicament_list_by_receipt;
      TextView vgItemMedicamentListByReceipt = ViewBindings.findChildViewById(rootView, id);
      if (vgItemMedicamentListByReceipt == null) {
        break missingId;
      }

      // Reached only once every lookup returned a view, so all constructor arguments are non-null.
      return new ItemMedicamentListGridBinding((RoundedFrameLayout) rootView,
          atccvItemMedicamentList, btnItemMedicamentListDelete, cgItemMedicamentList,
          ivItemMedicamentListIsForChild, ivItemMedicamentListLogo,
          txtItemMedicamentListAvailableInPharmacies, txtItemMedicamentListDeliveryToday,
          txtItemMedicamentListManufacturer, txtItemMedicamentListName, txtItemMedicamentListPrice,
          vgItemMedicamentList, vgItemMedicamentListByReceipt);
    }
    // Converts the failing numeric ID into its resource name for the message, and throws
    // Resources.NotFoundException if no resource has that ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing layout view as a NullPointerException whose message ends with that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
