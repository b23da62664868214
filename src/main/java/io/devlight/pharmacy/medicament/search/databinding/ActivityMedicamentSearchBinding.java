/*
 * Wraps the inflated medicament search screen so callers reach its eleven named child views as
 * typed fields instead of repeated lookups. Callers either use an inflate overload, which inflates
 * the layout and passes the new view to bind, or call bind on a view they already have. bind looks
 * up every child by resource ID. Only when all of them are present does it build the object
 * through the private constructor; otherwise it throws, naming the first missing ID. All fields
 * are final and set once, so a binding stays tied to the single view tree it was built from.
 */
package io.devlight.pharmacy.medicament.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.pharmacy.medicament.search.R;

public final class ActivityMedicamentSearchBinding implements ViewBinding {
  /**
   * Root of the layout, typed as LinearLayout because bind casts the view it receives to that
   * type; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton btnMedicamentSearchCartBuy;

  @NonNull
  public final ImageView btnMedicamentSearchClear;

  @NonNull
  public final EditText etxtMedicamentSearch;

  @NonNull
  public final ImageView imgMedicamentSearch;

  @NonNull
  public final LinearGradientView lgvMedicamentSearch;

  @NonNull
  public final RecyclerView rvMedicamentSearch;

  @NonNull
  public final SmartRefreshLayout srlMedicamentSearch;

  @NonNull
  public final FrameLayout vgMedicamentSearch;

  @NonNull
  public final LinearLayout vgMedicamentSearchCartApplyCart;

  @NonNull
  public final LinearLayout vgMedicamentSearchContainer;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found and is non-null.
   */
  private ActivityMedicamentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull LoadingButton btnMedicamentSearchCartBuy,
      @NonNull ImageView btnMedicamentSearchClear, @NonNull EditText etxtMedicamentSearch,
      @NonNull ImageView imgMedicamentSearch, @NonNull LinearGradientView lgvMedicamentSearch,
      @NonNull RecyclerView rvMedicamentSearch, @NonNull SmartRefreshLayout srlMedicamentSearch,
      @NonNull FrameLayout vgMedicamentSearch,
      @NonNull LinearLayout vgMedicamentSearchCartApplyCart,
      @NonNull LinearLayout vgMedicamentSearchContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMedicamentSearchCartBuy = btnMedicamentSearchCartBuy;
    this.btnMedicamentSearchClear = btnMedicamentSearchClear;
    this.etxtMedicamentSearch = etxtMedicamentSearch;
    this.imgMedicamentSearch = imgMedicamentSearch;
    this.lgvMedicamentSearch = lgvMedicamentSearch;
    this.rvMedicamentSearch = rvMedicamentSearch;
    this.srlMedicamentSearch = srlMedicamentSearch;
    this.vgMedicamentSearch = vgMedicamentSearch;
    this.vgMedicamentSearchCartApplyCart = vgMedicamentSearchCartApplyCart;
    this.vgMedicamentSearchContainer = vgMedicamentSearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is detached and the caller
   * must add it to a view hierarchy itself.
   */
  @NonNull
  public static ActivityMedicamentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedicamentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still lets the inflater create layout
    // params for the root, and any attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.activity_medicament_search, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an existing view tree; the lookups only find views below rootView, and the result
   * holds a reference to each one.
   */
  @NonNull
  public static ActivityMedicamentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the exact ID
    // that was missing. Example: if btn_back is found but btn_medicament_search_cart_buy is not,
    // the block exits with id set to the second ID, and the remaining lookups never run.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_medicament_search_cart_buy;
      LoadingButton btnMedicamentSearchCartBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentSearchCartBuy == null) {
        break missingId;
      }

      id = R.id.btn_medicament_search_clear;
      ImageView btnMedicamentSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentSearchClear == null) {
        break missingId;
      }

      id = R.id.etxt_medicament_search;
      EditText etxtMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtMedicamentSearch == null) {
        break missingId;
      }

      id = R.id.img_medicament_search;
      ImageView imgMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgMedicamentSearch == null) {
        break missingId;
      }

      id = R.id.lgv_medicament_search;
      LinearGradientView lgvMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvMedicamentSearch == null) {
        break missingId;
      }

      id = R.id.rv_medicament_search;
      RecyclerView rvMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicamentSearch == null) {
        break missingId;
      }

      id = R.id.srl_medicament_search;
      SmartRefreshLayout srlMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (srlMedicamentSearch == null) {
        break missingId;
      }

      id = R.id.vg_medicament_search;
      FrameLayout vgMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentSearch == null) {
        break missingId;
      }

      id = R.id.vg_medicament_search_cart_apply_cart;
      LinearLayout vgMedicamentSearchCartApplyCart = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentSearchCartApplyCart == null) {
        break missingId;
      }

      id = R.id.vg_medicament_search_container;
      LinearLayout vgMedicamentSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentSearchContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type throws
      // ClassCastException here even though every child was found.
      return new ActivityMedicamentSearchBinding((LinearLayout) rootView, btnBack,
          btnMedicamentSearchCartBuy, btnMedicamentSearchClear, etxtMedicamentSearch,
          imgMedicamentSearch, lgvMedicamentSearch, rvMedicamentSearch, srlMedicamentSearch,
          vgMedicamentSearch, vgMedicamentSearchCartApplyCart, vgMedicamentSearchContainer);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name so the message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
