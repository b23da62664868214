/*
 * Wraps the item_popup layout, whose root is itself a TextView with no children to look up. So
 * inflate only loads the layout and optionally attaches it, and bind simply wraps the root.
 */
package io.devlight.pharmacy.delivery.courier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.pharmacy.delivery.courier.R;

public final class ItemPopupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPopupBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so bind receives the TextView itself rather than parent.
    View root = inflater.inflate(R.layout.item_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupBinding bind(@NonNull View rootView) {
    // A null root is reported as a NullPointerException with message rootView before the cast
    // runs; a root that is not a TextView fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPopupBinding((TextView) rootView);
  }
}
