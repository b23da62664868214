/*
 * Gives typed, ready-made references to the views of the receipt screen's layout, so callers avoid
 * repeated ID lookups. Callers get an instance from inflate, which inflates
 * R.layout.activity_pharmacy_receipt and can attach it to a parent, or from bind on a view that is
 * already inflated. Both paths end in bind, which finds each required child by ID and passes them
 * all to the private constructor. If any lookup fails, bind throws and names the missing resource,
 * so any instance that exists has every field set. Apart from these final references and the root,
 * the instance keeps no state.
 */
package io.devlight.pharmacy.order.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.pharmacy.order.create.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout's root
 * through getRoot. Every reference is final and set once in the constructor, so an instance stays
 * tied to the one view tree it was bound from.
 */
public final class ActivityPharmacyReceiptBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is typed FrameLayout because bind casts the
   * root view to that class before it constructs the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The arrow image views and their LinearLayout containers are looked up separately, so the image
   * and its container are distinct views in the tree.
   */
  @NonNull
  public final ImageView arrowListButton;

  @NonNull
  public final LinearLayout arrowListContainer;

  @NonNull
  public final ImageView arrowListMedicamentsButton;

  @NonNull
  public final LinearLayout arrowListMedicamentsContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivPharmacyOrderBanner;

  @NonNull
  public final ImageView ivPharmacyReceiptDeliveryRoute;

  /**
   * LoadingButton is the core platform module's custom widget. Both lb fields use that class, not
   * a plain Android Button, so callers can use its own API.
   */
  @NonNull
  public final LoadingButton lbPharmacyChoosePharmacy;

  @NonNull
  public final LoadingButton lbPharmacyReceiptOnMain;

  /**
   * The NestedScrollView that bind finds by nsv_pharmacy_order_receipt. Like every field, it
   * refers to the live view in the bound tree.
   */
  @NonNull
  public final NestedScrollView nsvPharmacyOrderReceipt;

  @NonNull
  public final ImageView pharmacyLogoIv;

  @NonNull
  public final ImageView pharmacyMedicamentsLogoIv;

  /**
   * Both RecyclerView fields are only view references. No adapter or layout manager is attached
   * here, so the caller must set them up before any rows appear.
   */
  @NonNull
  public final RecyclerView rvMedicamentCart;

  @NonNull
  public final RecyclerView rwOrderMedicamentList;

  /**
   * textView and textView2 match the layout IDs textView and textView2 exactly. They are bound
   * like every other field and are just as required.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtAppointmentInfoId;

  @NonNull
  public final TextView txtAppointmentInfoTotalPrice;

  @NonNull
  public final TextView txtPharmacyAddress;

  @NonNull
  public final TextView txtPharmacyName;

  @NonNull
  public final TextView txtPharmacyOrderAddress;

  @NonNull
  public final TextView txtPharmacyOrderAddressDescription;

  @NonNull
  public final TextView txtPharmacyOrderDateTime;

  @NonNull
  public final TextView txtPharmacyOrderPaymentMethod;

  @NonNull
  public final TextView txtPharmacyOrderPromoCodeSum;

  @NonNull
  public final TextView txtPharmacyOrderReceiptBonusAmount;

  @NonNull
  public final TextView txtPharmacyOrderRecipientPhone;

  @NonNull
  public final TextView txtPharmacyReceiptDeliverySum;

  @NonNull
  public final TextView txtPharmacyReceiptGoodsAmount;

  @NonNull
  public final TextView txtPharmacyReceiptGoodsSum;

  /**
   * The vg fields are container views found by ID. Their declared classes (FrameLayout,
   * LinearLayout, RoundedFrameLayout) fix which methods callers can use without casting.
   */
  @NonNull
  public final FrameLayout vgPharmacyChoosePharmacyBottom;

  @NonNull
  public final LinearLayout vgPharmacyOrderAddress;

  /**
   * RoundedFrameLayout is a custom container from the core platform widget package. Both the
   * banner and status-message fields use this class.
   */
  @NonNull
  public final RoundedFrameLayout vgPharmacyOrderBanner;

  @NonNull
  public final LinearLayout vgPharmacyOrderBonusAmount;

  @NonNull
  public final LinearLayout vgPharmacyOrderDateTime;

  @NonNull
  public final LinearLayout vgPharmacyOrderDeliverySum;

  @NonNull
  public final LinearLayout vgPharmacyOrderPayment;

  @NonNull
  public final LinearLayout vgPharmacyOrderPromoCodeSum;

  @NonNull
  public final FrameLayout vgPharmacyOrderReceiptBtnBottom;

  @NonNull
  public final FrameLayout vgPharmacyOrderReceiptToolbar;

  @NonNull
  public final LinearLayout vgPharmacyOrderRecipient;

  /**
   * This field is declared as a TextView, and bind looks it up with that type, even though it
   * carries the vg prefix that the other container fields use.
   */
  @NonNull
  public final TextView vgPharmacyOrderRecipientName;

  @NonNull
  public final RoundedFrameLayout vgPharmacyOrderStatusMessage;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. Arguments are
   * positional, and many share a type, so swapping two TextView arguments here or in the call in
   * bind would still compile but assign views to the wrong fields.
   */
  private ActivityPharmacyReceiptBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowListButton, @NonNull LinearLayout arrowListContainer,
      @NonNull ImageView arrowListMedicamentsButton,
      @NonNull LinearLayout arrowListMedicamentsContainer, @NonNull ImageView btnBack,
      @NonNull ImageView ivPharmacyOrderBanner, @NonNull ImageView ivPharmacyReceiptDeliveryRoute,
      @NonNull LoadingButton lbPharmacyChoosePharmacy, @NonNull LoadingButton lbPharmacyReceiptOnMain,
      @NonNull NestedScrollView nsvPharmacyOrderReceipt, @NonNull ImageView pharmacyLogoIv,
      @NonNull ImageView pharmacyMedicamentsLogoIv, @NonNull RecyclerView rvMedicamentCart,
      @NonNull RecyclerView rwOrderMedicamentList, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView txtAppointmentInfoId,
      @NonNull TextView txtAppointmentInfoTotalPrice, @NonNull TextView txtPharmacyAddress,
      @NonNull TextView txtPharmacyName, @NonNull TextView txtPharmacyOrderAddress,
      @NonNull TextView txtPharmacyOrderAddressDescription,
      @NonNull TextView txtPharmacyOrderDateTime,
      @NonNull TextView txtPharmacyOrderPaymentMethod,
      @NonNull TextView txtPharmacyOrderPromoCodeSum,
      @NonNull TextView txtPharmacyOrderReceiptBonusAmount,
      @NonNull TextView txtPharmacyOrderRecipientPhone,
      @NonNull TextView txtPharmacyReceiptDeliverySum,
      @NonNull TextView txtPharmacyReceiptGoodsAmount,
      @NonNull TextView txtPharmacyReceiptGoodsSum,
      @NonNull FrameLayout vgPharmacyChoosePharmacyBottom,
      @NonNull LinearLayout vgPharmacyOrderAddress,
      @NonNull RoundedFrameLayout vgPharmacyOrderBanner,
      @NonNull LinearLayout vgPharmacyOrderBonusAmount,
      @NonNull LinearLayout vgPharmacyOrderDateTime,
      @NonNull LinearLayout vgPharmacyOrderDeliverySum,
      @NonNull LinearLayout vgPharmacyOrderPayment,
      @NonNull LinearLayout vgPharmacyOrderPromoCodeSum,
      @NonNull FrameLayout vgPharmacyOrderReceiptBtnBottom,
      @NonNull FrameLayout vgPharmacyOrderReceiptToolbar,
      @NonNull LinearLayout vgPharmacyOrderRecipient,
      @NonNull TextView vgPharmacyOrderRecipientName,
      @NonNull RoundedFrameLayout vgPharmacyOrderStatusMessage) {
    // Plain field assignment with no checks. The non-null guarantee comes from bind returning
    // early through its labeled block whenever any lookup yields null.
    this.rootView = rootView;
    this.arrowListButton = arrowListButton;
    this.arrowListContainer = arrowListContainer;
    this.arrowListMedicamentsButton = arrowListMedicamentsButton;
    this.arrowListMedicamentsContainer = arrowListMedicamentsContainer;
    this.btnBack = btnBack;
    this.ivPharmacyOrderBanner = ivPharmacyOrderBanner;
    this.ivPharmacyReceiptDeliveryRoute = ivPharmacyReceiptDeliveryRoute;
    this.lbPharmacyChoosePharmacy = lbPharmacyChoosePharmacy;
    this.lbPharmacyReceiptOnMain = lbPharmacyReceiptOnMain;
    this.nsvPharmacyOrderReceipt = nsvPharmacyOrderReceipt;
    this.pharmacyLogoIv = pharmacyLogoIv;
    this.pharmacyMedicamentsLogoIv = pharmacyMedicamentsLogoIv;
    this.rvMedicamentCart = rvMedicamentCart;
    this.rwOrderMedicamentList = rwOrderMedicamentList;
    this.textView = textView;
    this.textView2 = textView2;
    this.txtAppointmentInfoId = txtAppointmentInfoId;
    this.txtAppointmentInfoTotalPrice = txtAppointmentInfoTotalPrice;
    this.txtPharmacyAddress = txtPharmacyAddress;
    this.txtPharmacyName = txtPharmacyName;
    this.txtPharmacyOrderAddress = txtPharmacyOrderAddress;
    this.txtPharmacyOrderAddressDescription = txtPharmacyOrderAddressDescription;
    this.txtPharmacyOrderDateTime = txtPharmacyOrderDateTime;
    this.txtPharmacyOrderPaymentMethod = txtPharmacyOrderPaymentMethod;
    this.txtPharmacyOrderPromoCodeSum = txtPharmacyOrderPromoCodeSum;
    this.txtPharmacyOrderReceiptBonusAmount = txtPharmacyOrderReceiptBonusAmount;
    this.txtPharmacyOrderRecipientPhone = txtPharmacyOrderRecipientPhone;
    this.txtPharmacyReceiptDeliverySum = txtPharmacyReceiptDeliverySum;
    this.txtPharmacyReceiptGoodsAmount = txtPharmacyReceiptGoodsAmount;
    this.txtPharmacyReceiptGoodsSum = txtPharmacyReceiptGoodsSum;
    this.vgPharmacyChoosePharmacyBottom = vgPharmacyChoosePharmacyBottom;
    this.vgPharmacyOrderAddress = vgPharmacyOrderAddress;
    this.vgPharmacyOrderBanner = vgPharmacyOrderBanner;
    this.vgPharmacyOrderBonusAmount = vgPharmacyOrderBonusAmount;
    this.vgPharmacyOrderDateTime = vgPharmacyOrderDateTime;
    this.vgPharmacyOrderDeliverySum = vgPharmacyOrderDeliverySum;
    this.vgPharmacyOrderPayment = vgPharmacyOrderPayment;
    this.vgPharmacyOrderPromoCodeSum = vgPharmacyOrderPromoCodeSum;
    this.vgPharmacyOrderReceiptBtnBottom = vgPharmacyOrderReceiptBtnBottom;
    this.vgPharmacyOrderReceiptToolbar = vgPharmacyOrderReceiptToolbar;
    this.vgPharmacyOrderRecipient = vgPharmacyOrderRecipient;
    this.vgPharmacyOrderRecipientName = vgPharmacyOrderRecipientName;
    this.vgPharmacyOrderStatusMessage = vgPharmacyOrderStatusMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received and cast. Everything in the binding lives
    // below this view.
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. The root's layout params are then not
   * resolved against any parent ViewGroup.
   */
  @NonNull
  public static ActivityPharmacyReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the three-argument overload with parent null and attachToParent false, so the
    // attach branch there is skipped.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the attach step calls
   * parent.addView directly. When attachToParent is false, parent may be null or may be passed
   * only to supply layout params.
   */
  @NonNull
  public static ActivityPharmacyReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag to LayoutInflater.inflate, so it returns the layout's
    // own root, not the parent. bind needs that root, because it casts it to FrameLayout and
    // searches its children.
    View root = inflater.inflate(R.layout.activity_pharmacy_receipt, parent, false);
    // The attach happens here by hand, after inflation. This keeps the returned root as the
    // inflated view whether or not the caller asked for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so lookups run on the same tree that is now shown inside the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all listed IDs, not only one made by inflate. rootView
   * must be a FrameLayout, because the cast before construction throws ClassCastException for any
   * other class. Lookups run in field order, and the first missing ID stops the search.
   */
  @NonNull
  public static ActivityPharmacyReceiptBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed, for the error message below.
    int id;
    // The labeled block lets each failed lookup jump straight past the return to the error path
    // with break missingId, instead of nesting many if statements.
    missingId: {
      // Each step first stores the ID in id, then searches. For example, if arrow_list_button is
      // found but arrow_list_container is not, id holds the arrow_list_container ID at the break,
      // and the message names that resource.
      id = R.id.arrow_list_button;
      // ViewBindings.findChildViewById is generic, so the result is cast to the declared local
      // type on assignment. If the layout puts a view of another class under this ID, that cast
      // throws ClassCastException, not the missing-view NullPointerException.
      ImageView arrowListButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowListButton == null) {
        break missingId;
      }

      id = R.id.arrow_list_container;
      LinearLayout arrowListContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowListContainer == null) {
        break missingId;
      }

      id = R.id.arrow_list_medicaments_button;
      ImageView arrowListMedicamentsButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowListMedicamentsButton == null) {
        break missingId;
      }

      id = R.id.arrow_list_medicaments_container;
      LinearLayout arrowListMedicamentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowListMedicamentsContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_pharmacy_order_banner;
      ImageView ivPharmacyOrderBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivPharmacyOrderBanner == null) {
        break missingId;
      }

      id = R.id.iv_pharmacy_receipt_delivery_route;
      ImageView ivPharmacyReceiptDeliveryRoute = ViewBindings.findChildViewById(rootView, id);
      if (ivPharmacyReceiptDeliveryRoute == null) {
        break missingId;
      }

      id = R.id.lb_pharmacy_choose_pharmacy;
      LoadingButton lbPharmacyChoosePharmacy = ViewBindings.findChildViewById(rootView, id);
      if (lbPharmacyChoosePharmacy == null) {
        break missingId;
      }

      id = R.id.lb_pharmacy_receipt_on_main;
      LoadingButton lbPharmacyReceiptOnMain = ViewBindings.findChildViewById(rootView, id);
      if (lbPharmacyReceiptOnMain == null) {
        break missingId;
      }

      id = R.id.nsv_pharmacy_order_receipt;
      NestedScrollView nsvPharmacyOrderReceipt = ViewBindings.findChildViewById(rootView, id);
      if (nsvPharmacyOrderReceipt == null) {
        break missingId;
      }

      id = R.id.pharmacy_logo_iv;
      ImageView pharmacyLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLogoIv == null) {
        break missingId;
      }

      id = R.id.pharmacy_medicaments_logo_iv;
      ImageView pharmacyMedicamentsLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyMedicamentsLogoIv == null) {
        break missingId;
      }

      id = R.id.rv_medicament_cart;
      RecyclerView rvMedicamentCart = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicamentCart == null) {
        break missingId;
      }

      id = R.id.rw_order_medicament_list;
      RecyclerView rwOrderMedicamentList = ViewBindings.findChildViewById(rootView, id);
      if (rwOrderMedicamentList == null) {
        break missingId;
      }

      // Uses the raw resource names textView and textView2, the same as the fields.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_id;
      TextView txtAppointmentInfoId = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoId == null) {
        break missingId;
      }

      id = R.id.txt_appointment_info_total_price;
      TextView txtAppointmentInfoTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentInfoTotalPrice == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_address;
      TextView txtPharmacyAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyAddress == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_name;
      TextView txtPharmacyName = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyName == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_address;
      TextView txtPharmacyOrderAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderAddress == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_address_description;
      TextView txtPharmacyOrderAddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderAddressDescription == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_date_time;
      TextView txtPharmacyOrderDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDateTime == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_payment_method;
      TextView txtPharmacyOrderPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderPaymentMethod == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_promo_code_sum;
      TextView txtPharmacyOrderPromoCodeSum = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderPromoCodeSum == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_receipt_bonus_amount;
      TextView txtPharmacyOrderReceiptBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderReceiptBonusAmount == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_recipient_phone;
      TextView txtPharmacyOrderRecipientPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderRecipientPhone == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_receipt_delivery_sum;
      TextView txtPharmacyReceiptDeliverySum = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyReceiptDeliverySum == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_receipt_goods_amount;
      TextView txtPharmacyReceiptGoodsAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyReceiptGoodsAmount == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_receipt_goods_sum;
      TextView txtPharmacyReceiptGoodsSum = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyReceiptGoodsSum == null) {
        break missingId;
      }

      // From here the vg container lookups start. A missing container fails in the same way as a
      // missing text or image view.
      id = R.id.vg_pharmacy_choose_pharmacy_bottom;
      FrameLayout vgPharmacyChoosePharmacyBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyChoosePharmacyBottom == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_address;
      LinearLayout vgPharmacyOrderAddress = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderAddress == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_banner;
      RoundedFrameLayout vgPharmacyOrderBanner = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderBanner == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_bonus_amount;
      LinearLayout vgPharmacyOrderBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderBonusAmount == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_date_time;
      LinearLayout vgPharmacyOrderDateTime = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderDateTime == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_delivery_sum;
      LinearLayout vgPharmacyOrderDeliverySum = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderDeliverySum == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_payment;
      LinearLayout vgPharmacyOrderPayment = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderPayment == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_promo_code_sum;
      LinearLayout vgPharmacyOrderPromoCodeSum = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderPromoCodeSum == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_receipt_btn_bottom;
      FrameLayout vgPharmacyOrderReceiptBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderReceiptBtnBottom == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_receipt_toolbar;
      FrameLayout vgPharmacyOrderReceiptToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderReceiptToolbar == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_recipient;
      LinearLayout vgPharmacyOrderRecipient = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderRecipient == null) {
        break missingId;
      }

      // Looked up as a TextView, matching its field, so a view of another class under this ID
      // fails the cast on assignment.
      id = R.id.vg_pharmacy_order_recipient_name;
      TextView vgPharmacyOrderRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderRecipientName == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every required ID was found.
      id = R.id.vg_pharmacy_order_status_message;
      RoundedFrameLayout vgPharmacyOrderStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderStatusMessage == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout here, so a root of the wrong class fails only after all
      // child lookups have passed. The argument order must follow the constructor's parameter list
      // exactly.
      return new ActivityPharmacyReceiptBinding((FrameLayout) rootView, arrowListButton,
          arrowListContainer, arrowListMedicamentsButton, arrowListMedicamentsContainer, btnBack,
          ivPharmacyOrderBanner, ivPharmacyReceiptDeliveryRoute, lbPharmacyChoosePharmacy,
          lbPharmacyReceiptOnMain, nsvPharmacyOrderReceipt, pharmacyLogoIv,
          pharmacyMedicamentsLogoIv, rvMedicamentCart, rwOrderMedicamentList, textView, textView2,
          txtAppointmentInfoId, txtAppointmentInfoTotalPrice, txtPharmacyAddress, txtPharmacyName,
          txtPharmacyOrderAddress, txtPharmacyOrderAddressDescription, txtPharmacyOrderDateTime,
          txtPharmacyOrderPaymentMethod, txtPharmacyOrderPromoCodeSum,
          txtPharmacyOrderReceiptBonusAmount, txtPharmacyOrderRecipientPhone,
          txtPharmacyReceiptDeliverySum, txtPharmacyReceiptGoodsAmount, txtPharmacyReceiptGoodsSum,
          vgPharmacyChoosePharmacyBottom, vgPharmacyOrderAddress, vgPharmacyOrderBanner,
          vgPharmacyOrderBonusAmount, vgPharmacyOrderDateTime, vgPharmacyOrderDeliverySum,
          vgPharmacyOrderPayment, vgPharmacyOrderPromoCodeSum, vgPharmacyOrderReceiptBtnBottom,
          vgPharmacyOrderReceiptToolbar, vgPharmacyOrderRecipient, vgPharmacyOrderRecipientName,
          vgPharmacyOrderStatusMessage);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name in package:type/entry form, so the message shows a readable name, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view only. Any later IDs that might also be missing are never
    // checked, because the search stopped at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
