/*
 * Binds the add-to-cart counter layout by inflating it into a required parent and binding against
 * that parent. bind finds a LoadingButton and a CounterView in that order and builds the binding
 * only if both exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.CounterView;
import io.devlight.core.platform.widget.custom.LoadingButton;

public final class WidgetAddToCartCounterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingButton atccvBtn;

  @NonNull
  public final CounterView atccvCounter;

  private WidgetAddToCartCounterViewBinding(@NonNull View rootView,
      @NonNull LoadingButton atccvBtn, @NonNull CounterView atccvCounter) {
    this.rootView = rootView;
    this.atccvBtn = atccvBtn;
    this.atccvCounter = atccvCounter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAddToCartCounterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the views are attached to it and it becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_add_to_cart_counter_view, parent);
    // Binding parent rather than a new view means getRoot() is the caller's container.
    return bind(parent);
  }

  @NonNull
  public static WidgetAddToCartCounterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.atccv_btn;
      LoadingButton atccvBtn = ViewBindings.findChildViewById(rootView, id);
      if (atccvBtn == null) {
        break missingId;
      }

      id = R.id.atccv_counter;
      CounterView atccvCounter = ViewBindings.findChildViewById(rootView, id);
      if (atccvCounter == null) {
        break missingId;
      }

      return new WidgetAddToCartCounterViewBinding(rootView, atccvBtn, atccvCounter);
    }
    // E.g. a missing counter leaves id at atccv_counter, so the message ends with its package:id/
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
