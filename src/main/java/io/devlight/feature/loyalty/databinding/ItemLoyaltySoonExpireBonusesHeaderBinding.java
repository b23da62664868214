/*
 * Binds the header row for bonuses that expire soon, rooted at a ConstraintLayout, to a plain View
 * and a TextView. inflate builds the tree and calls bind. bind finds both ids under the root and
 * either returns the binding or throws, naming the first absent id.
 */
package io.devlight.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.feature.loyalty.R;

public final class ItemLoyaltySoonExpireBonusesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts any view class under this id; callers needing more than
   * View methods must cast it.
   */
  @NonNull
  public final View btnItemLoyaltyExpireBonusesHeader;

  @NonNull
  public final TextView txtItemLoyaltyExpireBonusesHeader;

  private ItemLoyaltySoonExpireBonusesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnItemLoyaltyExpireBonusesHeader,
      @NonNull TextView txtItemLoyaltyExpireBonusesHeader) {
    this.rootView = rootView;
    this.btnItemLoyaltyExpireBonusesHeader = btnItemLoyaltyExpireBonusesHeader;
    this.txtItemLoyaltyExpireBonusesHeader = txtItemLoyaltyExpireBonusesHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltySoonExpireBonusesHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltySoonExpireBonusesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the ConstraintLayout itself, which bind casts; an
    // attaching inflate would return parent.
    View root = inflater.inflate(R.layout.item_loyalty_soon_expire_bonuses_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the button view before the text. If both are absent, the message names
   * btn_item_loyalty_expire_bonuses_header. Example: a layout lacking only the text view passes
   * the first check, id becomes R.id.txt_item_loyalty_expire_bonuses_header, and the exception
   * reports that id.
   */
  @NonNull
  public static ItemLoyaltySoonExpireBonusesHeaderBinding bind(@NonNull View rootView) {
    // Leaves the missingId block holding the id of the first absent view.
    int id;
    missingId: {
      id = R.id.btn_item_loyalty_expire_bonuses_header;
      View btnItemLoyaltyExpireBonusesHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnItemLoyaltyExpireBonusesHeader == null) {
        break missingId;
      }

      id = R.id.txt_item_loyalty_expire_bonuses_header;
      TextView txtItemLoyaltyExpireBonusesHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLoyaltyExpireBonusesHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails here with ClassCastException
      // after both lookups have succeeded.
      return new ItemLoyaltySoonExpireBonusesHeaderBinding((ConstraintLayout) rootView,
          btnItemLoyaltyExpireBonusesHeader, txtItemLoyaltyExpireBonusesHeader);
    }
    // Reached only through a break, so id holds the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
