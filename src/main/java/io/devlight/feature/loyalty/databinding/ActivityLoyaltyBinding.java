/*
 * Binds the loyalty screen layout, rooted at a FrameLayout, to typed references for its app bar,
 * refresh and scroll containers, both headers, cards, bonuses view and authorize button. Two
 * included sections, the transactions sheet and the toolbar, are kept as nested bindings rather
 * than plain views. bind finds each of their containers by id and binds it with that section's own
 * binding class. inflate builds the tree and calls bind, and the private constructor only stores
 * what bind found.
 */
package io.devlight.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.feature.loyalty.R;
import io.devlight.feature.loyalty.base.widget.custom.LoyaltyCardsLayout;
import io.devlight.feature.loyalty.base.widget.custom.LoyaltyView;

public final class ActivityLoyaltyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout ablLoyalty;

  @NonNull
  public final LoadingButton btnAuthorize;

  @NonNull
  public final CoordinatorLayout clLoyalty;

  @NonNull
  public final LoyaltyCardsLayout lclLoyaltyCards;

  @NonNull
  public final LoyaltyView lvLoyaltyBonuses;

  @NonNull
  public final NestedScrollView nsvLoyalty;

  @NonNull
  public final SmartRefreshLayout srlLoyalty;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUnauthorizedTitle;

  /**
   * Both the authorized and unauthorized headers are required ids, so the layout must contain both
   * whatever state the screen is in; bind does not choose between them.
   */
  @NonNull
  public final LinearLayout vgAuthorizedHeader;

  /**
   * Holds the nested binding, not the view; its getRoot gives the container that bind found under
   * vg_layout_transactions.
   */
  @NonNull
  public final LayoutBottomSheetDialogLoyaltyBinding vgLayoutTransactions;

  @NonNull
  public final LayoutToolbarBinding vgToolbar;

  @NonNull
  public final LinearLayout vgUnauthorizedHeader;

  private ActivityLoyaltyBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout ablLoyalty,
      @NonNull LoadingButton btnAuthorize, @NonNull CoordinatorLayout clLoyalty,
      @NonNull LoyaltyCardsLayout lclLoyaltyCards, @NonNull LoyaltyView lvLoyaltyBonuses,
      @NonNull NestedScrollView nsvLoyalty, @NonNull SmartRefreshLayout srlLoyalty,
      @NonNull TextView txtTitle, @NonNull TextView txtUnauthorizedTitle,
      @NonNull LinearLayout vgAuthorizedHeader,
      @NonNull LayoutBottomSheetDialogLoyaltyBinding vgLayoutTransactions,
      @NonNull LayoutToolbarBinding vgToolbar, @NonNull LinearLayout vgUnauthorizedHeader) {
    this.rootView = rootView;
    this.ablLoyalty = ablLoyalty;
    this.btnAuthorize = btnAuthorize;
    this.clLoyalty = clLoyalty;
    this.lclLoyaltyCards = lclLoyaltyCards;
    this.lvLoyaltyBonuses = lvLoyaltyBonuses;
    this.nsvLoyalty = nsvLoyalty;
    this.srlLoyalty = srlLoyalty;
    this.txtTitle = txtTitle;
    this.txtUnauthorizedTitle = txtUnauthorizedTitle;
    this.vgAuthorizedHeader = vgAuthorizedHeader;
    this.vgLayoutTransactions = vgLayoutTransactions;
    this.vgToolbar = vgToolbar;
    this.vgUnauthorizedHeader = vgUnauthorizedHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root's layout_* attributes stay unresolved until the caller
   * places it.
   */
  @NonNull
  public static ActivityLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's FrameLayout. An attaching inflate
    // would return parent instead and break the cast at the end of bind.
    View root = inflater.inflate(R.layout.activity_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks thirteen ids in declaration order and stops at the first missing one. Example: if only
   * vg_toolbar is absent, the eleven earlier lookups succeed and the transactions binding is
   * built. The exception then names vg_toolbar, and vg_unauthorized_header is never looked up.
   */
  @NonNull
  public static ActivityLoyaltyBinding bind(@NonNull View rootView) {
    // Leaves the missingId block holding the id of the first absent view.
    int id;
    missingId: {
      id = R.id.abl_loyalty;
      AppBarLayout ablLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (ablLoyalty == null) {
        break missingId;
      }

      id = R.id.btn_authorize;
      LoadingButton btnAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthorize == null) {
        break missingId;
      }

      id = R.id.cl_loyalty;
      CoordinatorLayout clLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (clLoyalty == null) {
        break missingId;
      }

      id = R.id.lcl_loyalty_cards;
      LoyaltyCardsLayout lclLoyaltyCards = ViewBindings.findChildViewById(rootView, id);
      if (lclLoyaltyCards == null) {
        break missingId;
      }

      id = R.id.lv_loyalty_bonuses;
      LoyaltyView lvLoyaltyBonuses = ViewBindings.findChildViewById(rootView, id);
      if (lvLoyaltyBonuses == null) {
        break missingId;
      }

      id = R.id.nsv_loyalty;
      NestedScrollView nsvLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (nsvLoyalty == null) {
        break missingId;
      }

      id = R.id.srl_loyalty;
      SmartRefreshLayout srlLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (srlLoyalty == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_unauthorized_title;
      TextView txtUnauthorizedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtUnauthorizedTitle == null) {
        break missingId;
      }

      id = R.id.vg_authorized_header;
      LinearLayout vgAuthorizedHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgAuthorizedHeader == null) {
        break missingId;
      }

      id = R.id.vg_layout_transactions;
      View vgLayoutTransactions = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutTransactions == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind passes straight out of this method, not through
      // the missing-id exception below, so the outer id plays no part in it.
      LayoutBottomSheetDialogLoyaltyBinding binding_vgLayoutTransactions = LayoutBottomSheetDialogLoyaltyBinding.bind(vgLayoutTransactions);

      id = R.id.vg_toolbar;
      View vgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before vg_unauthorized_header is checked, so that work is
      // already done even when the last lookup then fails.
      LayoutToolbarBinding binding_vgToolbar = LayoutToolbarBinding.bind(vgToolbar);

      id = R.id.vg_unauthorized_header;
      LinearLayout vgUnauthorizedHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgUnauthorizedHeader == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Otherwise the cast throws ClassCastException, and only
      // after every lookup has passed.
      return new ActivityLoyaltyBinding((FrameLayout) rootView, ablLoyalty, btnAuthorize, clLoyalty,
          lclLoyaltyCards, lvLoyaltyBonuses, nsvLoyalty, srlLoyalty, txtTitle,
          txtUnauthorizedTitle, vgAuthorizedHeader, binding_vgLayoutTransactions, binding_vgToolbar,
          vgUnauthorizedHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
