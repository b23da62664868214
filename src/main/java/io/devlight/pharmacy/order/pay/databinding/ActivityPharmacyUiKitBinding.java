/*
 * Binds the activity_pharmacy_ui_kit layout, a LinearLayout holding a RecyclerView of payment
 * cards and an included empty-card view, to typed fields. Both inflate overloads inflate the
 * layout and end in bind. bind looks up the two children, wraps the empty-card view in
 * ItemCardEmptyBinding, and constructs the instance only if both were found. Otherwise it throws a
 * NullPointerException named after the first missing id.
 */
package io.devlight.pharmacy.order.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.pharmacy.order.pay.R;

public final class ActivityPharmacyUiKitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPaymentCardsUiKit;

  /**
   * Nested binding around the included view with id vg_item_card_empty, the same id and binding
   * type the order-pay layout uses for its empty card.
   */
  @NonNull
  public final ItemCardEmptyBinding vgItemCardEmpty;

  private ActivityPharmacyUiKitBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPaymentCardsUiKit, @NonNull ItemCardEmptyBinding vgItemCardEmpty) {
    this.rootView = rootView;
    this.rvPaymentCardsUiKit = rvPaymentCardsUiKit;
    this.vgItemCardEmpty = vgItemCardEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPharmacyUiKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and added to parent only on request, so parent may be null
   * only when attachToParent is false.
   */
  @NonNull
  public static ActivityPharmacyUiKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pharmacy_ui_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPharmacyUiKitBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_payment_cards_ui_kit;
      RecyclerView rvPaymentCardsUiKit = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentCardsUiKit == null) {
        break missingId;
      }

      // The include is located as a plain View and wrapped next; its root must be a
      // RoundedFrameLayout, or ItemCardEmptyBinding.bind fails with ClassCastException.
      id = R.id.vg_item_card_empty;
      View vgItemCardEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vgItemCardEmpty == null) {
        break missingId;
      }
      ItemCardEmptyBinding binding_vgItemCardEmpty = ItemCardEmptyBinding.bind(vgItemCardEmpty);

      // The LinearLayout cast on the root runs only after both lookups have succeeded.
      return new ActivityPharmacyUiKitBinding((LinearLayout) rootView, rvPaymentCardsUiKit,
          binding_vgItemCardEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
