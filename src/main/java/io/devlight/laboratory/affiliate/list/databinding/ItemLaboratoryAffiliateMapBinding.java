/*
 * Binds the map-style affiliate item layout to typed fields whose names match the list-style item
 * binding, so both can be driven with the same field names. The inflate overloads create the view
 * tree and hand it to bind. bind looks up three children under a LinearLayout root and only then
 * calls the private constructor. Unlike the list item, the rounded frame is a child found by id,
 * not the root itself.
 */
package io.devlight.laboratory.affiliate.list.databinding;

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

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.laboratory.affiliate.list.R;

public final class ItemLaboratoryAffiliateMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a child of the LinearLayout root, so unlike the list item binding this is not the
   * view that getRoot returns.
   */
  @NonNull
  public final RoundedFrameLayout btnItemListLaboratoryAffiliate;

  @NonNull
  public final ImageView btnItemListLaboratoryAffiliateNavigation;

  @NonNull
  public final TextView txtItemListLaboratoryAffiliateAddress;

  private ItemLaboratoryAffiliateMapBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaboratoryAffiliateMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaboratoryAffiliateMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the new item
    // root rather than the parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_laboratory_affiliate_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaboratoryAffiliateMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_item_list_laboratory_affiliate;
      // findChildViewById searches the root's children and their descendants, never the root view
      // itself, so a root carrying this id would not satisfy the lookup.
      RoundedFrameLayout btnItemListLaboratoryAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (btnItemListLaboratoryAffiliate == null) {
        break missingId;
      }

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

      // The cast assumes the inflated root is a LinearLayout; any other root type fails here with
      // ClassCastException, after all three lookups have already succeeded.
      return new ItemLaboratoryAffiliateMapBinding((LinearLayout) rootView,
          btnItemListLaboratoryAffiliate, btnItemListLaboratoryAffiliateNavigation,
          txtItemListLaboratoryAffiliateAddress);
    }
    // getResourceName turns the saved id into its package:type/entry name, for example the address
    // text's name when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
