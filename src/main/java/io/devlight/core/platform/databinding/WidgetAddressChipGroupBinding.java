/*
 * Binds the address chip group layout by inflating it into a required parent; the binding holds
 * only that parent as its root and exposes no child views.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.R;

public final class WidgetAddressChipGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private WidgetAddressChipGroupBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAddressChipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent, then binds parent itself, so getRoot() returns the
    // caller's container.
    inflater.inflate(R.layout.widget_address_chip_group, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetAddressChipGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookups or casts are made, so any non-null View is accepted as root.
    return new WidgetAddressChipGroupBinding(rootView);
  }
}
