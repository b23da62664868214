/*
 * Binds the pharmacy create-order layout: it inflates `R.layout.activity_pharmacy_create_order`,
 * looks up each required child view by id once, and keeps the results in final public fields so
 * callers never repeat the lookups. Control runs from `inflate` to `bind` to the private
 * constructor, and `bind` can also be called directly on a root that was inflated elsewhere. If
 * any required child is absent, `bind` throws a `NullPointerException` naming that resource id
 * instead of returning a partial binding. The root must be a `FrameLayout`, because `bind` casts
 * it to one.
 */
package io.devlight.pharmacy.order.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.pharmacy.order.create.R;

/**
 * Implementing `ViewBinding` lets generic code reach the root through `getRoot`; each field is
 * assigned once in the constructor, and an instance holds no other state.
 */
public final class ActivityPharmacyCreateOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through `getRoot`, so the root cannot be swapped for another
   * view after binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView allPay;

  @NonNull
  public final LoadingButton btnPharmacyOrderBonusCardAction;

  @NonNull
  public final LoadingButton btnPharmacyOrderContinue;

  @NonNull
  public final LoadingButton btnPharmacyOrderPromoCodeAction;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final LinearLayout courierDelivery;

  @NonNull
  public final TextView deliveryPay;

  @NonNull
  public final FrameLayout flPharmacyOrderContinue;

  @NonNull
  public final InputLayout ilPharmacyOrderAdress;

  @NonNull
  public final InputLayout ilPharmacyOrderBonusCard;

  @NonNull
  public final InputLayout ilPharmacyOrderName;

  @NonNull
  public final InputLayout ilPharmacyOrderPhone;

  @NonNull
  public final InputLayout ilPharmacyOrderPromoCode;

  @NonNull
  public final ImageView imgItemDeliveryIcon;

  @NonNull
  public final LinearLayout llPharmacyOrderAddressContainer;

  @NonNull
  public final LinearLayout llPharmacyOrderBonusAmount;

  @NonNull
  public final LinearLayout llPharmacyOrderBonusCard;

  @NonNull
  public final NestedScrollView nsvPharmacyOrderMainInfo;

  /**
   * This button, the cash button and the group below are each found by their own id under the
   * root; `bind` does not check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton rbPharmacyOrderPayByCard;

  @NonNull
  public final RadioButton rbPharmacyOrderPayByCash;

  @NonNull
  public final RadioGroup rgPharmacyOrderPayType;

  /**
   * The binding only finds these lists; it sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rvDelivery;

  @NonNull
  public final RecyclerView rwMedicamentList;

  @NonNull
  public final LinearLayout selfDelivery;

  @NonNull
  public final TextView txtAppointmentCreateName;

  @NonNull
  public final TextView txtAppointmentCreateSpecialties;

  @NonNull
  public final TextView txtPharmacyOrderBonusAmount;

  @NonNull
  public final TextView txtPharmacyOrderBonusCardTitle;

  @NonNull
  public final TextView txtPharmacyOrderSum;

  @NonNull
  public final TextView txtPharmacyOrderSumPromoCode;

  @NonNull
  public final TextView txtPharmacyOrderSumToPay;

  /**
   * Private, so instances come only from `bind`, after every argument has passed its null check.
   * Many parameters share a type (eleven are `TextView`s), so swapping two of them here or in the
   * call from `bind` would still compile but would store the wrong view in a field.
   */
  private ActivityPharmacyCreateOrderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView allPay, @NonNull LoadingButton btnPharmacyOrderBonusCardAction,
      @NonNull LoadingButton btnPharmacyOrderContinue,
      @NonNull LoadingButton btnPharmacyOrderPromoCodeAction,
      @NonNull CollapsingAppBarLayout collapsingAppBar, @NonNull LinearLayout courierDelivery,
      @NonNull TextView deliveryPay, @NonNull FrameLayout flPharmacyOrderContinue,
      @NonNull InputLayout ilPharmacyOrderAdress, @NonNull InputLayout ilPharmacyOrderBonusCard,
      @NonNull InputLayout ilPharmacyOrderName, @NonNull InputLayout ilPharmacyOrderPhone,
      @NonNull InputLayout ilPharmacyOrderPromoCode, @NonNull ImageView imgItemDeliveryIcon,
      @NonNull LinearLayout llPharmacyOrderAddressContainer,
      @NonNull LinearLayout llPharmacyOrderBonusAmount,
      @NonNull LinearLayout llPharmacyOrderBonusCard,
      @NonNull NestedScrollView nsvPharmacyOrderMainInfo,
      @NonNull RadioButton rbPharmacyOrderPayByCard,
      @NonNull RadioButton rbPharmacyOrderPayByCash, @NonNull RadioGroup rgPharmacyOrderPayType,
      @NonNull RecyclerView rvDelivery, @NonNull RecyclerView rwMedicamentList,
      @NonNull LinearLayout selfDelivery, @NonNull TextView txtAppointmentCreateName,
      @NonNull TextView txtAppointmentCreateSpecialties,
      @NonNull TextView txtPharmacyOrderBonusAmount,
      @NonNull TextView txtPharmacyOrderBonusCardTitle, @NonNull TextView txtPharmacyOrderSum,
      @NonNull TextView txtPharmacyOrderSumPromoCode,
      @NonNull TextView txtPharmacyOrderSumToPay) {
    this.rootView = rootView;
    this.allPay = allPay;
    this.btnPharmacyOrderBonusCardAction = btnPharmacyOrderBonusCardAction;
    this.btnPharmacyOrderContinue = btnPharmacyOrderContinue;
    this.btnPharmacyOrderPromoCodeAction = btnPharmacyOrderPromoCodeAction;
    this.collapsingAppBar = collapsingAppBar;
    this.courierDelivery = courierDelivery;
    this.deliveryPay = deliveryPay;
    this.flPharmacyOrderContinue = flPharmacyOrderContinue;
    this.ilPharmacyOrderAdress = ilPharmacyOrderAdress;
    this.ilPharmacyOrderBonusCard = ilPharmacyOrderBonusCard;
    this.ilPharmacyOrderName = ilPharmacyOrderName;
    this.ilPharmacyOrderPhone = ilPharmacyOrderPhone;
    this.ilPharmacyOrderPromoCode = ilPharmacyOrderPromoCode;
    this.imgItemDeliveryIcon = imgItemDeliveryIcon;
    this.llPharmacyOrderAddressContainer = llPharmacyOrderAddressContainer;
    this.llPharmacyOrderBonusAmount = llPharmacyOrderBonusAmount;
    this.llPharmacyOrderBonusCard = llPharmacyOrderBonusCard;
    this.nsvPharmacyOrderMainInfo = nsvPharmacyOrderMainInfo;
    this.rbPharmacyOrderPayByCard = rbPharmacyOrderPayByCard;
    this.rbPharmacyOrderPayByCash = rbPharmacyOrderPayByCash;
    this.rgPharmacyOrderPayType = rgPharmacyOrderPayType;
    this.rvDelivery = rvDelivery;
    this.rwMedicamentList = rwMedicamentList;
    this.selfDelivery = selfDelivery;
    this.txtAppointmentCreateName = txtAppointmentCreateName;
    this.txtAppointmentCreateSpecialties = txtAppointmentCreateSpecialties;
    this.txtPharmacyOrderBonusAmount = txtPharmacyOrderBonusAmount;
    this.txtPharmacyOrderBonusCardTitle = txtPharmacyOrderBonusCardTitle;
    this.txtPharmacyOrderSum = txtPharmacyOrderSum;
    this.txtPharmacyOrderSumPromoCode = txtPharmacyOrderSumPromoCode;
    this.txtPharmacyOrderSumToPay = txtPharmacyOrderSumToPay;
  }

  /**
   * Narrows the `View` return type of `ViewBinding.getRoot` to `FrameLayout`, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPharmacyCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a root that is not attached to anything, ready to be
    // handed to something like `setContentView`.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPharmacyCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asked to attach. When
    // `LayoutInflater` attaches a view itself, it returns the parent rather than the layout root,
    // and `bind` needs the layout root. The parent is still passed so that the root's layout
    // params are built for it.
    View root = inflater.inflate(R.layout.activity_pharmacy_create_order, parent, false);
    // A caller asking to attach must supply a non-null parent; with a null parent this branch
    // fails on `addView`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, not only one produced by
   * `inflate`. Lookups run in a fixed order and stop at the first miss, so when several views are
   * absent only the earliest one in this sequence is reported.
   */
  @NonNull
  public static ActivityPharmacyCreateOrderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Each `break missingId` jumps past the return straight to the throw below, with `id` still
    // holding the id that failed. Reaching the end of the block means all 31 child views were
    // found.
    missingId: {
      id = R.id.all_pay;
      // `findChildViewById` searches the root's descendants and returns the result as the declared
      // type. A view that has this id but another class fails here with a `ClassCastException`
      // rather than reaching the missing-view error.
      TextView allPay = ViewBindings.findChildViewById(rootView, id);
      if (allPay == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_bonus_card_action;
      LoadingButton btnPharmacyOrderBonusCardAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderBonusCardAction == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_continue;
      LoadingButton btnPharmacyOrderContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderContinue == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_promo_code_action;
      LoadingButton btnPharmacyOrderPromoCodeAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderPromoCodeAction == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.courier_delivery;
      LinearLayout courierDelivery = ViewBindings.findChildViewById(rootView, id);
      if (courierDelivery == null) {
        break missingId;
      }

      // Worked case: if the layout had no `delivery_pay` view, the first six lookups succeed, `id`
      // becomes this value, the check below breaks, and the message names `delivery_pay`.
      id = R.id.delivery_pay;
      TextView deliveryPay = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPay == null) {
        break missingId;
      }

      id = R.id.fl_pharmacy_order_continue;
      FrameLayout flPharmacyOrderContinue = ViewBindings.findChildViewById(rootView, id);
      if (flPharmacyOrderContinue == null) {
        break missingId;
      }

      id = R.id.il_pharmacy_order_adress;
      InputLayout ilPharmacyOrderAdress = ViewBindings.findChildViewById(rootView, id);
      if (ilPharmacyOrderAdress == null) {
        break missingId;
      }

      id = R.id.il_pharmacy_order_bonus_card;
      InputLayout ilPharmacyOrderBonusCard = ViewBindings.findChildViewById(rootView, id);
      if (ilPharmacyOrderBonusCard == null) {
        break missingId;
      }

      id = R.id.il_pharmacy_order_name;
      InputLayout ilPharmacyOrderName = ViewBindings.findChildViewById(rootView, id);
      if (ilPharmacyOrderName == null) {
        break missingId;
      }

      id = R.id.il_pharmacy_order_phone;
      InputLayout ilPharmacyOrderPhone = ViewBindings.findChildViewById(rootView, id);
      if (ilPharmacyOrderPhone == null) {
        break missingId;
      }

      id = R.id.il_pharmacy_order_promo_code;
      InputLayout ilPharmacyOrderPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (ilPharmacyOrderPromoCode == null) {
        break missingId;
      }

      id = R.id.img_item_delivery_icon;
      ImageView imgItemDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.ll_pharmacy_order_address_container;
      LinearLayout llPharmacyOrderAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPharmacyOrderAddressContainer == null) {
        break missingId;
      }

      id = R.id.ll_pharmacy_order_bonus_amount;
      LinearLayout llPharmacyOrderBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (llPharmacyOrderBonusAmount == null) {
        break missingId;
      }

      id = R.id.ll_pharmacy_order_bonus_card;
      LinearLayout llPharmacyOrderBonusCard = ViewBindings.findChildViewById(rootView, id);
      if (llPharmacyOrderBonusCard == null) {
        break missingId;
      }

      id = R.id.nsv_pharmacy_order_main_info;
      NestedScrollView nsvPharmacyOrderMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvPharmacyOrderMainInfo == null) {
        break missingId;
      }

      // The two pay-type buttons are checked separately from their group, so a missing button is
      // named on its own rather than being reported as the group.
      id = R.id.rb_pharmacy_order_pay_by_card;
      RadioButton rbPharmacyOrderPayByCard = ViewBindings.findChildViewById(rootView, id);
      if (rbPharmacyOrderPayByCard == null) {
        break missingId;
      }

      id = R.id.rb_pharmacy_order_pay_by_cash;
      RadioButton rbPharmacyOrderPayByCash = ViewBindings.findChildViewById(rootView, id);
      if (rbPharmacyOrderPayByCash == null) {
        break missingId;
      }

      id = R.id.rg_pharmacy_order_pay_type;
      RadioGroup rgPharmacyOrderPayType = ViewBindings.findChildViewById(rootView, id);
      if (rgPharmacyOrderPayType == null) {
        break missingId;
      }

      // Both list views must exist even if one stays empty at runtime; an absent list aborts the
      // whole binding.
      id = R.id.rv_delivery;
      RecyclerView rvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (rvDelivery == null) {
        break missingId;
      }

      id = R.id.rw_medicament_list;
      RecyclerView rwMedicamentList = ViewBindings.findChildViewById(rootView, id);
      if (rwMedicamentList == null) {
        break missingId;
      }

      id = R.id.self_delivery;
      LinearLayout selfDelivery = ViewBindings.findChildViewById(rootView, id);
      if (selfDelivery == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_name;
      TextView txtAppointmentCreateName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_specialties;
      TextView txtAppointmentCreateSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateSpecialties == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_bonus_amount;
      TextView txtPharmacyOrderBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderBonusAmount == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_bonus_card_title;
      TextView txtPharmacyOrderBonusCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderBonusCardTitle == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_sum;
      TextView txtPharmacyOrderSum = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderSum == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_sum_promo_code;
      TextView txtPharmacyOrderSumPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderSumPromoCode == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_sum_to_pay;
      TextView txtPharmacyOrderSumToPay = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderSumToPay == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a `FrameLayout`. The argument order must
      // match the constructor's parameter order exactly, since the compiler only checks the types.
      return new ActivityPharmacyCreateOrderBinding((FrameLayout) rootView, allPay,
          btnPharmacyOrderBonusCardAction, btnPharmacyOrderContinue,
          btnPharmacyOrderPromoCodeAction, collapsingAppBar, courierDelivery, deliveryPay,
          flPharmacyOrderContinue, ilPharmacyOrderAdress, ilPharmacyOrderBonusCard,
          ilPharmacyOrderName, ilPharmacyOrderPhone, ilPharmacyOrderPromoCode, imgItemDeliveryIcon,
          llPharmacyOrderAddressContainer, llPharmacyOrderBonusAmount, llPharmacyOrderBonusCard,
          nsvPharmacyOrderMainInfo, rbPharmacyOrderPayByCard, rbPharmacyOrderPayByCash,
          rgPharmacyOrderPayType, rvDelivery, rwMedicamentList, selfDelivery,
          txtAppointmentCreateName, txtAppointmentCreateSpecialties, txtPharmacyOrderBonusAmount,
          txtPharmacyOrderBonusCardTitle, txtPharmacyOrderSum, txtPharmacyOrderSumPromoCode,
          txtPharmacyOrderSumToPay);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, of the form
    // package:id/entry, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so it passes through `inflate` to the caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
