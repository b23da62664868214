/*
 * Holds typed references to the views of the pharmacy order list screen, whose root is a
 * FrameLayout. inflate builds the tree and delegates to bind. bind looks up eight views in a fixed
 * order beneath the root and returns the binding only when all of them are found. The first
 * missing view stops the search and is reported by its resource name in a NullPointerException.
 */
package io.devlight.order.pharmacy.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.order.pharmacy.list.R;

public final class FragmentPharmacyOrderListBinding implements ViewBinding {
  /**
   * Final and private, reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnPharmacyOrderListAuth;

  @NonNull
  public final LoadingButton btnPharmacyOrderListCatalog;

  @NonNull
  public final LinearGradientView lgv;

  /**
   * The refresh header and the SmartRefreshLayout are separate views, and bind requires both under
   * the root.
   */
  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvPharmacyOrderList;

  @NonNull
  public final RecyclerView rvPharmacyOrderListFilter;

  @NonNull
  public final SmartRefreshLayout srlPharmacyOrderList;

  @NonNull
  public final ViewSwitcher vsPharmacyOrderList;

  private FragmentPharmacyOrderListBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnPharmacyOrderListAuth,
      @NonNull LoadingButton btnPharmacyOrderListCatalog, @NonNull LinearGradientView lgv,
      @NonNull RefreshHeaderLayout refreshHeaderSearch, @NonNull RecyclerView rvPharmacyOrderList,
      @NonNull RecyclerView rvPharmacyOrderListFilter,
      @NonNull SmartRefreshLayout srlPharmacyOrderList, @NonNull ViewSwitcher vsPharmacyOrderList) {
    this.rootView = rootView;
    this.btnPharmacyOrderListAuth = btnPharmacyOrderListAuth;
    this.btnPharmacyOrderListCatalog = btnPharmacyOrderListCatalog;
    this.lgv = lgv;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvPharmacyOrderList = rvPharmacyOrderList;
    this.rvPharmacyOrderListFilter = rvPharmacyOrderListFilter;
    this.srlPharmacyOrderList = srlPharmacyOrderList;
    this.vsPharmacyOrderList = vsPharmacyOrderList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPharmacyOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPharmacyOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true, the root is added by
    // hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pharmacy_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPharmacyOrderListBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order. For example, if both buttons exist but lgv does not, id
      // still holds R.id.lgv at the break, and that name is the one reported.
      id = R.id.btn_pharmacy_order_list_auth;
      LoadingButton btnPharmacyOrderListAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderListAuth == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_list_catalog;
      LoadingButton btnPharmacyOrderListCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderListCatalog == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.refresh_header_search;
      RefreshHeaderLayout refreshHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderSearch == null) {
        break missingId;
      }

      id = R.id.rv_pharmacy_order_list;
      RecyclerView rvPharmacyOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvPharmacyOrderList == null) {
        break missingId;
      }

      id = R.id.rv_pharmacy_order_list_filter;
      RecyclerView rvPharmacyOrderListFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvPharmacyOrderListFilter == null) {
        break missingId;
      }

      id = R.id.srl_pharmacy_order_list;
      // Unlike the detail list layout, the refresh layout here is a child, so it is found by id
      // rather than cast from the root.
      SmartRefreshLayout srlPharmacyOrderList = ViewBindings.findChildViewById(rootView, id);
      if (srlPharmacyOrderList == null) {
        break missingId;
      }

      id = R.id.vs_pharmacy_order_list;
      ViewSwitcher vsPharmacyOrderList = ViewBindings.findChildViewById(rootView, id);
      if (vsPharmacyOrderList == null) {
        break missingId;
      }

      // The root cast expects a FrameLayout; any other root type throws ClassCastException, and
      // only after all eight lookups have succeeded.
      return new FragmentPharmacyOrderListBinding((FrameLayout) rootView,
          btnPharmacyOrderListAuth, btnPharmacyOrderListCatalog, lgv, refreshHeaderSearch,
          rvPharmacyOrderList, rvPharmacyOrderListFilter, srlPharmacyOrderList, vsPharmacyOrderList);
    }
    // Reached only through a break, so id is the id of the view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
