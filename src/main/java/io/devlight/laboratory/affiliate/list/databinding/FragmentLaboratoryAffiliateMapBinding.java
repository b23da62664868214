/*
 * Gives typed access to R.layout.fragment_laboratory_affiliate_map, whose FrameLayout root holds
 * eight required children: a LoadingButton, a MapView, a RecyclerView, a TextView, an EmptyView, a
 * LinearLayout, a plain View and an inner FrameLayout. inflate creates the tree and hands its root
 * to bind. bind fetches the children one by one in a fixed order and either returns a binding
 * holding all eight or throws a NullPointerException naming the first id it cannot find. The
 * binding only stores the views, so any setup they need is left to the code that holds it.
 */
package io.devlight.laboratory.affiliate.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.maps.MapView;

import io.devlight.core.platform.widget.custom.EmptyView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.laboratory.affiliate.list.R;

public final class FragmentLaboratoryAffiliateMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnLaboratoryAffiliateMapEnableAction;

  /**
   * The binding only stores this map view and makes no calls on it.
   */
  @NonNull
  public final MapView mvLaboratoryAffiliateMap;

  @NonNull
  public final RecyclerView rvLaboratoryAffiliateMap;

  @NonNull
  public final TextView txtLaboratoryAffiliateMapEnableDescription;

  @NonNull
  public final EmptyView vLaboratoryAffiliateMapEmpty;

  @NonNull
  public final LinearLayout vLaboratoryAffiliateMapPlayServices;

  /**
   * Typed only as View, so any view class under v_map_touch_delegate is accepted.
   */
  @NonNull
  public final View vMapTouchDelegate;

  /**
   * An inner FrameLayout found by id, kept in its own field apart from the root FrameLayout that
   * getRoot() returns.
   */
  @NonNull
  public final FrameLayout vgLaboratoryAffiliateMap;

  private FragmentLaboratoryAffiliateMapBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnLaboratoryAffiliateMapEnableAction,
      @NonNull MapView mvLaboratoryAffiliateMap, @NonNull RecyclerView rvLaboratoryAffiliateMap,
      @NonNull TextView txtLaboratoryAffiliateMapEnableDescription,
      @NonNull EmptyView vLaboratoryAffiliateMapEmpty,
      @NonNull LinearLayout vLaboratoryAffiliateMapPlayServices, @NonNull View vMapTouchDelegate,
      @NonNull FrameLayout vgLaboratoryAffiliateMap) {
    this.rootView = rootView;
    this.btnLaboratoryAffiliateMapEnableAction = btnLaboratoryAffiliateMapEnableAction;
    this.mvLaboratoryAffiliateMap = mvLaboratoryAffiliateMap;
    this.rvLaboratoryAffiliateMap = rvLaboratoryAffiliateMap;
    this.txtLaboratoryAffiliateMapEnableDescription = txtLaboratoryAffiliateMapEnableDescription;
    this.vLaboratoryAffiliateMapEmpty = vLaboratoryAffiliateMapEmpty;
    this.vLaboratoryAffiliateMapPlayServices = vLaboratoryAffiliateMapPlayServices;
    this.vMapTouchDelegate = vMapTouchDelegate;
    this.vgLaboratoryAffiliateMap = vgLaboratoryAffiliateMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryAffiliateMapBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryAffiliateMapBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, which is what bind
    // needs; parent, when given, still shapes the root's layout params, and attaching happens by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_laboratory_affiliate_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryAffiliateMapBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // The eight lookups run in field order, from the button to vg_laboratory_affiliate_map, and
      // the first null skips the rest. For example, if only the MapView and the EmptyView are
      // missing, the button passes, the MapView lookup breaks out, and the message names
      // mv_laboratory_affiliate_map, not the EmptyView's id.
      id = R.id.btn_laboratory_affiliate_map_enable_action;
      // findChildViewById is generic, so its result is assigned as a LoadingButton with no written
      // cast; a view of another class under this id throws ClassCastException at this assignment.
      LoadingButton btnLaboratoryAffiliateMapEnableAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryAffiliateMapEnableAction == null) {
        break missingId;
      }

      id = R.id.mv_laboratory_affiliate_map;
      MapView mvLaboratoryAffiliateMap = ViewBindings.findChildViewById(rootView, id);
      if (mvLaboratoryAffiliateMap == null) {
        break missingId;
      }

      id = R.id.rv_laboratory_affiliate_map;
      RecyclerView rvLaboratoryAffiliateMap = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryAffiliateMap == null) {
        break missingId;
      }

      id = R.id.txt_laboratory_affiliate_map_enable_description;
      TextView txtLaboratoryAffiliateMapEnableDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtLaboratoryAffiliateMapEnableDescription == null) {
        break missingId;
      }

      id = R.id.v_laboratory_affiliate_map_empty;
      EmptyView vLaboratoryAffiliateMapEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vLaboratoryAffiliateMapEmpty == null) {
        break missingId;
      }

      id = R.id.v_laboratory_affiliate_map_play_services;
      LinearLayout vLaboratoryAffiliateMapPlayServices = ViewBindings.findChildViewById(rootView, id);
      if (vLaboratoryAffiliateMapPlayServices == null) {
        break missingId;
      }

      id = R.id.v_map_touch_delegate;
      // Any view class satisfies this lookup, since the field is typed only as View; only its
      // absence stops bind.
      View vMapTouchDelegate = ViewBindings.findChildViewById(rootView, id);
      if (vMapTouchDelegate == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_affiliate_map;
      FrameLayout vgLaboratoryAffiliateMap = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryAffiliateMap == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view; the root cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new FragmentLaboratoryAffiliateMapBinding((FrameLayout) rootView,
          btnLaboratoryAffiliateMapEnableAction, mvLaboratoryAffiliateMap,
          rvLaboratoryAffiliateMap, txtLaboratoryAffiliateMapEnableDescription,
          vLaboratoryAffiliateMapEmpty, vLaboratoryAffiliateMapPlayServices, vMapTouchDelegate,
          vgLaboratoryAffiliateMap);
    }
    // id still holds the id whose lookup broke out, so getResourceName turns it into a readable
    // "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
