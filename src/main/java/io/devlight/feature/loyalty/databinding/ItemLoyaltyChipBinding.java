/*
 * Binds a one-view chip layout whose root is itself the CheckableChipView. No id lookup is done,
 * and the root and the only field point to the same view.
 */
package io.devlight.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.feature.loyalty.R;
import io.devlight.feature.loyalty.base.widget.custom.CheckableChipView;

public final class ItemLoyaltyChipBinding implements ViewBinding {
  @NonNull
  private final CheckableChipView rootView;

  @NonNull
  public final CheckableChipView ccvLoyaltyFilterDebited;

  private ItemLoyaltyChipBinding(@NonNull CheckableChipView rootView,
      @NonNull CheckableChipView ccvLoyaltyFilterDebited) {
    this.rootView = rootView;
    this.ccvLoyaltyFilterDebited = ccvLoyaltyFilterDebited;
  }

  @Override
  @NonNull
  public CheckableChipView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so root is the chip rather than the parent.
    View root = inflater.inflate(R.layout.item_loyalty_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but casts it, so a root that is not a CheckableChipView fails with
   * ClassCastException. A null root fails with a NullPointerException whose message is rootView.
   */
  @NonNull
  public static ItemLoyaltyChipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and getRoot are the same object, so a change made through one shows through the
    // other.
    CheckableChipView ccvLoyaltyFilterDebited = (CheckableChipView) rootView;

    return new ItemLoyaltyChipBinding((CheckableChipView) rootView, ccvLoyaltyFilterDebited);
  }
}
