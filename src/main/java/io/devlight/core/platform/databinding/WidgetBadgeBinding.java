/*
 * Binds the badge layout by inflating it into a required parent and binding against that parent.
 * bind requires a single TextSwitcher child and throws a NullPointerException with its resource
 * name when it is absent.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.TextSwitcher;

public final class WidgetBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextSwitcher tsBv;

  private WidgetBadgeBinding(@NonNull View rootView, @NonNull TextSwitcher tsBv) {
    this.rootView = rootView;
    this.tsBv = tsBv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent; bind then searches parent's descendants for the switcher.
    inflater.inflate(R.layout.widget_badge, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ts_bv;
      // TextSwitcher here is the project's own widget class; a view with this id of another type
      // throws ClassCastException on this assignment.
      TextSwitcher tsBv = ViewBindings.findChildViewById(rootView, id);
      if (tsBv == null) {
        break missingId;
      }

      return new WidgetBadgeBinding(rootView, tsBv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
