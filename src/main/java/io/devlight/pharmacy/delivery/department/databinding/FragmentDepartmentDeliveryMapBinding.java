/*
 * Wraps the fragment_department_delivery_map layout, a FrameLayout root with eight required
 * children. Among them are a MapView, a RecyclerView, a LoadingButton and a touch-delegate View.
 * The inflate overloads load the layout detached, optionally add it to a parent and pass the root
 * to bind. bind resolves each child by id in declaration order, then builds the binding through
 * the private constructor. The binding only holds references and calls no MapView lifecycle
 * methods, so whoever owns it has to forward those to the map.
 */
package io.devlight.pharmacy.delivery.department.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.maps.MapView;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.pharmacy.delivery.department.R;

public final class FragmentDepartmentDeliveryMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnMapEnableAction;

  @NonNull
  public final ImageView btnMyLocationRoute;

  @NonNull
  public final FrameLayout flMapContainer;

  @NonNull
  public final LinearLayout llMapPlayServices;

  @NonNull
  public final MapView mvDepartmentMap;

  @NonNull
  public final RecyclerView rvMapDepartments;

  @NonNull
  public final TextView txtMapEnableDescription;

  /**
   * Declared as plain View, so bind accepts a view of any class under v_map_touch_delegate.
   */
  @NonNull
  public final View vMapTouchDelegate;

  private FragmentDepartmentDeliveryMapBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnMapEnableAction, @NonNull ImageView btnMyLocationRoute,
      @NonNull FrameLayout flMapContainer, @NonNull LinearLayout llMapPlayServices,
      @NonNull MapView mvDepartmentMap, @NonNull RecyclerView rvMapDepartments,
      @NonNull TextView txtMapEnableDescription, @NonNull View vMapTouchDelegate) {
    this.rootView = rootView;
    this.btnMapEnableAction = btnMapEnableAction;
    this.btnMyLocationRoute = btnMyLocationRoute;
    this.flMapContainer = flMapContainer;
    this.llMapPlayServices = llMapPlayServices;
    this.mvDepartmentMap = mvDepartmentMap;
    this.rvMapDepartments = rvMapDepartments;
    this.txtMapEnableDescription = txtMapEnableDescription;
    this.vMapTouchDelegate = vMapTouchDelegate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepartmentDeliveryMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepartmentDeliveryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's own FrameLayout root, not parent.
    View root = inflater.inflate(R.layout.fragment_department_delivery_map, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepartmentDeliveryMapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Any null lookup jumps past the return to the error code below, with id naming the view that
    // failed.
    missingId: {
      id = R.id.btn_map_enable_action;
      // findChildViewById is generic, so the declared type of the variable sets the cast; a view
      // with this id but another class fails with ClassCastException here.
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
      FrameLayout flMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMapContainer == null) {
        break missingId;
      }

      id = R.id.ll_map_play_services;
      LinearLayout llMapPlayServices = ViewBindings.findChildViewById(rootView, id);
      if (llMapPlayServices == null) {
        break missingId;
      }

      id = R.id.mv_department_map;
      MapView mvDepartmentMap = ViewBindings.findChildViewById(rootView, id);
      if (mvDepartmentMap == null) {
        break missingId;
      }

      id = R.id.rv_map_departments;
      RecyclerView rvMapDepartments = ViewBindings.findChildViewById(rootView, id);
      if (rvMapDepartments == null) {
        break missingId;
      }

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

      // The root is cast to FrameLayout only after all eight lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new FragmentDepartmentDeliveryMapBinding((FrameLayout) rootView, btnMapEnableAction,
          btnMyLocationRoute, flMapContainer, llMapPlayServices, mvDepartmentMap, rvMapDepartments,
          txtMapEnableDescription, vMapTouchDelegate);
    }
    // getResourceName turns the int id back into its package:id/name form, for example ending in
    // id/mv_department_map when the map view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
