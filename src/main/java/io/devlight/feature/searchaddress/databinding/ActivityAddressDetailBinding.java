/*
 * Binds the activity_address_detail layout, a FrameLayout root holding ten required children: a
 * LoadingButton, a CollapsingAppBarLayout, four InputLayout fields, a LinearGradientView, a
 * NestedScrollView and two containers. inflate builds the tree and passes its root to bind, which
 * finds every child by id before the private constructor stores them. Callers receive either a
 * binding whose fields are all non-null or a NullPointerException naming the first absent id.
 */
package io.devlight.feature.searchaddress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.feature.searchaddress.R;

public final class ActivityAddressDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnSelectAddress;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final FrameLayout fmContainer;

  /**
   * The four InputLayout fields share one type, so a layout that swaps their ids still binds but
   * puts each view under the wrong field.
   */
  @NonNull
  public final InputLayout ilAddress;

  @NonNull
  public final InputLayout ilAddressApartment;

  @NonNull
  public final InputLayout ilAddressBuilding;

  @NonNull
  public final InputLayout ilAddressFloor;

  /**
   * ActivitySearchAddressBinding resolves the same R.id.lgv. Each binding searches only below its
   * own root, so the two never see each other's view.
   */
  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final LinearLayout llInnerContainer;

  @NonNull
  public final NestedScrollView nsvAddressDetail;

  private ActivityAddressDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnSelectAddress,
      @NonNull CollapsingAppBarLayout collapsingAppBar, @NonNull FrameLayout fmContainer,
      @NonNull InputLayout ilAddress, @NonNull InputLayout ilAddressApartment,
      @NonNull InputLayout ilAddressBuilding, @NonNull InputLayout ilAddressFloor,
      @NonNull LinearGradientView lgv, @NonNull LinearLayout llInnerContainer,
      @NonNull NestedScrollView nsvAddressDetail) {
    this.rootView = rootView;
    this.btnSelectAddress = btnSelectAddress;
    this.collapsingAppBar = collapsingAppBar;
    this.fmContainer = fmContainer;
    this.ilAddress = ilAddress;
    this.ilAddressApartment = ilAddressApartment;
    this.ilAddressBuilding = ilAddressBuilding;
    this.ilAddressFloor = ilAddressFloor;
    this.lgv = lgv;
    this.llInnerContainer = llInnerContainer;
    this.nsvAddressDetail = nsvAddressDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached. The
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_address_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Ten lookups run in alphabetical order of id names, and a break at any one leaves id set to
    // that id for the message below.
    missingId: {
      id = R.id.btn_select_address;
      LoadingButton btnSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAddress == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.fm_container;
      FrameLayout fmContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmContainer == null) {
        break missingId;
      }

      // il_address is checked before il_address_apartment because it sorts first, so if both are
      // absent, only il_address is reported.
      id = R.id.il_address;
      InputLayout ilAddress = ViewBindings.findChildViewById(rootView, id);
      if (ilAddress == null) {
        break missingId;
      }

      id = R.id.il_address_apartment;
      InputLayout ilAddressApartment = ViewBindings.findChildViewById(rootView, id);
      if (ilAddressApartment == null) {
        break missingId;
      }

      id = R.id.il_address_building;
      InputLayout ilAddressBuilding = ViewBindings.findChildViewById(rootView, id);
      if (ilAddressBuilding == null) {
        break missingId;
      }

      id = R.id.il_address_floor;
      InputLayout ilAddressFloor = ViewBindings.findChildViewById(rootView, id);
      if (ilAddressFloor == null) {
        break missingId;
      }

      id = R.id.lgv;
      // findChildViewById returns its generic type unchecked, so a view of another class under
      // this id fails the assignment with a ClassCastException.
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.ll_inner_container;
      LinearLayout llInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInnerContainer == null) {
        break missingId;
      }

      id = R.id.nsv_address_detail;
      NestedScrollView nsvAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsvAddressDetail == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout, matching the return type of
      // getRoot.
      return new ActivityAddressDetailBinding((FrameLayout) rootView, btnSelectAddress,
          collapsingAppBar, fmContainer, ilAddress, ilAddressApartment, ilAddressBuilding,
          ilAddressFloor, lgv, llInnerContainer, nsvAddressDetail);
    }
    // For example, if every id up to il_address_floor resolves but lgv does not, id is R.id.lgv
    // and the message ends with id/lgv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
