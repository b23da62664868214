/*
 * Binds the views of the pharmacy order search layout to typed fields so callers need no repeated
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind checks
 * eight required ids in order and throws on the first one that is absent; otherwise it builds an
 * instance holding every view. Fields are final and set once, so a binding always reflects the
 * single tree it was built from.
 */
package io.devlight.pharmacy.order.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.pharmacy.order.search.R;

public final class ActivityPharmacyOrderSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPharmacyOrderSearchClear;

  @NonNull
  public final EditText etxtPharmacyOrderSearch;

  @NonNull
  public final ImageView imgPharmacyOrderSearch;

  @NonNull
  public final LinearGradientView lgvPharmacyOrderSearch;

  @NonNull
  public final RecyclerView rvPharmacyOrderSearch;

  @NonNull
  public final SmartRefreshLayout srlPharmacyOrderSearch;

  @NonNull
  public final LinearLayout vgPharmacyOrderSearchContainer;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked that none of
   * these arguments is null.
   */
  private ActivityPharmacyOrderSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnPharmacyOrderSearchClear,
      @NonNull EditText etxtPharmacyOrderSearch, @NonNull ImageView imgPharmacyOrderSearch,
      @NonNull LinearGradientView lgvPharmacyOrderSearch, @NonNull RecyclerView rvPharmacyOrderSearch,
      @NonNull SmartRefreshLayout srlPharmacyOrderSearch,
      @NonNull LinearLayout vgPharmacyOrderSearchContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPharmacyOrderSearchClear = btnPharmacyOrderSearchClear;
    this.etxtPharmacyOrderSearch = etxtPharmacyOrderSearch;
    this.imgPharmacyOrderSearch = imgPharmacyOrderSearch;
    this.lgvPharmacyOrderSearch = lgvPharmacyOrderSearch;
    this.rvPharmacyOrderSearch = rvPharmacyOrderSearch;
    this.srlPharmacyOrderSearch = srlPharmacyOrderSearch;
    this.vgPharmacyOrderSearchContainer = vgPharmacyOrderSearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPharmacyOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so no parent supplies layout params for the
    // inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPharmacyOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches by hand afterward, so the method returns the
    // inflated root rather than the parent. A given parent still supplies layout params for the
    // root. When attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_pharmacy_order_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPharmacyOrderSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in the outer variable before searching, so a break out of this
    // labelled block leaves id naming the first view that was not found. The lookups search the
    // children of rootView, never rootView itself.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_search_clear;
      ImageView btnPharmacyOrderSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderSearchClear == null) {
        break missingId;
      }

      id = R.id.etxt_pharmacy_order_search;
      EditText etxtPharmacyOrderSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtPharmacyOrderSearch == null) {
        break missingId;
      }

      id = R.id.img_pharmacy_order_search;
      ImageView imgPharmacyOrderSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgPharmacyOrderSearch == null) {
        break missingId;
      }

      id = R.id.lgv_pharmacy_order_search;
      LinearGradientView lgvPharmacyOrderSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvPharmacyOrderSearch == null) {
        break missingId;
      }

      id = R.id.rv_pharmacy_order_search;
      RecyclerView rvPharmacyOrderSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvPharmacyOrderSearch == null) {
        break missingId;
      }

      id = R.id.srl_pharmacy_order_search;
      SmartRefreshLayout srlPharmacyOrderSearch = ViewBindings.findChildViewById(rootView, id);
      if (srlPharmacyOrderSearch == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_search_container;
      LinearLayout vgPharmacyOrderSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderSearchContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast assumes the layout's root is a
      // LinearLayout.
      return new ActivityPharmacyOrderSearchBinding((LinearLayout) rootView, btnBack,
          btnPharmacyOrderSearchClear, etxtPharmacyOrderSearch, imgPharmacyOrderSearch,
          lgvPharmacyOrderSearch, rvPharmacyOrderSearch, srlPharmacyOrderSearch,
          vgPharmacyOrderSearchContainer);
    }
    // Example: if btn_back is found but btn_pharmacy_order_search_clear is not, the break leaves
    // id set to the clear button's id. getResourceName then turns that id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
