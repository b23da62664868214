/*
 * Binds a checkable chip widget whose layout is inflated straight into an existing parent. inflate
 * adds the layout's views under parent and then binds against parent itself, so getRoot returns
 * the caller's ViewGroup, not a view created from the layout.
 */
package io.devlight.feature.loyalty.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableTextView;
import io.devlight.feature.loyalty.base.R;

import java.util.Objects;

public final class WidgetCheckableChipViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckableFrameLayout cflCcv;

  @NonNull
  public final CheckableTextView txtCcv;

  private WidgetCheckableChipViewBinding(@NonNull View rootView,
      @NonNull CheckableFrameLayout cflCcv, @NonNull CheckableTextView txtCcv) {
    this.rootView = rootView;
    this.cflCcv = cflCcv;
    this.txtCcv = txtCcv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCheckableChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the detached row bindings, parent is required, because the views are placed into it
    // and it becomes the binding root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches to it and returns it, so the result
    // is not needed here.
    inflater.inflate(R.layout.widget_checkable_chip_view, parent);
    return bind(parent);
  }

  /**
   * Looks up the frame first and then the text view; whichever is missing first sets the id named
   * in the exception.
   */
  @NonNull
  public static WidgetCheckableChipViewBinding bind(@NonNull View rootView) {
    // Leaves the missingId block holding the id of the first absent view.
    int id;
    missingId: {
      id = R.id.cfl_ccv;
      CheckableFrameLayout cflCcv = ViewBindings.findChildViewById(rootView, id);
      if (cflCcv == null) {
        break missingId;
      }

      id = R.id.txt_ccv;
      CheckableTextView txtCcv = ViewBindings.findChildViewById(rootView, id);
      if (txtCcv == null) {
        break missingId;
      }

      return new WidgetCheckableChipViewBinding(rootView, cflCcv, txtCcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
