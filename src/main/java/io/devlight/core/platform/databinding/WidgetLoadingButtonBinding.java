/*
 * Inflates the widget_loading_button layout directly into a caller-supplied parent and binds that
 * parent, so the root is the caller's ViewGroup and not a view from the layout. bind then requires
 * a spinner, a TextSwitcher and a loading FrameLayout somewhere in that subtree. It fails on the
 * first one it cannot find.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.TextSwitcher;

public final class WidgetLoadingButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressWheel spinnerPlb;

  @NonNull
  public final TextSwitcher tsPlb;

  @NonNull
  public final FrameLayout vgPlbLoading;

  private WidgetLoadingButtonBinding(@NonNull View rootView, @NonNull ProgressWheel spinnerPlb,
      @NonNull TextSwitcher tsPlb, @NonNull FrameLayout vgPlbLoading) {
    this.rootView = rootView;
    this.spinnerPlb = spinnerPlb;
    this.tsPlb = tsPlb;
    this.vgPlbLoading = vgPlbLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. The lookups below therefore search
    // parent's whole subtree, including any children parent already had.
    inflater.inflate(R.layout.widget_loading_button, parent);
    // Binds parent, not the inflated result, because the inflated views now live inside parent.
    return bind(parent);
  }

  @NonNull
  public static WidgetLoadingButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order. If several ids are absent, only the first, spinner_plb, is
    // reported.
    missingId: {
      id = R.id.spinner_plb;
      ProgressWheel spinnerPlb = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPlb == null) {
        break missingId;
      }

      id = R.id.ts_plb;
      TextSwitcher tsPlb = ViewBindings.findChildViewById(rootView, id);
      if (tsPlb == null) {
        break missingId;
      }

      id = R.id.vg_plb_loading;
      FrameLayout vgPlbLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgPlbLoading == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as root.
      return new WidgetLoadingButtonBinding(rootView, spinnerPlb, tsPlb, vgPlbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
