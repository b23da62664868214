/*
 * Binds the fragment_search_address_list layout, a LinearLayout root with twelve required
 * children: a custom EditText, two ImageViews, an EmptyView, a RecyclerView, a SmartRefreshLayout,
 * a RefreshHeaderLayout, a NestedScrollView, a LinearGradientView, a TextView and two containers.
 * inflate builds the tree, and bind finds every child by id before the private constructor stores
 * them, so a returned binding never holds a null view. The fields only expose views; nothing here
 * fills the list or wires up refreshing.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.EmptyView;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.feature.searchaddress.R;

public final class FragmentSearchAddressListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSearchAddressClear;

  /**
   * This is the core widget class io.devlight.core.platform.widget.custom.input.EditText, not
   * android.widget.EditText. A layout that puts the platform class under this id fails the
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final EditText etxtSearchAddress;

  @NonNull
  public final EmptyView evList;

  @NonNull
  public final FrameLayout flSearchContainer;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearGradientView lgvSearchAddress;

  @NonNull
  public final NestedScrollView nsvSelectDateAddress;

  /**
   * Lookups reach any depth below the root's children, so a view nested inside another child is
   * still found by its id.
   */
  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * SmartRefreshLayout comes from an external refresh library. This binding only finds it by id
   * and configures nothing.
   */
  @NonNull
  public final SmartRefreshLayout srlSearch;

  @NonNull
  public final TextView txtMarkOnTheMap;

  /**
   * Shares the LinearLayout type with the root but is a separate child resolved by its own id.
   */
  @NonNull
  public final LinearLayout vgSearchContainer;

  private FragmentSearchAddressListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSearchAddressClear, @NonNull EditText etxtSearchAddress,
      @NonNull EmptyView evList, @NonNull FrameLayout flSearchContainer,
      @NonNull ImageView imgSearch, @NonNull LinearGradientView lgvSearchAddress,
      @NonNull NestedScrollView nsvSelectDateAddress,
      @NonNull RefreshHeaderLayout refreshHeaderSearch, @NonNull RecyclerView rvSearch,
      @NonNull SmartRefreshLayout srlSearch, @NonNull TextView txtMarkOnTheMap,
      @NonNull LinearLayout vgSearchContainer) {
    this.rootView = rootView;
    this.btnSearchAddressClear = btnSearchAddressClear;
    this.etxtSearchAddress = etxtSearchAddress;
    this.evList = evList;
    this.flSearchContainer = flSearchContainer;
    this.imgSearch = imgSearch;
    this.lgvSearchAddress = lgvSearchAddress;
    this.nsvSelectDateAddress = nsvSelectDateAddress;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvSearch = rvSearch;
    this.srlSearch = srlSearch;
    this.txtMarkOnTheMap = txtMarkOnTheMap;
    this.vgSearchContainer = vgSearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached, so the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take its layout params from parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAddressListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Twelve lookups run in alphabetical order of id names, with btn_search_address_clear first
    // and vg_search_container last. A break leaves id on the failing one.
    missingId: {
      id = R.id.btn_search_address_clear;
      ImageView btnSearchAddressClear = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchAddressClear == null) {
        break missingId;
      }

      id = R.id.etxt_search_address;
      EditText etxtSearchAddress = ViewBindings.findChildViewById(rootView, id);
      if (etxtSearchAddress == null) {
        break missingId;
      }

      id = R.id.ev_list;
      EmptyView evList = ViewBindings.findChildViewById(rootView, id);
      if (evList == null) {
        break missingId;
      }

      id = R.id.fl_search_container;
      FrameLayout flSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSearchContainer == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.lgv_search_address;
      LinearGradientView lgvSearchAddress = ViewBindings.findChildViewById(rootView, id);
      if (lgvSearchAddress == null) {
        break missingId;
      }

      id = R.id.nsv_select_date_address;
      NestedScrollView nsvSelectDateAddress = ViewBindings.findChildViewById(rootView, id);
      if (nsvSelectDateAddress == null) {
        break missingId;
      }

      id = R.id.refresh_header_search;
      RefreshHeaderLayout refreshHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderSearch == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.srl_search;
      SmartRefreshLayout srlSearch = ViewBindings.findChildViewById(rootView, id);
      if (srlSearch == null) {
        break missingId;
      }

      id = R.id.txt_mark_on_the_map;
      TextView txtMarkOnTheMap = ViewBindings.findChildViewById(rootView, id);
      if (txtMarkOnTheMap == null) {
        break missingId;
      }

      // This is the last check. Only when it passes does every field have a non-null view to hand
      // to the constructor.
      id = R.id.vg_search_container;
      LinearLayout vgSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgSearchContainer == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout, matching the return type
      // of getRoot.
      return new FragmentSearchAddressListBinding((LinearLayout) rootView, btnSearchAddressClear,
          etxtSearchAddress, evList, flSearchContainer, imgSearch, lgvSearchAddress,
          nsvSelectDateAddress, refreshHeaderSearch, rvSearch, srlSearch, txtMarkOnTheMap,
          vgSearchContainer);
    }
    // For example, if every id up to rv_search resolves but srl_search does not, id is
    // R.id.srl_search and the message ends with id/srl_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
