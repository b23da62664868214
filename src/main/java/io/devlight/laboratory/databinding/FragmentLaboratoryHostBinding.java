/*
 * Binds the laboratory host screen layout, a CoordinatorLayout root, to typed fields. These cover
 * a back image, two CheckableFrameLayout buttons, a search bar with gradient view, image and text,
 * a RecyclerView, a TextSwitcher, a fragment container and two LinearLayout groups. inflate
 * produces the tree and hands it to bind. bind resolves eleven children by id, takes the twelfth
 * field from the root itself, and then calls the private constructor. Because every lookup is
 * checked up front, code using the binding can read any field without null checks, and a failed
 * lookup names the first missing view in field order.
 */
package io.devlight.laboratory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.laboratory.R;

public final class FragmentLaboratoryHostBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckableFrameLayout btnLaboratoryFilter;

  @NonNull
  public final CheckableFrameLayout btnLaboratorySort;

  /**
   * Refers to the same object as rootView; bind takes the root for this field instead of
   * searching, so getRoot and this field give one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout clLaboratoryDetails;

  @NonNull
  public final FragmentContainerView fcvLaboratory;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearGradientView lgvSearch;

  @NonNull
  public final RecyclerView rvLaboratoryFilter;

  @NonNull
  public final TextSwitcher tsLaboratoryShowMode;

  @NonNull
  public final TextView txtSearch;

  @NonNull
  public final LinearLayout vgLaboratoryToolbar;

  @NonNull
  public final LinearLayout vgSearchContainer;

  /**
   * Private, so the only way to get an instance is through bind, after all eleven lookups and the
   * root casts have succeeded.
   */
  private FragmentLaboratoryHostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnBack, @NonNull CheckableFrameLayout btnLaboratoryFilter,
      @NonNull CheckableFrameLayout btnLaboratorySort,
      @NonNull CoordinatorLayout clLaboratoryDetails,
      @NonNull FragmentContainerView fcvLaboratory, @NonNull ImageView imgSearch,
      @NonNull LinearGradientView lgvSearch, @NonNull RecyclerView rvLaboratoryFilter,
      @NonNull TextSwitcher tsLaboratoryShowMode, @NonNull TextView txtSearch,
      @NonNull LinearLayout vgLaboratoryToolbar, @NonNull LinearLayout vgSearchContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLaboratoryFilter = btnLaboratoryFilter;
    this.btnLaboratorySort = btnLaboratorySort;
    this.clLaboratoryDetails = clLaboratoryDetails;
    this.fcvLaboratory = fcvLaboratory;
    this.imgSearch = imgSearch;
    this.lgvSearch = lgvSearch;
    this.rvLaboratoryFilter = rvLaboratoryFilter;
    this.tsLaboratoryShowMode = tsLaboratoryShowMode;
    this.txtSearch = txtSearch;
    this.vgLaboratoryToolbar = vgLaboratoryToolbar;
    this.vgSearchContainer = vgSearchContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the CoordinatorLayout root that bind expects; attaching
    // through the inflater would return the parent instead, and bind's casts would run on the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_laboratory_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryHostBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each success only moves on to the next id, so with several views missing, only the first
      // in order (here the back button) is reported.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_laboratory_filter;
      CheckableFrameLayout btnLaboratoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryFilter == null) {
        break missingId;
      }

      id = R.id.btn_laboratory_sort;
      CheckableFrameLayout btnLaboratorySort = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratorySort == null) {
        break missingId;
      }

      // Needs no lookup, since the root view is this layout; the cast throws ClassCastException if
      // the inflated root is not a CoordinatorLayout.
      CoordinatorLayout clLaboratoryDetails = (CoordinatorLayout) rootView;

      id = R.id.fcv_laboratory;
      FragmentContainerView fcvLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (fcvLaboratory == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.lgv_search;
      LinearGradientView lgvSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvSearch == null) {
        break missingId;
      }

      // Found by id among the root's descendants, like every field here except
      // clLaboratoryDetails.
      id = R.id.rv_laboratory_filter;
      RecyclerView rvLaboratoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryFilter == null) {
        break missingId;
      }

      id = R.id.ts_laboratory_show_mode;
      TextSwitcher tsLaboratoryShowMode = ViewBindings.findChildViewById(rootView, id);
      if (tsLaboratoryShowMode == null) {
        break missingId;
      }

      id = R.id.txt_search;
      TextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_toolbar;
      LinearLayout vgLaboratoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryToolbar == null) {
        break missingId;
      }

      id = R.id.vg_search_container;
      LinearLayout vgSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgSearchContainer == null) {
        break missingId;
      }

      // The same root goes in twice, once as rootView and once through clLaboratoryDetails, so
      // both fields refer to one object.
      return new FragmentLaboratoryHostBinding((CoordinatorLayout) rootView, btnBack,
          btnLaboratoryFilter, btnLaboratorySort, clLaboratoryDetails, fcvLaboratory, imgSearch,
          lgvSearch, rvLaboratoryFilter, tsLaboratoryShowMode, txtSearch, vgLaboratoryToolbar,
          vgSearchContainer);
    }
    // Reached only through a break, so id always holds the value of the failed lookup;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
