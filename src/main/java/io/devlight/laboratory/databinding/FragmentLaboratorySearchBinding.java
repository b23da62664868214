/*
 * Binds the search screen's layout to typed view references. Either inflate method builds the tree
 * from R.layout.fragment_laboratory_search and passes its root to bind. bind can also take a tree
 * that was inflated elsewhere, provided its root is a LinearLayout. bind looks up each of the nine
 * required children by resource id and hands them all to the private constructor. If any child is
 * missing it throws instead of returning a partial object, so a binding that callers hold always
 * has every field set.
 */
package io.devlight.laboratory.databinding;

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
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.laboratory.R;

public final class FragmentLaboratorySearchBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(), which returns it with its concrete LinearLayout
   * type so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnLaboratorySearchClear;

  @NonNull
  public final EditText etxtLaboratorySearch;

  @NonNull
  public final ImageView imgLaboratorySearch;

  @NonNull
  public final LinearGradientView lgvLaboratorySearch;

  @NonNull
  public final RecyclerView rvLaboratorySearch;

  @NonNull
  public final SmartRefreshLayout srlLaboratorySearch;

  @NonNull
  public final FrameLayout vgLaboratorySearch;

  @NonNull
  public final LinearLayout vgLaboratorySearchContainer;

  /**
   * Private, so the only way to get an instance is bind, which reaches this call only after all
   * nine lookups returned non-null views.
   */
  private FragmentLaboratorySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnLaboratorySearchClear, @NonNull EditText etxtLaboratorySearch,
      @NonNull ImageView imgLaboratorySearch, @NonNull LinearGradientView lgvLaboratorySearch,
      @NonNull RecyclerView rvLaboratorySearch, @NonNull SmartRefreshLayout srlLaboratorySearch,
      @NonNull FrameLayout vgLaboratorySearch, @NonNull LinearLayout vgLaboratorySearchContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLaboratorySearchClear = btnLaboratorySearchClear;
    this.etxtLaboratorySearch = etxtLaboratorySearch;
    this.imgLaboratorySearch = imgLaboratorySearch;
    this.lgvLaboratorySearch = lgvLaboratorySearch;
    this.rvLaboratorySearch = rvLaboratorySearch;
    this.srlLaboratorySearch = srlLaboratorySearch;
    this.vgLaboratorySearch = vgLaboratorySearch;
    this.vgLaboratorySearchContainer = vgLaboratorySearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout attributes are not resolved against any
   * container; use the three-argument form when the target parent is known.
   */
  @NonNull
  public static FragmentLaboratorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater uses parent only to build layout
    // params. With true it would return the parent instead of the inflated root, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_laboratory_search, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratorySearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Lookups run in a fixed order and stop at the first absence. For example, if btn_back and
    // btn_laboratory_search_clear exist but etxt_laboratory_search does not, id ends as
    // R.id.etxt_laboratory_search and the later ids are never checked.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_laboratory_search_clear;
      ImageView btnLaboratorySearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratorySearchClear == null) {
        break missingId;
      }

      id = R.id.etxt_laboratory_search;
      EditText etxtLaboratorySearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtLaboratorySearch == null) {
        break missingId;
      }

      id = R.id.img_laboratory_search;
      ImageView imgLaboratorySearch = ViewBindings.findChildViewById(rootView, id);
      if (imgLaboratorySearch == null) {
        break missingId;
      }

      id = R.id.lgv_laboratory_search;
      LinearGradientView lgvLaboratorySearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvLaboratorySearch == null) {
        break missingId;
      }

      id = R.id.rv_laboratory_search;
      RecyclerView rvLaboratorySearch = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratorySearch == null) {
        break missingId;
      }

      id = R.id.srl_laboratory_search;
      SmartRefreshLayout srlLaboratorySearch = ViewBindings.findChildViewById(rootView, id);
      if (srlLaboratorySearch == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_search;
      FrameLayout vgLaboratorySearch = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratorySearch == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_search_container;
      LinearLayout vgLaboratorySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratorySearchContainer == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a LinearLayout. Any other root type
      // fails here with a ClassCastException rather than the missing-view error.
      return new FragmentLaboratorySearchBinding((LinearLayout) rootView, btnBack,
          btnLaboratorySearchClear, etxtLaboratorySearch, imgLaboratorySearch, lgvLaboratorySearch,
          rvLaboratorySearch, srlLaboratorySearch, vgLaboratorySearch, vgLaboratorySearchContainer
          );
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form so the message names the absent view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
