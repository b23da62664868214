/*
 * Binds the affiliate row layout to typed fields: the rounded root container, a navigation icon
 * and an address text. Either inflate overload builds the view tree and passes it to bind. bind
 * can also be called directly on a view that is already inflated; it resolves each field and then
 * builds the instance through the private constructor. Fields are final and set once, so an
 * instance holds exactly the views found at bind time.
 */
package io.devlight.laboratory.affiliate.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.laboratory.affiliate.list.R;

public final class ItemLaboratoryAffiliateListBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it, so a
   * listener set here covers the whole row.
   */
  @NonNull
  public final RoundedFrameLayout btnItemListLaboratoryAffiliate;

  @NonNull
  public final ImageView btnItemListLaboratoryAffiliateNavigation;

  @NonNull
  public final TextView txtItemListLaboratoryAffiliateAddress;

  /**
   * Private, so instances come only from bind, which passes an argument here only after its lookup
   * has succeeded.
   */
  private ItemLaboratoryAffiliateListBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull RoundedFrameLayout btnItemListLaboratoryAffiliate,
      @NonNull ImageView btnItemListLaboratoryAffiliateNavigation,
      @NonNull TextView txtItemListLaboratoryAffiliateAddress) {
    this.rootView = rootView;
    this.btnItemListLaboratoryAffiliate = btnItemListLaboratoryAffiliate;
    this.btnItemListLaboratoryAffiliateNavigation = btnItemListLaboratoryAffiliateNavigation;
    this.txtItemListLaboratoryAffiliateAddress = txtItemListLaboratoryAffiliateAddress;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaboratoryAffiliateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaboratoryAffiliateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attaching is
    // left to the next step, so the value returned is the item view itself.
    View root = inflater.inflate(R.layout.item_laboratory_affiliate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaboratoryAffiliateListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root must itself be a RoundedFrameLayout, or this cast throws ClassCastException
      // before any id lookup runs.
      RoundedFrameLayout btnItemListLaboratoryAffiliate = (RoundedFrameLayout) rootView;

      id = R.id.btn_item_list_laboratory_affiliate_navigation;
      ImageView btnItemListLaboratoryAffiliateNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnItemListLaboratoryAffiliateNavigation == null) {
        break missingId;
      }

      id = R.id.txt_item_list_laboratory_affiliate_address;
      TextView txtItemListLaboratoryAffiliateAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtItemListLaboratoryAffiliateAddress == null) {
        break missingId;
      }

      return new ItemLaboratoryAffiliateListBinding((RoundedFrameLayout) rootView,
          btnItemListLaboratoryAffiliate, btnItemListLaboratoryAffiliateNavigation,
          txtItemListLaboratoryAffiliateAddress);
    }
    // The id holds the first lookup that failed, in field order; with both children absent, the
    // navigation icon's name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
