/*
 * Gives typed access to the views of one pharmacy order list row, rooted at a LinearLayout.
 * inflate creates the row and delegates to bind. bind checks twelve child ids in order and builds
 * the binding only if each one is present. The root itself fills both getRoot and
 * btnItemPharmacyOrder. A missing child ends the search at once and is reported as a
 * NullPointerException naming that id.
 */
package io.devlight.order.pharmacy.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.order.pharmacy.list.R;

public final class ItemPharmacyOrderBinding implements ViewBinding {
  /**
   * Same object as btnItemPharmacyOrder, since bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Being the root, any listener or state set on this view applies to the whole row.
   */
  @NonNull
  public final LinearLayout btnItemPharmacyOrder;

  @NonNull
  public final ImageView ivItemPharmacyOrderAddressNavigation;

  @NonNull
  public final ImageView ivItemPharmacyOrderLogo;

  @NonNull
  public final TextView txtItemPharmacyOrderAddressName;

  @NonNull
  public final TextView txtItemPharmacyOrderDate;

  @NonNull
  public final TextView txtItemPharmacyOrderDeliveryName;

  @NonNull
  public final TextView txtItemPharmacyOrderId;

  @NonNull
  public final TextView txtItemPharmacyOrderMedicamentCount;

  /**
   * Typed as AppCompatTextView, unlike the other text views; if the view at this id is not one,
   * the assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtItemPharmacyOrderStatus;

  @NonNull
  public final TextView txtItemPharmacyOrderSumToPay;

  @NonNull
  public final TextView txtItemPharmacyOrderTitle;

  /**
   * The address and delivery-info groups are looked up last, after every text view has been found.
   */
  @NonNull
  public final LinearLayout vgItemPharmacyOrderAddress;

  @NonNull
  public final LinearLayout vgItemPharmacyOrderDeliveryInfo;

  private ItemPharmacyOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnItemPharmacyOrder,
      @NonNull ImageView ivItemPharmacyOrderAddressNavigation,
      @NonNull ImageView ivItemPharmacyOrderLogo, @NonNull TextView txtItemPharmacyOrderAddressName,
      @NonNull TextView txtItemPharmacyOrderDate,
      @NonNull TextView txtItemPharmacyOrderDeliveryName, @NonNull TextView txtItemPharmacyOrderId,
      @NonNull TextView txtItemPharmacyOrderMedicamentCount,
      @NonNull AppCompatTextView txtItemPharmacyOrderStatus,
      @NonNull TextView txtItemPharmacyOrderSumToPay, @NonNull TextView txtItemPharmacyOrderTitle,
      @NonNull LinearLayout vgItemPharmacyOrderAddress,
      @NonNull LinearLayout vgItemPharmacyOrderDeliveryInfo) {
    this.rootView = rootView;
    this.btnItemPharmacyOrder = btnItemPharmacyOrder;
    this.ivItemPharmacyOrderAddressNavigation = ivItemPharmacyOrderAddressNavigation;
    this.ivItemPharmacyOrderLogo = ivItemPharmacyOrderLogo;
    this.txtItemPharmacyOrderAddressName = txtItemPharmacyOrderAddressName;
    this.txtItemPharmacyOrderDate = txtItemPharmacyOrderDate;
    this.txtItemPharmacyOrderDeliveryName = txtItemPharmacyOrderDeliveryName;
    this.txtItemPharmacyOrderId = txtItemPharmacyOrderId;
    this.txtItemPharmacyOrderMedicamentCount = txtItemPharmacyOrderMedicamentCount;
    this.txtItemPharmacyOrderStatus = txtItemPharmacyOrderStatus;
    this.txtItemPharmacyOrderSumToPay = txtItemPharmacyOrderSumToPay;
    this.txtItemPharmacyOrderTitle = txtItemPharmacyOrderTitle;
    this.vgItemPharmacyOrderAddress = vgItemPharmacyOrderAddress;
    this.vgItemPharmacyOrderDeliveryInfo = vgItemPharmacyOrderDeliveryInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPharmacyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's XML layout params are not resolved against any container; pass the
    // list as parent with false to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPharmacyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the manual addView below; a true value with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.item_pharmacy_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPharmacyOrderBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // Taken by cast, because the child lookup searches beneath the root rather than the root
      // itself; a non-LinearLayout root throws ClassCastException before any lookup runs.
      LinearLayout btnItemPharmacyOrder = (LinearLayout) rootView;

      // Each lookup sets id first, so a break leaves the failing id behind. For example, if the
      // navigation icon is found but the logo is not, id is R.id.iv_item_pharmacy_order_logo, and
      // that name is reported.
      id = R.id.iv_item_pharmacy_order_address_navigation;
      ImageView ivItemPharmacyOrderAddressNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPharmacyOrderAddressNavigation == null) {
        break missingId;
      }

      id = R.id.iv_item_pharmacy_order_logo;
      ImageView ivItemPharmacyOrderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPharmacyOrderLogo == null) {
        break missingId;
      }

      id = R.id.txt_item_pharmacy_order_address_name;
      TextView txtItemPharmacyOrderAddressName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPharmacyOrderAddressName == null) {
        break missingId;
      }

      id = R.id.txt_item_pharmacy_order_date;
      TextView txtItemPharmacyOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPharmacyOrderDate == null) {
        break missingId;
      }

      id = R.id.txt_item_pharmacy_order_delivery_name;
      TextView txtItemPharmacyOrderDeliveryName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPharmacyOrderDeliveryName == null) {
        break missingId;
      }

      id = R.id.txt_item_pharmacy_order_id;
      TextView txtItemPharmacyOrderId = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPharmacyOrderId == null) {
        break missingId;
      }

      id = R.id.txt_item_pharmacy_order_medicament_count;
      TextView txtItemPharmacyOrderMedicamentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPharmacyOrderMedicamentCount == null) {
        break missingId;
      }

      id = R.id.txt_item_pharmacy_order_status;
      // The generic lookup returns whatever view has this id; the declared type decides the cast
      // checked on assignment.
      AppCompatTextView txtItemPharmacyOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPharmacyOrderStatus == null) {
        break missingId;
      }

      id = R.id.txt_item_pharmacy_order_sum_to_pay;
      TextView txtItemPharmacyOrderSumToPay = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPharmacyOrderSumToPay == null) {
        break missingId;
      }

      id = R.id.txt_item_pharmacy_order_title;
      TextView txtItemPharmacyOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPharmacyOrderTitle == null) {
        break missingId;
      }

      id = R.id.vg_item_pharmacy_order_address;
      LinearLayout vgItemPharmacyOrderAddress = ViewBindings.findChildViewById(rootView, id);
      if (vgItemPharmacyOrderAddress == null) {
        break missingId;
      }

      id = R.id.vg_item_pharmacy_order_delivery_info;
      LinearLayout vgItemPharmacyOrderDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgItemPharmacyOrderDeliveryInfo == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as btnItemPharmacyOrder, so both fields
      // refer to the same LinearLayout.
      return new ItemPharmacyOrderBinding((LinearLayout) rootView, btnItemPharmacyOrder,
          ivItemPharmacyOrderAddressNavigation, ivItemPharmacyOrderLogo,
          txtItemPharmacyOrderAddressName, txtItemPharmacyOrderDate,
          txtItemPharmacyOrderDeliveryName, txtItemPharmacyOrderId,
          txtItemPharmacyOrderMedicamentCount, txtItemPharmacyOrderStatus,
          txtItemPharmacyOrderSumToPay, txtItemPharmacyOrderTitle, vgItemPharmacyOrderAddress,
          vgItemPharmacyOrderDeliveryInfo);
    }
    // getResourceName gives the id's full package:type/entry name, making the message point at the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, with the missing view's resource name
    // carried in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
