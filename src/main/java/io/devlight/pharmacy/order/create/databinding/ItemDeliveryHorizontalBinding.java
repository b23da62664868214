/*
 * Inflates or wraps the item_delivery_horizontal layout and hands back typed references to its
 * views. Both inflate overloads end in bind, which looks up four child views by id and uses the
 * root itself as the container. It then either builds the binding or throws a NullPointerException
 * naming the first id it could not find. Every reference is fixed by the private constructor, so
 * callers read the fields instead of searching the view tree again.
 */
package io.devlight.pharmacy.order.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.pharmacy.order.create.R;

public final class ItemDeliveryHorizontalBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView deliveryItemIcon;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtDeliveryItemName;

  @NonNull
  public final TextView txtDeliveryItemPrice;

  @NonNull
  public final RoundedFrameLayout vgFilterContainer;

  /**
   * Private, so bind is the only way to build a binding, and it calls this only after every lookup
   * has succeeded.
   */
  private ItemDeliveryHorizontalBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView deliveryItemIcon, @NonNull View separator,
      @NonNull TextView txtDeliveryItemName, @NonNull TextView txtDeliveryItemPrice,
      @NonNull RoundedFrameLayout vgFilterContainer) {
    this.rootView = rootView;
    this.deliveryItemIcon = deliveryItemIcon;
    this.separator = separator;
    this.txtDeliveryItemName = txtDeliveryItemName;
    this.txtDeliveryItemPrice = txtDeliveryItemPrice;
    this.vgFilterContainer = vgFilterContainer;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand keeps the parent's layout params on the
    // root, while the method still returns the item's own root rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_delivery_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any check skips the return and lands on the throw below, with id still holding
    // the lookup that failed. For example, if separator is absent, the message names
    // R.id.separator and the two TextViews are never looked up.
    missingId: {
      id = R.id.delivery_item_icon;
      ImageView deliveryItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryItemIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txt_delivery_item_name;
      TextView txtDeliveryItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryItemName == null) {
        break missingId;
      }

      id = R.id.txt_delivery_item_price;
      TextView txtDeliveryItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryItemPrice == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up; a root of any other
      // type throws ClassCastException here.
      RoundedFrameLayout vgFilterContainer = (RoundedFrameLayout) rootView;

      return new ItemDeliveryHorizontalBinding((RoundedFrameLayout) rootView, deliveryItemIcon,
          separator, txtDeliveryItemName, txtDeliveryItemPrice, vgFilterContainer);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
