/*
 * Binds the pharmacy order search item layout, a LinearLayout root used as the tap target that
 * contains one TextView. inflate inflates R.layout.item_search_pharmacy_order and forwards the
 * root to bind. bind casts the root and finds the text view. It throws a NullPointerException with
 * the view's resource name if that lookup fails, and otherwise returns the binding with the root
 * stored in both rootView and btnItemSearchPharmacyOrder.
 */
package io.devlight.searchentity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.searchentity.R;

public final class ItemSearchPharmacyOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnItemSearchPharmacyOrder;

  @NonNull
  public final TextView txtItemSearchPharmacyOrder;

  private ItemSearchPharmacyOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnItemSearchPharmacyOrder,
      @NonNull TextView txtItemSearchPharmacyOrder) {
    this.rootView = rootView;
    this.btnItemSearchPharmacyOrder = btnItemSearchPharmacyOrder;
    this.txtItemSearchPharmacyOrder = txtItemSearchPharmacyOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPharmacyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPharmacyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the view is attached only by the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_pharmacy_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPharmacyOrderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      LinearLayout btnItemSearchPharmacyOrder = (LinearLayout) rootView;

      id = R.id.txt_item_search_pharmacy_order;
      TextView txtItemSearchPharmacyOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearchPharmacyOrder == null) {
        break missingId;
      }

      return new ItemSearchPharmacyOrderBinding((LinearLayout) rootView,
          btnItemSearchPharmacyOrder, txtItemSearchPharmacyOrder);
    }
    // Only reached after the text view lookup failed, so id still holds
    // R.id.txt_item_search_pharmacy_order and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
