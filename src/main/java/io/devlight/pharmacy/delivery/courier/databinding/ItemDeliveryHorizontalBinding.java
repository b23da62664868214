package io.devlight.pharmacy.delivery.courier.databinding;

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
import io.devlight.pharmacy.delivery.courier.R;

/**
 * Binding for item_delivery_horizontal. The RoundedFrameLayout root is exposed both by getRoot and
 * as vgFilterContainer.
 */
public final class ItemDeliveryHorizontalBinding implements ViewBinding {
  private final RoundedFrameLayout rootView;

  public final ImageView deliveryItemIcon;

  public final View separator;

  public final TextView txtDeliveryItemName;

  public final TextView txtDeliveryItemPrice;

  /**
   * The root {@link RoundedFrameLayout} of the layout.
   */
  public final RoundedFrameLayout vgFilterContainer;

  private ItemDeliveryHorizontalBinding(RoundedFrameLayout rootView, ImageView deliveryItemIcon,
      View separator, TextView txtDeliveryItemName, TextView txtDeliveryItemPrice,
      RoundedFrameLayout vgFilterContainer) {
    this.rootView = rootView;
    this.deliveryItemIcon = deliveryItemIcon;
    this.separator = separator;
    this.txtDeliveryItemName = txtDeliveryItemName;
    this.txtDeliveryItemPrice = txtDeliveryItemPrice;
    this.vgFilterContainer = vgFilterContainer;
  }

  @Override
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout from XML.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @return The newly inflated instance of generated binding class.
   */
  @NonNull
  public static ItemDeliveryHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from XML.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @param parent Optional view to be the parent of the generated hierarchy
   * (if {@code attachToParent} is true), or else simply an object that
   * provides a set of LayoutParams values for the root of the returned
   * hierarchy (if {@code attachToParent} is false.)
   * @param attachToParent true to attach the inflated hierarchy to the
   * {@code parent} parameter, false otherwise. If
   * false, {@code parent} is only used to create the
   * correct subclass of LayoutParams for the root view in the XML.
   * @return The newly inflated instance of generated binding class.
   */
  @NonNull
  public static ItemDeliveryHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so inflate returns the layout root itself; parent, when
    // given, only supplies LayoutParams. The root is then added by hand, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_delivery_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code View} to generated class.
   *
   * @param rootView The root Android {@link View}.
   * @return A new instance of generated binding class.
   * @throws NullPointerException if a required view is missing from {@code rootView}.
   */
  @NonNull
  public static ItemDeliveryHorizontalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run in field order. The first absent id ends the search and its resource name goes
    // into the exception, so later views are not checked.
    missingId: {
      id = R.id.delivery_item_icon;
      // The search runs below rootView, so the root itself never matches.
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

      // This is the same object as rootView. A root that is not a RoundedFrameLayout fails here
      // with ClassCastException, and only after all four children were found.
      RoundedFrameLayout vgFilterContainer = (RoundedFrameLayout) rootView;

      return new ItemDeliveryHorizontalBinding((RoundedFrameLayout) rootView, deliveryItemIcon,
          separator, txtDeliveryItemName, txtDeliveryItemPrice, vgFilterContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
