/*
 * Wraps an inflated fragment_medicament_list layout, whose root is a LinearLayout, and exposes
 * twenty typed view fields: nineteen children found by id and one that is the root itself. Callers
 * obtain an instance through an inflate overload, which inflates and then delegates to bind, or
 * through bind on a view already inflated. bind looks up each child once and throws before
 * construction if any is absent, so a constructed instance has every field non-null. The fields
 * are final and set only in the private constructor, so the binding is a fixed snapshot of the
 * view tree taken at bind time.
 */
package io.devlight.pharmacy.medicament.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.pharmacy.medicament.list.R;

public final class FragmentMedicamentListBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the given view to LinearLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addToCartNotify;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnMedicamentListCart;

  @NonNull
  public final LoadingButton btnMedicamentListCartBuy;

  /**
   * Declared as CheckableFrameLayout, as is btnMedicamentListSort, so code using these two fields
   * works with that type's API and not a Button's.
   */
  @NonNull
  public final CheckableFrameLayout btnMedicamentListFilter;

  @NonNull
  public final ImageView btnMedicamentListSearchClear;

  @NonNull
  public final CheckableFrameLayout btnMedicamentListSort;

  /**
   * Not a child: bind fills it with the root view, so it refers to the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final LinearLayout fcvMedicamentList;

  @NonNull
  public final ImageView imgMedicamentListSearch;

  @NonNull
  public final LinearGradientView lgvMedicamentListSearch;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvMedicamentList;

  @NonNull
  public final RecyclerView rvMedicamentListFilter;

  /**
   * Pull-to-refresh container type from the SmartRefreshLayout library; bind only locates it and
   * configures nothing on it.
   */
  @NonNull
  public final SmartRefreshLayout srlMedicamentList;

  @NonNull
  public final TextView tvMedicamentListCartItemCount;

  /**
   * EditText here is the project's widget from the imported input package, not
   * android.widget.EditText, so its methods are the project class's.
   */
  @NonNull
  public final EditText txtMedicamentListSearch;

  @NonNull
  public final TextView txtMedicamentListToolbarTitle;

  @NonNull
  public final LinearLayout vgMedicamentListCartApplyCart;

  @NonNull
  public final LinearLayout vgMedicamentListSearchContainer;

  @NonNull
  public final LinearLayout vgMedicamentListToolbar;

  /**
   * Private, so instances come only from bind; the argument order must match the call there, as
   * several neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentMedicamentListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addToCartNotify, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnMedicamentListCart, @NonNull LoadingButton btnMedicamentListCartBuy,
      @NonNull CheckableFrameLayout btnMedicamentListFilter,
      @NonNull ImageView btnMedicamentListSearchClear,
      @NonNull CheckableFrameLayout btnMedicamentListSort, @NonNull LinearLayout fcvMedicamentList,
      @NonNull ImageView imgMedicamentListSearch,
      @NonNull LinearGradientView lgvMedicamentListSearch,
      @NonNull RefreshHeaderLayout refreshHeaderSearch, @NonNull RecyclerView rvMedicamentList,
      @NonNull RecyclerView rvMedicamentListFilter,
      @NonNull SmartRefreshLayout srlMedicamentList,
      @NonNull TextView tvMedicamentListCartItemCount, @NonNull EditText txtMedicamentListSearch,
      @NonNull TextView txtMedicamentListToolbarTitle,
      @NonNull LinearLayout vgMedicamentListCartApplyCart,
      @NonNull LinearLayout vgMedicamentListSearchContainer,
      @NonNull LinearLayout vgMedicamentListToolbar) {
    this.rootView = rootView;
    this.addToCartNotify = addToCartNotify;
    this.btnBack = btnBack;
    this.btnMedicamentListCart = btnMedicamentListCart;
    this.btnMedicamentListCartBuy = btnMedicamentListCartBuy;
    this.btnMedicamentListFilter = btnMedicamentListFilter;
    this.btnMedicamentListSearchClear = btnMedicamentListSearchClear;
    this.btnMedicamentListSort = btnMedicamentListSort;
    this.fcvMedicamentList = fcvMedicamentList;
    this.imgMedicamentListSearch = imgMedicamentListSearch;
    this.lgvMedicamentListSearch = lgvMedicamentListSearch;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvMedicamentList = rvMedicamentList;
    this.rvMedicamentListFilter = rvMedicamentListFilter;
    this.srlMedicamentList = srlMedicamentList;
    this.tvMedicamentListCartItemCount = tvMedicamentListCartItemCount;
    this.txtMedicamentListSearch = txtMedicamentListSearch;
    this.txtMedicamentListToolbarTitle = txtMedicamentListToolbarTitle;
    this.vgMedicamentListCartApplyCart = vgMedicamentListCartApplyCart;
    this.vgMedicamentListSearchContainer = vgMedicamentListSearchContainer;
    this.vgMedicamentListToolbar = vgMedicamentListToolbar;
  }

  /**
   * Returns the same LinearLayout given to bind, which is also the object held in
   * fcvMedicamentList.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes have no parent to
   * build layout params from.
   */
  @NonNull
  public static FragmentMedicamentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedicamentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching so inflate returns the layout root rather than the parent;
    // bind needs that root, and attaching is done by hand just after.
    View root = inflater.inflate(R.layout.fragment_medicament_list, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicamentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing
    // identifier; reaching the return means all nineteen child lookups succeeded.
    missingId: {
      // Lookups follow alphabetical order of id name and stop at the first miss, so only the first
      // absent view in that order is reported.
      id = R.id.add_to_cart_notify;
      LinearLayout addToCartNotify = ViewBindings.findChildViewById(rootView, id);
      if (addToCartNotify == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_medicament_list_cart;
      LinearLayout btnMedicamentListCart = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentListCart == null) {
        break missingId;
      }

      id = R.id.btn_medicament_list_cart_buy;
      LoadingButton btnMedicamentListCartBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentListCartBuy == null) {
        break missingId;
      }

      id = R.id.btn_medicament_list_filter;
      CheckableFrameLayout btnMedicamentListFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentListFilter == null) {
        break missingId;
      }

      id = R.id.btn_medicament_list_search_clear;
      ImageView btnMedicamentListSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentListSearchClear == null) {
        break missingId;
      }

      id = R.id.btn_medicament_list_sort;
      CheckableFrameLayout btnMedicamentListSort = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentListSort == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is reused for this field, and no id is
      // assigned, so a failure can never report this view.
      LinearLayout fcvMedicamentList = (LinearLayout) rootView;

      id = R.id.img_medicament_list_search;
      ImageView imgMedicamentListSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgMedicamentListSearch == null) {
        break missingId;
      }

      id = R.id.lgv_medicament_list_search;
      LinearGradientView lgvMedicamentListSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvMedicamentListSearch == null) {
        break missingId;
      }

      id = R.id.refresh_header_search;
      RefreshHeaderLayout refreshHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderSearch == null) {
        break missingId;
      }

      id = R.id.rv_medicament_list;
      RecyclerView rvMedicamentList = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicamentList == null) {
        break missingId;
      }

      id = R.id.rv_medicament_list_filter;
      RecyclerView rvMedicamentListFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicamentListFilter == null) {
        break missingId;
      }

      id = R.id.srl_medicament_list;
      SmartRefreshLayout srlMedicamentList = ViewBindings.findChildViewById(rootView, id);
      if (srlMedicamentList == null) {
        break missingId;
      }

      id = R.id.tv_medicament_list_cart_item_count;
      TextView tvMedicamentListCartItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicamentListCartItemCount == null) {
        break missingId;
      }

      id = R.id.txt_medicament_list_search;
      EditText txtMedicamentListSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentListSearch == null) {
        break missingId;
      }

      id = R.id.txt_medicament_list_toolbar_title;
      TextView txtMedicamentListToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentListToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vg_medicament_list_cart_apply_cart;
      LinearLayout vgMedicamentListCartApplyCart = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentListCartApplyCart == null) {
        break missingId;
      }

      id = R.id.vg_medicament_list_search_container;
      LinearLayout vgMedicamentListSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentListSearchContainer == null) {
        break missingId;
      }

      id = R.id.vg_medicament_list_toolbar;
      LinearLayout vgMedicamentListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentListToolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as fcvMedicamentList, after being cast
      // to LinearLayout.
      return new FragmentMedicamentListBinding((LinearLayout) rootView, addToCartNotify, btnBack,
          btnMedicamentListCart, btnMedicamentListCartBuy, btnMedicamentListFilter,
          btnMedicamentListSearchClear, btnMedicamentListSort, fcvMedicamentList,
          imgMedicamentListSearch, lgvMedicamentListSearch, refreshHeaderSearch,
          rvMedicamentList, rvMedicamentListFilter, srlMedicamentList,
          tvMedicamentListCartItemCount, txtMedicamentListSearch, txtMedicamentListToolbarTitle,
          vgMedicamentListCartApplyCart, vgMedicamentListSearchContainer,
          vgMedicamentListToolbar);
    }
    // Example: if rv_medicament_list were absent, the eleven lookups before it pass, id stays at
    // that identifier, and the exception message ends with its full resource name in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
