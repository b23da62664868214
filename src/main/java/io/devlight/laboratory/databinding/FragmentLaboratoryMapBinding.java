/*
 * Binds the laboratory map screen layout to typed fields under a FrameLayout root. These are a
 * MapView, a RecyclerView, an EmptyView, a LinearLayout block, a description text with a loading
 * action button, a plain View and an inner FrameLayout. The inflate overloads build the tree and
 * pass it to bind. bind looks up all eight children in field order and calls the private
 * constructor only when each one is present. A failed lookup throws a NullPointerException
 * carrying the resource name of the first missing id.
 */
package io.devlight.laboratory.databinding;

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
import io.devlight.laboratory.R;

public final class FragmentLaboratoryMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnLaboratoryMapEnableAction;

  /**
   * A MapView from the imported maps library; the binding only holds it and forwards nothing, so
   * any lifecycle calls the map needs must come from the code holding the binding.
   */
  @NonNull
  public final MapView mvLaboratoryMap;

  @NonNull
  public final RecyclerView rvLaboratoryMap;

  @NonNull
  public final TextView txtLaboratoryMapEnableDescription;

  @NonNull
  public final EmptyView vLaboratoryMapLaboratoryEmpty;

  @NonNull
  public final LinearLayout vLaboratoryMapPlayServices;

  /**
   * Typed as a plain View, so any view with this id satisfies bind; callers that need a subtype
   * must cast it themselves.
   */
  @NonNull
  public final View vMapTouchDelegate;

  /**
   * A FrameLayout found by id beneath the root, so it is a different object from rootView even
   * though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout vgLaboratoryMap;

  private FragmentLaboratoryMapBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnLaboratoryMapEnableAction, @NonNull MapView mvLaboratoryMap,
      @NonNull RecyclerView rvLaboratoryMap,
      @NonNull TextView txtLaboratoryMapEnableDescription,
      @NonNull EmptyView vLaboratoryMapLaboratoryEmpty,
      @NonNull LinearLayout vLaboratoryMapPlayServices, @NonNull View vMapTouchDelegate,
      @NonNull FrameLayout vgLaboratoryMap) {
    this.rootView = rootView;
    this.btnLaboratoryMapEnableAction = btnLaboratoryMapEnableAction;
    this.mvLaboratoryMap = mvLaboratoryMap;
    this.rvLaboratoryMap = rvLaboratoryMap;
    this.txtLaboratoryMapEnableDescription = txtLaboratoryMapEnableDescription;
    this.vLaboratoryMapLaboratoryEmpty = vLaboratoryMapLaboratoryEmpty;
    this.vLaboratoryMapPlayServices = vLaboratoryMapPlayServices;
    this.vMapTouchDelegate = vMapTouchDelegate;
    this.vgLaboratoryMap = vgLaboratoryMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new FrameLayout root that bind casts; until the
    // flag below adds the view, the parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_laboratory_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters only for the error: the action button is checked first, so when several
      // views are missing the message names it.
      id = R.id.btn_laboratory_map_enable_action;
      LoadingButton btnLaboratoryMapEnableAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryMapEnableAction == null) {
        break missingId;
      }

      id = R.id.mv_laboratory_map;
      MapView mvLaboratoryMap = ViewBindings.findChildViewById(rootView, id);
      if (mvLaboratoryMap == null) {
        break missingId;
      }

      id = R.id.rv_laboratory_map;
      RecyclerView rvLaboratoryMap = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryMap == null) {
        break missingId;
      }

      id = R.id.txt_laboratory_map_enable_description;
      TextView txtLaboratoryMapEnableDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtLaboratoryMapEnableDescription == null) {
        break missingId;
      }

      id = R.id.v_laboratory_map_laboratory_empty;
      EmptyView vLaboratoryMapLaboratoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vLaboratoryMapLaboratoryEmpty == null) {
        break missingId;
      }

      id = R.id.v_laboratory_map_play_services;
      LinearLayout vLaboratoryMapPlayServices = ViewBindings.findChildViewById(rootView, id);
      if (vLaboratoryMapPlayServices == null) {
        break missingId;
      }

      id = R.id.v_map_touch_delegate;
      View vMapTouchDelegate = ViewBindings.findChildViewById(rootView, id);
      if (vMapTouchDelegate == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_map;
      FrameLayout vgLaboratoryMap = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryMap == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type shows up as ClassCastException only after
      // all eight lookups have succeeded.
      return new FragmentLaboratoryMapBinding((FrameLayout) rootView, btnLaboratoryMapEnableAction,
          mvLaboratoryMap, rvLaboratoryMap, txtLaboratoryMapEnableDescription,
          vLaboratoryMapLaboratoryEmpty, vLaboratoryMapPlayServices, vMapTouchDelegate,
          vgLaboratoryMap);
    }
    // getResourceName turns the id from the failed step into a full resource name for the message,
    // for example the map view's name when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
