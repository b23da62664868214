/*
 * Binds the activity_search_region layout to final typed fields for its nine child views, with the
 * same names, types and ids as ActivitySearchCityBinding. inflate creates the view tree and passes
 * its root to bind. bind resolves every id in a fixed order and then calls the private
 * constructor, or throws naming the first missing view. Every field of a returned instance is
 * therefore non-null, and the root has to be a FrameLayout.
 */
package io.devlight.searchcity.databinding;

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

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.searchcity.R;

/**
 * Keeps references only, so an instance is valid for as long as the view tree it was bound to.
 */
public final class ActivitySearchRegionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final EditText etxtSearch;

  @NonNull
  public final ImageView imgSearch;

  /**
   * lgv and lgvSearch share a type; only their ids, lgv and lgv_search, keep them apart.
   */
  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final LinearGradientView lgvSearch;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final SmartRefreshLayout srlSearch;

  @NonNull
  public final LinearLayout vgSearchContainer;

  /**
   * Private constructor: instances exist only once bind has found all nine views; values are
   * stored as received.
   */
  private ActivitySearchRegionBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingAppBarLayout collapsingAppBar, @NonNull EditText etxtSearch,
      @NonNull ImageView imgSearch, @NonNull LinearGradientView lgv,
      @NonNull LinearGradientView lgvSearch, @NonNull RefreshHeaderLayout refreshHeaderSearch,
      @NonNull RecyclerView rvSearch, @NonNull SmartRefreshLayout srlSearch,
      @NonNull LinearLayout vgSearchContainer) {
    this.rootView = rootView;
    this.collapsingAppBar = collapsingAppBar;
    this.etxtSearch = etxtSearch;
    this.imgSearch = imgSearch;
    this.lgv = lgv;
    this.lgvSearch = lgvSearch;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvSearch = rvSearch;
    this.srlSearch = srlSearch;
    this.vgSearchContainer = vgSearchContainer;
  }

  /**
   * The FrameLayout return type lets callers treat the root as a FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout_ attributes yield no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent serves only to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_search_region, parent, false);
    // A null parent with attachToParent true fails in addView with NullPointerException; because
    // the view is added first, a bind failure afterwards leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchRegionBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still set to the id just tried, so one shared path
    // below reports it.
    missingId: {
      // Only the first absent id is reported; if lgv_search and vg_search_container are both
      // missing, the message names lgv_search.
      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.etxt_search;
      EditText etxtSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtSearch == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.lgv_search;
      LinearGradientView lgvSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvSearch == null) {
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

      id = R.id.vg_search_container;
      LinearLayout vgSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgSearchContainer == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout, even with every child
      // present.
      return new ActivitySearchRegionBinding((FrameLayout) rootView, collapsingAppBar, etxtSearch,
          imgSearch, lgv, lgvSearch, refreshHeaderSearch, rvSearch, srlSearch, vgSearchContainer);
    }
    // Converts the numeric id into a name such as package:id/srl_search for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
