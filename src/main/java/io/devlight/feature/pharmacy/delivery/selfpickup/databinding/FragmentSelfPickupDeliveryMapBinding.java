/*
 * Holds typed references to the views of the self-pickup map screen layout, including a MapView, a
 * LoadingButton, several image and text views, and an embedded pharmacy card. Callers get an
 * instance from inflate, which builds the view tree and hands it to bind, or they call bind
 * directly on a tree that already exists. bind resolves each required child by id and wraps the
 * embedded card in its own ItemPharmacyListBinding. If an id cannot be found, it throws a
 * NullPointerException naming the first missing one. Every field is final and set once in the
 * constructor, so a binding always points into the single tree it was built from.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.maps.MapView;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.feature.pharmacy.delivery.selfpickup.R;

public final class FragmentSelfPickupDeliveryMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnMapEnableAction;

  @NonNull
  public final ImageView btnMyLocationRoute;

  @NonNull
  public final CoordinatorLayout flMapContainer;

  @NonNull
  public final LinearLayout llMapPlayServices;

  @NonNull
  public final MapView mvPharmacyMap;

  /**
   * A nested binding rather than a view: its fields reach the included card's children, and its
   * root is the view found under pharmacy_item.
   */
  @NonNull
  public final ItemPharmacyListBinding pharmacyItem;

  @NonNull
  public final TextView txtMapEnableDescription;

  @NonNull
  public final View vMapTouchDelegate;

  /**
   * Private, so instances come only from bind, which has already rejected any null lookup.
   */
  private FragmentSelfPickupDeliveryMapBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnMapEnableAction, @NonNull ImageView btnMyLocationRoute,
      @NonNull CoordinatorLayout flMapContainer, @NonNull LinearLayout llMapPlayServices,
      @NonNull MapView mvPharmacyMap, @NonNull ItemPharmacyListBinding pharmacyItem,
      @NonNull TextView txtMapEnableDescription, @NonNull View vMapTouchDelegate) {
    this.rootView = rootView;
    this.btnMapEnableAction = btnMapEnableAction;
    this.btnMyLocationRoute = btnMyLocationRoute;
    this.flMapContainer = flMapContainer;
    this.llMapPlayServices = llMapPlayServices;
    this.mvPharmacyMap = mvPharmacyMap;
    this.pharmacyItem = pharmacyItem;
    this.txtMapEnableDescription = txtMapEnableDescription;
    this.vMapTouchDelegate = vMapTouchDelegate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfPickupDeliveryMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfPickupDeliveryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own top view rather than parent;
    // parent, when given, still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_self_pickup_delivery_map, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfPickupDeliveryMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is stored before each lookup, so a break out of this labeled block leaves id holding the
    // first missing view in the order listed; for example, if both mv_pharmacy_map and
    // txt_map_enable_description are absent, the message names mv_pharmacy_map.
    missingId: {
      id = R.id.btn_map_enable_action;
      // findChildViewById returns null when no child of rootView carries the id, and that null is
      // the only failure this block tests.
      LoadingButton btnMapEnableAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMapEnableAction == null) {
        break missingId;
      }

      id = R.id.btn_my_location_route;
      ImageView btnMyLocationRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocationRoute == null) {
        break missingId;
      }

      id = R.id.fl_map_container;
      CoordinatorLayout flMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMapContainer == null) {
        break missingId;
      }

      id = R.id.ll_map_play_services;
      LinearLayout llMapPlayServices = ViewBindings.findChildViewById(rootView, id);
      if (llMapPlayServices == null) {
        break missingId;
      }

      id = R.id.mv_pharmacy_map;
      MapView mvPharmacyMap = ViewBindings.findChildViewById(rootView, id);
      if (mvPharmacyMap == null) {
        break missingId;
      }

      id = R.id.pharmacy_item;
      View pharmacyItem = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyItem == null) {
        break missingId;
      }
      // A missing view inside the included card throws from ItemPharmacyListBinding.bind, naming
      // the card's id, before the remaining lookups here run; that bind also casts the included
      // view to RoundedFrameLayout.
      ItemPharmacyListBinding binding_pharmacyItem = ItemPharmacyListBinding.bind(pharmacyItem);

      id = R.id.txt_map_enable_description;
      TextView txtMapEnableDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtMapEnableDescription == null) {
        break missingId;
      }

      id = R.id.v_map_touch_delegate;
      View vMapTouchDelegate = ViewBindings.findChildViewById(rootView, id);
      if (vMapTouchDelegate == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top view is not a FrameLayout throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentSelfPickupDeliveryMapBinding((FrameLayout) rootView, btnMapEnableAction,
          btnMyLocationRoute, flMapContainer, llMapPlayServices, mvPharmacyMap, binding_pharmacyItem,
          txtMapEnableDescription, vMapTouchDelegate);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/name form
    // for the message, and throws Resources.NotFoundException for an id these resources do not
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
