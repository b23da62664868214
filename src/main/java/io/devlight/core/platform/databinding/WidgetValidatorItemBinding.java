/*
 * Binds the validator row layout to its text view and view switcher. bind looks each child up by
 * id and builds the binding only when both are found. The inflate overloads inflate the layout and
 * pass its root to bind.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;

/**
 * One rule row of the validator view: the state indicator switcher (inactive image first, active
 * image second) and the rule text.
 */
public final class WidgetValidatorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtVvItem;

  @NonNull
  public final ViewSwitcher vsVvItem;

  private WidgetValidatorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtVvItem,
      @NonNull ViewSwitcher vsVvItem) {
    this.rootView = rootView;
    this.txtVvItem = txtVvItem;
    this.vsVvItem = vsVvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetValidatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetValidatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_validator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetValidatorItemBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the first missing view; the text
    // view is checked before the switcher.
    int id;
    missingId: {
      id = R.id.txt_vv_item;
      TextView txtVvItem = ViewBindings.findChildViewById(rootView, id);
      if (txtVvItem == null) {
        break missingId;
      }

      id = R.id.vs_vv_item;
      ViewSwitcher vsVvItem = ViewBindings.findChildViewById(rootView, id);
      if (vsVvItem == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root other than a LinearLayout fails with
      // ClassCastException.
      return new WidgetValidatorItemBinding((LinearLayout) rootView, txtVvItem, vsVvItem);
    }
    // Reached only through a break. The message carries the resource name of the missing id, for
    // example the switcher's when the text view was found but the switcher was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
