/*
 * Binds the fragment_self_pickup_delivery_list layout, a CoordinatorLayout root, to four children:
 * a LinearLayout, a ConstraintLayout, a MapView from com.google.android.libraries.maps and a
 * RecyclerView. inflate builds the tree and passes it to bind, which checks each id in turn and
 * throws on the first one not found.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.maps.MapView;

import io.devlight.feature.pharmacy.delivery.selfpickup.R;

public final class FragmentSelfPickupDeliveryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout btnMyLocationRoute;

  @NonNull
  public final ConstraintLayout mapWrap;

  /**
   * A MapView expects its owner to forward lifecycle calls such as onCreate and onResume; this
   * binding only keeps the reference and makes none of those calls.
   */
  @NonNull
  public final MapView mvPharmacyMapInList;

  @NonNull
  public final RecyclerView rvPharmacyList;

  private FragmentSelfPickupDeliveryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnMyLocationRoute, @NonNull ConstraintLayout mapWrap,
      @NonNull MapView mvPharmacyMapInList, @NonNull RecyclerView rvPharmacyList) {
    this.rootView = rootView;
    this.btnMyLocationRoute = btnMyLocationRoute;
    this.mapWrap = mapWrap;
    this.mvPharmacyMapInList = mvPharmacyMapInList;
    this.rvPharmacyList = rvPharmacyList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfPickupDeliveryListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfPickupDeliveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so attachToParent true with a null parent fails there; a
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_self_pickup_delivery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfPickupDeliveryListBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // If map_wrap is absent, btn_my_location_route has already been found. The block is left with
    // id equal to map_wrap, and the MapView and RecyclerView lookups are skipped.
    missingId: {
      id = R.id.btn_my_location_route;
      LinearLayout btnMyLocationRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocationRoute == null) {
        break missingId;
      }

      id = R.id.map_wrap;
      ConstraintLayout mapWrap = ViewBindings.findChildViewById(rootView, id);
      if (mapWrap == null) {
        break missingId;
      }

      id = R.id.mv_pharmacy_map_in_list;
      MapView mvPharmacyMapInList = ViewBindings.findChildViewById(rootView, id);
      if (mvPharmacyMapInList == null) {
        break missingId;
      }

      id = R.id.rv_pharmacy_list;
      RecyclerView rvPharmacyList = ViewBindings.findChildViewById(rootView, id);
      if (rvPharmacyList == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root; another root type throws ClassCastException here,
      // after all four lookups succeed.
      return new FragmentSelfPickupDeliveryListBinding((CoordinatorLayout) rootView,
          btnMyLocationRoute, mapWrap, mvPharmacyMapInList, rvPharmacyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
