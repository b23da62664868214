/*
 * Binds the support row layout, whose linear root doubles as the button, with an image and a text
 * child. Inflation goes through bind, which reuses the root as btnItemSupport, looks up the two
 * children in order and throws with the resource name of the first one absent.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;

public final class ItemSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as getRoot(); a listener or state set on either affects the same
   * view.
   */
  @NonNull
  public final LinearLayout btnItemSupport;

  @NonNull
  public final AppCompatImageView imgItemSupport;

  @NonNull
  public final TextView txtItemSupport;

  private ItemSupportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnItemSupport,
      @NonNull AppCompatImageView imgItemSupport, @NonNull TextView txtItemSupport) {
    this.rootView = rootView;
    this.btnItemSupport = btnItemSupport;
    this.imgItemSupport = imgItemSupport;
    this.txtItemSupport = txtItemSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params; attaching happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first missing child.
    missingId: {
      // No lookup for this one; if rootView is not a LinearLayout this cast throws
      // ClassCastException before any child is searched.
      LinearLayout btnItemSupport = (LinearLayout) rootView;

      id = R.id.img_item_support;
      AppCompatImageView imgItemSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgItemSupport == null) {
        break missingId;
      }

      id = R.id.txt_item_support;
      TextView txtItemSupport = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSupport == null) {
        break missingId;
      }

      return new ItemSupportBinding((LinearLayout) rootView, btnItemSupport, imgItemSupport,
          txtItemSupport);
    }
    // Reports the missing child by its resource name as a NullPointerException instead of
    // returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
