/*
 * Binds the views of the activity_pharmacy_order_pay layout to typed final fields, so callers
 * reach each child without their own lookups. A caller either inflates the layout through one of
 * the inflate overloads, which both end in bind, or passes an already inflated root to bind
 * directly. bind looks up eighteen child views by id in a fixed order and wraps the included
 * empty-card view in an ItemCardEmptyBinding. It builds the instance only after all of that
 * succeeds, so every public field is non-null once an instance exists. The first view that is
 * missing stops the lookups and raises a NullPointerException naming that resource.
 */
package io.devlight.pharmacy.order.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.StateWidget;
import io.devlight.pharmacy.order.pay.R;

public final class ActivityPharmacyOrderPayBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot; it is the same view
   * object that was handed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnEmptyLoading;

  @NonNull
  public final LoadingButton btnPharmacyPay;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final FrameLayout fmContainer;

  @NonNull
  public final LinearLayout llPharmacyOrderPayBonusAmount;

  @NonNull
  public final LinearLayout llPharmacyOrderPayDelivery;

  @NonNull
  public final NestedScrollView nsvPharmacyOrderPay;

  @NonNull
  public final ProgressWheel pwEmptySpinner;

  @NonNull
  public final RecyclerView rvPaymentCards;

  @NonNull
  public final StateWidget swWebView;

  @NonNull
  public final TextView txtPharmacyOrderBonusAmount;

  @NonNull
  public final TextView txtPharmacyOrderPaySum;

  @NonNull
  public final TextView txtPharmacyOrderPaySumDelivery;

  @NonNull
  public final TextView txtPharmacyOrderPaySumPromoCode;

  @NonNull
  public final TextView txtPharmacyOrderPaySumToPay;

  @NonNull
  public final ViewFlipper vfCardContent;

  /**
   * Holds a nested binding rather than a raw view: bind finds the included view by id and wraps it
   * with ItemCardEmptyBinding.bind, so callers reach the view itself through
   * vgItemCardEmpty.getRoot or vgItemCardEmpty.vgItemCardEmpty.
   */
  @NonNull
  public final ItemCardEmptyBinding vgItemCardEmpty;

  @NonNull
  public final WebView wbWebView;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned non-null;
   * the arguments are stored unchanged.
   */
  private ActivityPharmacyOrderPayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnEmptyLoading, @NonNull LoadingButton btnPharmacyPay,
      @NonNull CollapsingAppBarLayout collapsingAppBar, @NonNull FrameLayout fmContainer,
      @NonNull LinearLayout llPharmacyOrderPayBonusAmount,
      @NonNull LinearLayout llPharmacyOrderPayDelivery,
      @NonNull NestedScrollView nsvPharmacyOrderPay, @NonNull ProgressWheel pwEmptySpinner,
      @NonNull RecyclerView rvPaymentCards, @NonNull StateWidget swWebView,
      @NonNull TextView txtPharmacyOrderBonusAmount, @NonNull TextView txtPharmacyOrderPaySum,
      @NonNull TextView txtPharmacyOrderPaySumDelivery,
      @NonNull TextView txtPharmacyOrderPaySumPromoCode,
      @NonNull TextView txtPharmacyOrderPaySumToPay, @NonNull ViewFlipper vfCardContent,
      @NonNull ItemCardEmptyBinding vgItemCardEmpty, @NonNull WebView wbWebView) {
    this.rootView = rootView;
    this.btnEmptyLoading = btnEmptyLoading;
    this.btnPharmacyPay = btnPharmacyPay;
    this.collapsingAppBar = collapsingAppBar;
    this.fmContainer = fmContainer;
    this.llPharmacyOrderPayBonusAmount = llPharmacyOrderPayBonusAmount;
    this.llPharmacyOrderPayDelivery = llPharmacyOrderPayDelivery;
    this.nsvPharmacyOrderPay = nsvPharmacyOrderPay;
    this.pwEmptySpinner = pwEmptySpinner;
    this.rvPaymentCards = rvPaymentCards;
    this.swWebView = swWebView;
    this.txtPharmacyOrderBonusAmount = txtPharmacyOrderBonusAmount;
    this.txtPharmacyOrderPaySum = txtPharmacyOrderPaySum;
    this.txtPharmacyOrderPaySumDelivery = txtPharmacyOrderPaySumDelivery;
    this.txtPharmacyOrderPaySumPromoCode = txtPharmacyOrderPaySumPromoCode;
    this.txtPharmacyOrderPaySumToPay = txtPharmacyOrderPaySumToPay;
    this.vfCardContent = vfCardContent;
    this.vgItemCardEmpty = vgItemCardEmpty;
    this.wbWebView = wbWebView;
  }

  /**
   * Returns the root of the whole bound hierarchy, narrowed to FrameLayout because bind casts the
   * root to that type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, inflation has no container to build LayoutParams from, so the root's own
   * layout_ attributes are not applied to it.
   */
  @NonNull
  public static ActivityPharmacyOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated with attach set to false and added afterwards, so the returned
   * binding's root is the inflated layout and not the parent. A non-null parent still lets the
   * inflater build LayoutParams for it.
   */
  @NonNull
  public static ActivityPharmacyOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pharmacy_order_pay, parent, false);
    // addView is called on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPharmacyOrderPayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the resource that was not
    // found, which skips construction and falls through to the throw below. Reaching the return
    // statement means all eighteen views were found.
    missingId: {
      id = R.id.btn_empty_loading;
      FrameLayout btnEmptyLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyLoading == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_pay;
      LoadingButton btnPharmacyPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyPay == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.fm_container;
      FrameLayout fmContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmContainer == null) {
        break missingId;
      }

      id = R.id.ll_pharmacy_order_pay_bonus_amount;
      LinearLayout llPharmacyOrderPayBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (llPharmacyOrderPayBonusAmount == null) {
        break missingId;
      }

      id = R.id.ll_pharmacy_order_pay_delivery;
      LinearLayout llPharmacyOrderPayDelivery = ViewBindings.findChildViewById(rootView, id);
      if (llPharmacyOrderPayDelivery == null) {
        break missingId;
      }

      id = R.id.nsv_pharmacy_order_pay;
      NestedScrollView nsvPharmacyOrderPay = ViewBindings.findChildViewById(rootView, id);
      if (nsvPharmacyOrderPay == null) {
        break missingId;
      }

      id = R.id.pw_empty_spinner;
      ProgressWheel pwEmptySpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwEmptySpinner == null) {
        break missingId;
      }

      id = R.id.rv_payment_cards;
      RecyclerView rvPaymentCards = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentCards == null) {
        break missingId;
      }

      id = R.id.sw_web_view;
      StateWidget swWebView = ViewBindings.findChildViewById(rootView, id);
      if (swWebView == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_bonus_amount;
      TextView txtPharmacyOrderBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderBonusAmount == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_pay_sum;
      TextView txtPharmacyOrderPaySum = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderPaySum == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_pay_sum_delivery;
      TextView txtPharmacyOrderPaySumDelivery = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderPaySumDelivery == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_pay_sum_promo_code;
      TextView txtPharmacyOrderPaySumPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderPaySumPromoCode == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_pay_sum_to_pay;
      TextView txtPharmacyOrderPaySumToPay = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderPaySumToPay == null) {
        break missingId;
      }

      id = R.id.vf_card_content;
      ViewFlipper vfCardContent = ViewBindings.findChildViewById(rootView, id);
      if (vfCardContent == null) {
        break missingId;
      }

      // The included empty-card layout is found as a plain View and wrapped on the next line.
      // ItemCardEmptyBinding.bind casts it to RoundedFrameLayout, so a different root type there
      // throws ClassCastException instead of the missing-view exception.
      id = R.id.vg_item_card_empty;
      View vgItemCardEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vgItemCardEmpty == null) {
        break missingId;
      }
      ItemCardEmptyBinding binding_vgItemCardEmpty = ItemCardEmptyBinding.bind(vgItemCardEmpty);

      id = R.id.wb_web_view;
      WebView wbWebView = ViewBindings.findChildViewById(rootView, id);
      if (wbWebView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded, so a root of
      // another type fails with ClassCastException.
      return new ActivityPharmacyOrderPayBinding((FrameLayout) rootView, btnEmptyLoading,
          btnPharmacyPay, collapsingAppBar, fmContainer, llPharmacyOrderPayBonusAmount,
          llPharmacyOrderPayDelivery, nsvPharmacyOrderPay, pwEmptySpinner, rvPaymentCards,
          swWebView, txtPharmacyOrderBonusAmount, txtPharmacyOrderPaySum,
          txtPharmacyOrderPaySumDelivery, txtPharmacyOrderPaySumPromoCode,
          txtPharmacyOrderPaySumToPay, vfCardContent, binding_vgItemCardEmpty, wbWebView);
    }
    // getResourceName turns the numeric id that failed into its full resource name; for example, a
    // missing web view yields a name ending in id/wb_web_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is thrown at bind time, a layout that lacks any required id fails immediately,
    // not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
