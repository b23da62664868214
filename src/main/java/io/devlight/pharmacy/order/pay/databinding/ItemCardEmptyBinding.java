/*
 * Binds the item_card_empty layout, whose root is a RoundedFrameLayout with no required children,
 * so bind performs no id lookups. Both fields point to that same root. The class is used on its
 * own through inflate, or nested inside the order-pay and UI-kit bindings, which pass their
 * included view to bind.
 */
package io.devlight.pharmacy.order.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.pharmacy.order.pay.R;

public final class ItemCardEmptyBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final RoundedFrameLayout vgItemCardEmpty;

  private ItemCardEmptyBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull RoundedFrameLayout vgItemCardEmpty) {
    this.rootView = rootView;
    this.vgItemCardEmpty = vgItemCardEmpty;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardEmptyBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the missing-id path used by the other bindings, since
    // this layout has no child id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    RoundedFrameLayout vgItemCardEmpty = (RoundedFrameLayout) rootView;

    return new ItemCardEmptyBinding((RoundedFrameLayout) rootView, vgItemCardEmpty);
  }
}
