/*
 * Holds typed references to the views of the fragment_search_address_map layout so calling code
 * can reach them without its own lookups. A caller either inflates the layout through one of the
 * two inflate overloads, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up each of the twelve required children by id and builds the immutable instance
 * only when every one is present. The root itself must be a FrameLayout. The instance holds the
 * same view objects it was given, so it reflects exactly the hierarchy it was bound to.
 */
package io.devlight.feature.searchaddress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.maps.MapView;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.feature.searchaddress.R;

public final class FragmentSearchAddressMapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnMyLocationRoute;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout helper rather than a container: changing its visibility applies to the
   * views it references.
   */
  @NonNull
  public final Group groupSaveAddress;

  @NonNull
  public final AppCompatImageView ivSearchAddressLocationPin;

  @NonNull
  public final ImageView ivSearchAddressMapPharmacy;

  @NonNull
  public final LoadingButton lbSearchAddressMapConfirm;

  /**
   * Holding this reference does not start the map; the host still has to forward its lifecycle
   * calls to the MapView.
   */
  @NonNull
  public final MapView mvMap;

  @NonNull
  public final SwitchCompat swSearchAddressMapSaveAddress;

  @NonNull
  public final TextView tvSearchAddressMapAddress;

  @NonNull
  public final TextView tvSwitcherName;

  @NonNull
  public final CardView vgSearchAddressMapAddressContainer;

  /**
   * Private, so bind is the only way to create an instance, and every field is therefore non-null.
   */
  private FragmentSearchAddressMapBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnMyLocationRoute, @NonNull ConstraintLayout clContainer,
      @NonNull View divider, @NonNull Group groupSaveAddress,
      @NonNull AppCompatImageView ivSearchAddressLocationPin,
      @NonNull ImageView ivSearchAddressMapPharmacy,
      @NonNull LoadingButton lbSearchAddressMapConfirm, @NonNull MapView mvMap,
      @NonNull SwitchCompat swSearchAddressMapSaveAddress,
      @NonNull TextView tvSearchAddressMapAddress, @NonNull TextView tvSwitcherName,
      @NonNull CardView vgSearchAddressMapAddressContainer) {
    this.rootView = rootView;
    this.btnMyLocationRoute = btnMyLocationRoute;
    this.clContainer = clContainer;
    this.divider = divider;
    this.groupSaveAddress = groupSaveAddress;
    this.ivSearchAddressLocationPin = ivSearchAddressLocationPin;
    this.ivSearchAddressMapPharmacy = ivSearchAddressMapPharmacy;
    this.lbSearchAddressMapConfirm = lbSearchAddressMapConfirm;
    this.mvMap = mvMap;
    this.swSearchAddressMapSaveAddress = swSearchAddressMapSaveAddress;
    this.tvSearchAddressMapAddress = tvSearchAddressMapAddress;
    this.tvSwitcherName = tvSwitcherName;
    this.vgSearchAddressMapAddressContainer = vgSearchAddressMapAddressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAddressMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAddressMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent while
    // still returning the layout's own root. Passing true would return parent instead, and bind
    // would then treat parent as the root.
    View root = inflater.inflate(R.layout.fragment_search_address_map, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, but bind only reads ids and types, so the result is the
      // same either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAddressMapBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Any missing child breaks out of this block to the error path below; the block itself can
    // only end in the return.
    missingId: {
      id = R.id.btn_my_location_route;
      LinearLayout btnMyLocationRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocationRoute == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_save_address;
      Group groupSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupSaveAddress == null) {
        break missingId;
      }

      id = R.id.iv_search_address_location_pin;
      AppCompatImageView ivSearchAddressLocationPin = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchAddressLocationPin == null) {
        break missingId;
      }

      id = R.id.iv_search_address_map_pharmacy;
      ImageView ivSearchAddressMapPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchAddressMapPharmacy == null) {
        break missingId;
      }

      id = R.id.lb_search_address_map_confirm;
      LoadingButton lbSearchAddressMapConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lbSearchAddressMapConfirm == null) {
        break missingId;
      }

      id = R.id.mv_map;
      MapView mvMap = ViewBindings.findChildViewById(rootView, id);
      if (mvMap == null) {
        break missingId;
      }

      id = R.id.sw_search_address_map_save_address;
      SwitchCompat swSearchAddressMapSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (swSearchAddressMapSaveAddress == null) {
        break missingId;
      }

      id = R.id.tv_search_address_map_address;
      TextView tvSearchAddressMapAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAddressMapAddress == null) {
        break missingId;
      }

      id = R.id.tv_switcher_name;
      TextView tvSwitcherName = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitcherName == null) {
        break missingId;
      }

      id = R.id.vg_search_address_map_address_container;
      CardView vgSearchAddressMapAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgSearchAddressMapAddressContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentSearchAddressMapBinding((FrameLayout) rootView, btnMyLocationRoute,
          clContainer, divider, groupSaveAddress, ivSearchAddressLocationPin,
          ivSearchAddressMapPharmacy, lbSearchAddressMapConfirm, mvMap, swSearchAddressMapSaveAddress,
          tvSearchAddressMapAddress, tvSwitcherName, vgSearchAddressMapAddressContainer);
    }
    // getResourceName gives a name of the form package:id/entry, so if the map view is missing the
    // message ends in id/mv_map.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view, in the order checked above, is reported, even when several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
