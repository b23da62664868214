/*
 * Holds typed references to the views of the cart activity layout, so callers reach the buy
 * buttons, the list, the refresh container and the total labels without repeated id lookups.
 * Either inflate overload builds the layout tree and hands its root to bind. bind can also be
 * called on a tree inflated elsewhere. It looks up each required child by id and passes all of
 * them to the private constructor. A binding is created fully or not at all: any absent child
 * makes bind throw before an instance exists. The instance keeps no state beyond these final
 * references.
 */
package io.devlight.pharmacy.medicament.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.pharmacy.medicament.cart.R;

public final class ActivityMedicamentCartBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot, which returns it as a
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LoadingButton btnMedicamentCartBuy;

  @NonNull
  public final LoadingButton btnMedicamentCartSelf;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvMedicamentCart;

  @NonNull
  public final SmartRefreshLayout srlMedicamentCart;

  @NonNull
  public final TextView txtMedicamentCartGoodQuantity;

  @NonNull
  public final TextView txtMedicamentCartTotalPrice;

  @NonNull
  public final FrameLayout vgMedicamentCart;

  @NonNull
  public final LinearLayout vgMedicamentCartApplyCart;

  @NonNull
  public final LinearLayout vgMedicamentCartTotalInfo;

  /**
   * Only reachable through bind, which has already rejected every null before calling; the
   * constructor itself checks nothing.
   */
  private ActivityMedicamentCartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadingButton btnMedicamentCartBuy, @NonNull LoadingButton btnMedicamentCartSelf,
      @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull RefreshHeaderLayout refreshHeaderSearch, @NonNull RecyclerView rvMedicamentCart,
      @NonNull SmartRefreshLayout srlMedicamentCart, @NonNull TextView txtMedicamentCartGoodQuantity,
      @NonNull TextView txtMedicamentCartTotalPrice, @NonNull FrameLayout vgMedicamentCart,
      @NonNull LinearLayout vgMedicamentCartApplyCart,
      @NonNull LinearLayout vgMedicamentCartTotalInfo) {
    this.rootView = rootView;
    this.btnMedicamentCartBuy = btnMedicamentCartBuy;
    this.btnMedicamentCartSelf = btnMedicamentCartSelf;
    this.collapsingAppBar = collapsingAppBar;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvMedicamentCart = rvMedicamentCart;
    this.srlMedicamentCart = srlMedicamentCart;
    this.txtMedicamentCartGoodQuantity = txtMedicamentCartGoodQuantity;
    this.txtMedicamentCartTotalPrice = txtMedicamentCartTotalPrice;
    this.vgMedicamentCart = vgMedicamentCart;
    this.vgMedicamentCartApplyCart = vgMedicamentCartApplyCart;
    this.vgMedicamentCartTotalInfo = vgMedicamentCartTotalInfo;
  }

  /**
   * Returns the same view that was passed to bind, so it is the whole tree to display.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; the returned root is detached and gets no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityMedicamentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityMedicamentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent; passing parent still lets it build layout params for the root.
    View root = inflater.inflate(R.layout.activity_medicament_cart, parent, false);
    if (attachToParent) {
      // Adding by hand after inflation keeps root as the layout's root, which is what bind needs,
      // in both the attached and detached cases.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required child is absent, and ClassCastException if rootView
   * is not a CoordinatorLayout or a found view's class differs from its field's type.
   */
  @NonNull
  public static ActivityMedicamentCartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported.
    int id;
    // Lookups run in field order and stop at the first gap; for example, if only the list is
    // missing, the first four views are found, id is left at R.id.rv_medicament_cart, and the
    // remaining six are never searched.
    missingId: {
      id = R.id.btn_medicament_cart_buy;
      LoadingButton btnMedicamentCartBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentCartBuy == null) {
        break missingId;
      }

      id = R.id.btn_medicament_cart_self;
      LoadingButton btnMedicamentCartSelf = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentCartSelf == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.refresh_header_search;
      RefreshHeaderLayout refreshHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderSearch == null) {
        break missingId;
      }

      id = R.id.rv_medicament_cart;
      RecyclerView rvMedicamentCart = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicamentCart == null) {
        break missingId;
      }

      id = R.id.srl_medicament_cart;
      SmartRefreshLayout srlMedicamentCart = ViewBindings.findChildViewById(rootView, id);
      if (srlMedicamentCart == null) {
        break missingId;
      }

      id = R.id.txt_medicament_cart_good_quantity;
      TextView txtMedicamentCartGoodQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentCartGoodQuantity == null) {
        break missingId;
      }

      id = R.id.txt_medicament_cart_total_price;
      TextView txtMedicamentCartTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentCartTotalPrice == null) {
        break missingId;
      }

      id = R.id.vg_medicament_cart;
      FrameLayout vgMedicamentCart = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentCart == null) {
        break missingId;
      }

      id = R.id.vg_medicament_cart_apply_cart;
      LinearLayout vgMedicamentCartApplyCart = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentCartApplyCart == null) {
        break missingId;
      }

      id = R.id.vg_medicament_cart_total_info;
      LinearLayout vgMedicamentCartTotalInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentCartTotalInfo == null) {
        break missingId;
      }

      // Reached only when all eleven children were found; the root is cast rather than looked up,
      // since findChildViewById searches only its descendants.
      return new ActivityMedicamentCartBinding((CoordinatorLayout) rootView, btnMedicamentCartBuy,
          btnMedicamentCartSelf, collapsingAppBar, refreshHeaderSearch, rvMedicamentCart,
          srlMedicamentCart, txtMedicamentCartGoodQuantity, txtMedicamentCartTotalPrice,
          vgMedicamentCart, vgMedicamentCartApplyCart, vgMedicamentCartTotalInfo);
    }
    // getResourceName turns the numeric id into its resource name, ending for example in
    // id/rv_medicament_cart, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
