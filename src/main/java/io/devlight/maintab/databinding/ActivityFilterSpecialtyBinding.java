/*
 * Binds the layout activity_filter_specialty to typed fields: a FrameLayout root and ten children
 * found by id, among them a RecyclerView, a SmartRefreshLayout and the FrameLayout
 * vg_filter_specialty_list. Callers either inflate the layout through an inflate overload, which
 * hands the new root to bind, or call bind on a tree they already have. bind resolves every child
 * in a fixed order and constructs the binding only when none is missing and the root is a
 * FrameLayout. Otherwise it throws and leaves no instance behind. The references are final, so
 * they stay fixed afterwards.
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
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.maintab.R;

public final class ActivityFilterSpecialtyBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it as the FrameLayout that bind cast it to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final EditText etxtFilterSpecialtySearch;

  @NonNull
  public final ImageView imgFilterSpecialtySearch;

  @NonNull
  public final LoadingButton lbFilterSpecialtySave;

  @NonNull
  public final LinearGradientView lgvFilterSpecialtySearch;

  @NonNull
  public final RecyclerView rvFilterSpecialty;

  @NonNull
  public final SmartRefreshLayout srlFilterSpecialty;

  @NonNull
  public final FrameLayout vgFilterSpecialtyList;

  @NonNull
  public final FrameLayout vgFilterSpecialtySave;

  @NonNull
  public final LinearLayout vgFilterSpecialtySearchContainer;

  private ActivityFilterSpecialtyBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull EditText etxtFilterSpecialtySearch, @NonNull ImageView imgFilterSpecialtySearch,
      @NonNull LoadingButton lbFilterSpecialtySave,
      @NonNull LinearGradientView lgvFilterSpecialtySearch, @NonNull RecyclerView rvFilterSpecialty,
      @NonNull SmartRefreshLayout srlFilterSpecialty, @NonNull FrameLayout vgFilterSpecialtyList,
      @NonNull FrameLayout vgFilterSpecialtySave,
      @NonNull LinearLayout vgFilterSpecialtySearchContainer) {
    this.rootView = rootView;
    this.collapsingAppBar = collapsingAppBar;
    this.etxtFilterSpecialtySearch = etxtFilterSpecialtySearch;
    this.imgFilterSpecialtySearch = imgFilterSpecialtySearch;
    this.lbFilterSpecialtySave = lbFilterSpecialtySave;
    this.lgvFilterSpecialtySearch = lgvFilterSpecialtySearch;
    this.rvFilterSpecialty = rvFilterSpecialty;
    this.srlFilterSpecialty = srlFilterSpecialty;
    this.vgFilterSpecialtyList = vgFilterSpecialtyList;
    this.vgFilterSpecialtySave = vgFilterSpecialtySave;
    this.vgFilterSpecialtySearchContainer = vgFilterSpecialtySearchContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterSpecialtyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout attributes are not converted
    // to LayoutParams and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call so the inflater returns the layout's root rather than
    // parent; the parent, if any, is used only to generate matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_filter_specialty, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it; attaching
    // comes before bind, so the view stays in parent even if a lookup then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterSpecialtyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, when a check breaks out, it still holds the id
    // that was not found. Only the first miss is reported: a tree missing both
    // lb_filter_specialty_save and vg_filter_specialty_save reports lb_filter_specialty_save,
    // since its check runs first.
    missingId: {
      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.etxt_filter_specialty_search;
      // A view with this id that is not this EditText type throws ClassCastException at the
      // assignment; only a wholly absent id gives null and the break below.
      EditText etxtFilterSpecialtySearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtFilterSpecialtySearch == null) {
        break missingId;
      }

      id = R.id.img_filter_specialty_search;
      ImageView imgFilterSpecialtySearch = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterSpecialtySearch == null) {
        break missingId;
      }

      id = R.id.lb_filter_specialty_save;
      LoadingButton lbFilterSpecialtySave = ViewBindings.findChildViewById(rootView, id);
      if (lbFilterSpecialtySave == null) {
        break missingId;
      }

      id = R.id.lgv_filter_specialty_search;
      LinearGradientView lgvFilterSpecialtySearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvFilterSpecialtySearch == null) {
        break missingId;
      }

      id = R.id.rv_filter_specialty;
      RecyclerView rvFilterSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterSpecialty == null) {
        break missingId;
      }

      id = R.id.srl_filter_specialty;
      SmartRefreshLayout srlFilterSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (srlFilterSpecialty == null) {
        break missingId;
      }

      // ActivityFilterClinicBinding has no counterpart to this lookup; the other nine checks
      // follow the same pattern and order there.
      id = R.id.vg_filter_specialty_list;
      FrameLayout vgFilterSpecialtyList = ViewBindings.findChildViewById(rootView, id);
      if (vgFilterSpecialtyList == null) {
        break missingId;
      }

      id = R.id.vg_filter_specialty_save;
      FrameLayout vgFilterSpecialtySave = ViewBindings.findChildViewById(rootView, id);
      if (vgFilterSpecialtySave == null) {
        break missingId;
      }

      id = R.id.vg_filter_specialty_search_container;
      LinearLayout vgFilterSpecialtySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgFilterSpecialtySearchContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ActivityFilterSpecialtyBinding((FrameLayout) rootView, collapsingAppBar,
          etxtFilterSpecialtySearch, imgFilterSpecialtySearch, lbFilterSpecialtySave,
          lgvFilterSpecialtySearch, rvFilterSpecialty, srlFilterSpecialty, vgFilterSpecialtyList,
          vgFilterSpecialtySave, vgFilterSpecialtySearchContainer);
    }
    // getResourceName turns the failing id into its package:id/name form; if
    // vg_filter_specialty_list was the first miss, the message ends with
    // id/vg_filter_specialty_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
