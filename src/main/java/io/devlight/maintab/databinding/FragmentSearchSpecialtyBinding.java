/*
 * Binds the fragment_search_specialty layout, exposing nine required child views and the
 * FrameLayout root as typed fields. inflate creates the view tree from the layout and passes its
 * root to bind. bind resolves each child by id in a fixed order and constructs the binding through
 * the private constructor only after all nine are found. If one is missing, bind throws instead of
 * returning a partly filled binding, so callers can use every field without null checks.
 */
package io.devlight.maintab.databinding;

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
import io.devlight.maintab.R;

public final class FragmentSearchSpecialtyBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, whose return type is FrameLayout rather than
   * View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  /**
   * Typed as the project's own EditText class rather than android.widget.EditText. The view with
   * this id must be an instance of that class, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final EditText etxtSearchSpecialtySearch;

  @NonNull
  public final ImageView imgSearchSpecialtySearch;

  @NonNull
  public final LinearGradientView lgvSearchSpecialtySearch;

  @NonNull
  public final RefreshHeaderLayout rhlHeader;

  @NonNull
  public final RecyclerView rvSearchSpecialty;

  @NonNull
  public final SmartRefreshLayout srlSearchSpecialty;

  @NonNull
  public final FrameLayout vgSearchSpecialtyList;

  @NonNull
  public final LinearLayout vgSearchSpecialtySearchContainer;

  /**
   * Takes views that bind has already checked and stores them without checking again.
   */
  private FragmentSearchSpecialtyBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull EditText etxtSearchSpecialtySearch, @NonNull ImageView imgSearchSpecialtySearch,
      @NonNull LinearGradientView lgvSearchSpecialtySearch,
      @NonNull RefreshHeaderLayout rhlHeader, @NonNull RecyclerView rvSearchSpecialty,
      @NonNull SmartRefreshLayout srlSearchSpecialty, @NonNull FrameLayout vgSearchSpecialtyList,
      @NonNull LinearLayout vgSearchSpecialtySearchContainer) {
    this.rootView = rootView;
    this.collapsingAppBar = collapsingAppBar;
    this.etxtSearchSpecialtySearch = etxtSearchSpecialtySearch;
    this.imgSearchSpecialtySearch = imgSearchSpecialtySearch;
    this.lgvSearchSpecialtySearch = lgvSearchSpecialtySearch;
    this.rhlHeader = rhlHeader;
    this.rvSearchSpecialty = rvSearchSpecialty;
    this.srlSearchSpecialty = srlSearchSpecialty;
    this.vgSearchSpecialtyList = vgSearchSpecialtyList;
    this.vgSearchSpecialtySearchContainer = vgSearchSpecialtySearchContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, with no parent from which to derive layout params.
   */
  @NonNull
  public static FragmentSearchSpecialtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself; with true it would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_search_specialty, parent, false);
    // parent must not be null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView should be the top FrameLayout of this layout. On success the returned binding holds
   * references to views inside it; on failure a NullPointerException names the first missing id.
   */
  @NonNull
  public static FragmentSearchSpecialtyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Each step stores the id first and then looks it up, so after a break id identifies the
      // failing view. For example, if rv_search_specialty is absent, the five earlier lookups
      // succeed and id is R.id.rv_search_specialty when the block is left.
      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.etxt_search_specialty_search;
      EditText etxtSearchSpecialtySearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtSearchSpecialtySearch == null) {
        break missingId;
      }

      id = R.id.img_search_specialty_search;
      ImageView imgSearchSpecialtySearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchSpecialtySearch == null) {
        break missingId;
      }

      id = R.id.lgv_search_specialty_search;
      LinearGradientView lgvSearchSpecialtySearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvSearchSpecialtySearch == null) {
        break missingId;
      }

      id = R.id.rhl_header;
      RefreshHeaderLayout rhlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rhlHeader == null) {
        break missingId;
      }

      id = R.id.rv_search_specialty;
      RecyclerView rvSearchSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchSpecialty == null) {
        break missingId;
      }

      id = R.id.srl_search_specialty;
      SmartRefreshLayout srlSearchSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (srlSearchSpecialty == null) {
        break missingId;
      }

      id = R.id.vg_search_specialty_list;
      FrameLayout vgSearchSpecialtyList = ViewBindings.findChildViewById(rootView, id);
      if (vgSearchSpecialtyList == null) {
        break missingId;
      }

      id = R.id.vg_search_specialty_search_container;
      LinearLayout vgSearchSpecialtySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgSearchSpecialtySearchContainer == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root is cast to FrameLayout here.
      return new FragmentSearchSpecialtyBinding((FrameLayout) rootView, collapsingAppBar,
          etxtSearchSpecialtySearch, imgSearchSpecialtySearch, lgvSearchSpecialtySearch, rhlHeader,
          rvSearchSpecialty, srlSearchSpecialty, vgSearchSpecialtyList,
          vgSearchSpecialtySearchContainer);
    }
    // Builds the message from the resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
