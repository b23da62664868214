/*
 * Connects the medicament detail screen's layout to typed view references. Callers either inflate
 * the layout through `inflate`, or pass an existing view to `bind`. Either way, `bind` must find
 * all twenty child views by id before it builds an instance. The first one it cannot find stops
 * the lookup and causes a NullPointerException naming that id. The resulting object holds the root
 * LinearLayout plus one final field per child, and it shares no state with other instances.
 */
package io.devlight.pharmacy.medicament.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.AddToCartCounterView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.pharmacy.medicament.detail.R;

public final class ActivityMedicamentDetailBinding implements ViewBinding {
  /**
   * Holds the view passed to `bind`, cast to LinearLayout. `getRoot` returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are final and set once by the constructor. None is ever null, because `bind`
   * throws before construction if any lookup fails.
   */
  @NonNull
  public final AddToCartCounterView atccvMedicamentDetail;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckableFrameLayout btnMedicamentDetailCart;

  @NonNull
  public final ImageView ivMedicamentDetailIsForChild;

  @NonNull
  public final ImageView ivMedicamentDetailLogo;

  @NonNull
  public final LoadingButton lbMedicamentDetailAppointToDoctor;

  @NonNull
  public final LoadingButton lbMedicamentDetailRemoveFromCart;

  @NonNull
  public final NestedScrollView nsvMedicamentDetail;

  @NonNull
  public final TextView txtMedicamentDetailCategory;

  @NonNull
  public final TextView txtMedicamentDetailDeliveryToday;

  @NonNull
  public final TextView txtMedicamentDetailDescription;

  @NonNull
  public final AppCompatTextView txtMedicamentDetailIsAvailableInPharmacies;

  @NonNull
  public final TextView txtMedicamentDetailManufacturer;

  @NonNull
  public final TextView txtMedicamentDetailName;

  @NonNull
  public final AppCompatTextView txtMedicamentDetailPrice;

  @NonNull
  public final TextView txtMedicamentDetailSkuWithRegInfo;

  @NonNull
  public final View vMedicamentDetailElevation;

  @NonNull
  public final TextView vgMedicamentDetailByReceipt;

  @NonNull
  public final LinearLayout vgMedicamentDetailCart;

  @NonNull
  public final FrameLayout vgMedicamentDetailRemoveFromCart;

  /**
   * Private, so `bind` is the only way to get an instance, and every instance has already passed
   * every lookup.
   */
  private ActivityMedicamentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AddToCartCounterView atccvMedicamentDetail, @NonNull ImageView btnBack,
      @NonNull CheckableFrameLayout btnMedicamentDetailCart,
      @NonNull ImageView ivMedicamentDetailIsForChild, @NonNull ImageView ivMedicamentDetailLogo,
      @NonNull LoadingButton lbMedicamentDetailAppointToDoctor,
      @NonNull LoadingButton lbMedicamentDetailRemoveFromCart,
      @NonNull NestedScrollView nsvMedicamentDetail, @NonNull TextView txtMedicamentDetailCategory,
      @NonNull TextView txtMedicamentDetailDeliveryToday,
      @NonNull TextView txtMedicamentDetailDescription,
      @NonNull AppCompatTextView txtMedicamentDetailIsAvailableInPharmacies,
      @NonNull TextView txtMedicamentDetailManufacturer, @NonNull TextView txtMedicamentDetailName,
      @NonNull AppCompatTextView txtMedicamentDetailPrice,
      @NonNull TextView txtMedicamentDetailSkuWithRegInfo, @NonNull View vMedicamentDetailElevation,
      @NonNull TextView vgMedicamentDetailByReceipt, @NonNull LinearLayout vgMedicamentDetailCart,
      @NonNull FrameLayout vgMedicamentDetailRemoveFromCart) {
    this.rootView = rootView;
    this.atccvMedicamentDetail = atccvMedicamentDetail;
    this.btnBack = btnBack;
    this.btnMedicamentDetailCart = btnMedicamentDetailCart;
    this.ivMedicamentDetailIsForChild = ivMedicamentDetailIsForChild;
    this.ivMedicamentDetailLogo = ivMedicamentDetailLogo;
    this.lbMedicamentDetailAppointToDoctor = lbMedicamentDetailAppointToDoctor;
    this.lbMedicamentDetailRemoveFromCart = lbMedicamentDetailRemoveFromCart;
    this.nsvMedicamentDetail = nsvMedicamentDetail;
    this.txtMedicamentDetailCategory = txtMedicamentDetailCategory;
    this.txtMedicamentDetailDeliveryToday = txtMedicamentDetailDeliveryToday;
    this.txtMedicamentDetailDescription = txtMedicamentDetailDescription;
    this.txtMedicamentDetailIsAvailableInPharmacies = txtMedicamentDetailIsAvailableInPharmacies;
    this.txtMedicamentDetailManufacturer = txtMedicamentDetailManufacturer;
    this.txtMedicamentDetailName = txtMedicamentDetailName;
    this.txtMedicamentDetailPrice = txtMedicamentDetailPrice;
    this.txtMedicamentDetailSkuWithRegInfo = txtMedicamentDetailSkuWithRegInfo;
    this.vMedicamentDetailElevation = vMedicamentDetailElevation;
    this.vgMedicamentDetailByReceipt = vgMedicamentDetailByReceipt;
    this.vgMedicamentDetailCart = vgMedicamentDetailCart;
    this.vgMedicamentDetailRemoveFromCart = vgMedicamentDetailRemoveFromCart;
  }

  /**
   * Returns the narrower LinearLayout type instead of View, so callers that need the concrete
   * layout type can skip a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the root's layout_ attributes do
   * not become LayoutParams, so the caller or the later container decides the size.
   */
  @NonNull
  public static ActivityMedicamentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires `parent` to be non-null when `attachToParent` is true. Otherwise the `addView` call
   * dereferences null and throws.
   */
  @NonNull
  public static ActivityMedicamentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams generated by it. `attachToRoot`
    // stays false, so this call returns the inflated root itself rather than the parent, and that
    // root is what `bind` needs.
    View root = inflater.inflate(R.layout.activity_medicament_detail, parent, false);
    // Attaching here, before `bind`, means a missing child view throws after the root has already
    // been added to `parent`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view, such as one from `setContentView`. The view must be a
   * LinearLayout, or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static ActivityMedicamentDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // A `break` out of this labelled block skips the constructor call and lands on the error path,
    // with `id` still holding the id that failed.
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, if
      // both `btn_back` and `nsv_medicament_detail` are absent, the first check passes and the
      // second breaks with `btn_back`.
      id = R.id.atccv_medicament_detail;
      AddToCartCounterView atccvMedicamentDetail = ViewBindings.findChildViewById(rootView, id);
      if (atccvMedicamentDetail == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_medicament_detail_cart;
      CheckableFrameLayout btnMedicamentDetailCart = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentDetailCart == null) {
        break missingId;
      }

      id = R.id.iv_medicament_detail_is_for_child;
      ImageView ivMedicamentDetailIsForChild = ViewBindings.findChildViewById(rootView, id);
      if (ivMedicamentDetailIsForChild == null) {
        break missingId;
      }

      id = R.id.iv_medicament_detail_logo;
      ImageView ivMedicamentDetailLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMedicamentDetailLogo == null) {
        break missingId;
      }

      id = R.id.lb_medicament_detail_appoint_to_doctor;
      LoadingButton lbMedicamentDetailAppointToDoctor = ViewBindings.findChildViewById(rootView, id);
      if (lbMedicamentDetailAppointToDoctor == null) {
        break missingId;
      }

      id = R.id.lb_medicament_detail_remove_from_cart;
      LoadingButton lbMedicamentDetailRemoveFromCart = ViewBindings.findChildViewById(rootView, id);
      if (lbMedicamentDetailRemoveFromCart == null) {
        break missingId;
      }

      id = R.id.nsv_medicament_detail;
      NestedScrollView nsvMedicamentDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsvMedicamentDetail == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_category;
      TextView txtMedicamentDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailCategory == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_delivery_today;
      TextView txtMedicamentDetailDeliveryToday = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailDeliveryToday == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_description;
      TextView txtMedicamentDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailDescription == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_is_available_in_pharmacies;
      AppCompatTextView txtMedicamentDetailIsAvailableInPharmacies = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailIsAvailableInPharmacies == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_manufacturer;
      TextView txtMedicamentDetailManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailManufacturer == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_name;
      TextView txtMedicamentDetailName = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailName == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_price;
      AppCompatTextView txtMedicamentDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailPrice == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_sku_with_reg_info;
      TextView txtMedicamentDetailSkuWithRegInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailSkuWithRegInfo == null) {
        break missingId;
      }

      id = R.id.v_medicament_detail_elevation;
      View vMedicamentDetailElevation = ViewBindings.findChildViewById(rootView, id);
      if (vMedicamentDetailElevation == null) {
        break missingId;
      }

      id = R.id.vg_medicament_detail_by_receipt;
      TextView vgMedicamentDetailByReceipt = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentDetailByReceipt == null) {
        break missingId;
      }

      id = R.id.vg_medicament_detail_cart;
      LinearLayout vgMedicamentDetailCart = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentDetailCart == null) {
        break missingId;
      }

      id = R.id.vg_medicament_detail_remove_from_cart;
      FrameLayout vgMedicamentDetailRemoveFromCart = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentDetailRemoveFromCart == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new ActivityMedicamentDetailBinding((LinearLayout) rootView, atccvMedicamentDetail,
          btnBack, btnMedicamentDetailCart, ivMedicamentDetailIsForChild, ivMedicamentDetailLogo,
          lbMedicamentDetailAppointToDoctor, lbMedicamentDetailRemoveFromCart, nsvMedicamentDetail,
          txtMedicamentDetailCategory, txtMedicamentDetailDeliveryToday,
          txtMedicamentDetailDescription, txtMedicamentDetailIsAvailableInPharmacies,
          txtMedicamentDetailManufacturer, txtMedicamentDetailName, txtMedicamentDetailPrice,
          txtMedicamentDetailSkuWithRegInfo, vMedicamentDetailElevation, vgMedicamentDetailByReceipt,
          vgMedicamentDetailCart, vgMedicamentDetailRemoveFromCart);
    }
    // `getResourceName` gives the full "package:type/entry" name of the failing id. It throws
    // `Resources.NotFoundException` if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name, so the log shows exactly which layout entry was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
