/*
 * Binds the layout activity_filter_clinic to typed fields: a FrameLayout root and nine children
 * found by id, including a RecyclerView and a SmartRefreshLayout. Both inflate overloads inflate
 * the layout and pass the new root to bind, which can also be called directly on a tree inflated
 * elsewhere. bind checks every child before it constructs anything, so a returned instance has all
 * ten references set. The fields are final and never change after that.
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

public final class ActivityFilterClinicBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout, the type bind casts the incoming view to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final EditText etxtFilterClinicSearch;

  @NonNull
  public final ImageView imgFilterClinicSearch;

  @NonNull
  public final LoadingButton lbFilterClinicSave;

  @NonNull
  public final LinearGradientView lgvFilterClinicSearch;

  @NonNull
  public final RecyclerView rvFilterClinic;

  @NonNull
  public final SmartRefreshLayout srlFilterClinic;

  @NonNull
  public final FrameLayout vgFilterClinicSave;

  @NonNull
  public final LinearLayout vgFilterClinicSearchContainer;

  /**
   * bind is the only caller, and it passes only views it has already checked for null.
   */
  private ActivityFilterClinicBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingAppBarLayout collapsingAppBar, @NonNull EditText etxtFilterClinicSearch,
      @NonNull ImageView imgFilterClinicSearch, @NonNull LoadingButton lbFilterClinicSave,
      @NonNull LinearGradientView lgvFilterClinicSearch, @NonNull RecyclerView rvFilterClinic,
      @NonNull SmartRefreshLayout srlFilterClinic, @NonNull FrameLayout vgFilterClinicSave,
      @NonNull LinearLayout vgFilterClinicSearchContainer) {
    this.rootView = rootView;
    this.collapsingAppBar = collapsingAppBar;
    this.etxtFilterClinicSearch = etxtFilterClinicSearch;
    this.imgFilterClinicSearch = imgFilterClinicSearch;
    this.lbFilterClinicSave = lbFilterClinicSave;
    this.lgvFilterClinicSearch = lgvFilterClinicSearch;
    this.rvFilterClinic = rvFilterClinic;
    this.srlFilterClinic = srlFilterClinic;
    this.vgFilterClinicSave = vgFilterClinicSave;
    this.vgFilterClinicSearchContainer = vgFilterClinicSearchContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterClinicBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the root is inflated without LayoutParams from a container and is
    // left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only lets the inflater build LayoutParams of its type for the root; the
    // inflater never attaches here, so root is the layout's own top view and is what bind
    // receives.
    View root = inflater.inflate(R.layout.activity_filter_clinic, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it; the view
    // is attached before bind runs, so it remains attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterClinicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id first, then looks it up; the first null breaks out here with id
    // still set, and later steps are skipped. For instance, a tree missing both
    // img_filter_clinic_search and rv_filter_clinic reports only img_filter_clinic_search, because
    // that one is checked earlier.
    missingId: {
      id = R.id.collapsing_app_bar;
      // findChildViewById returns null when the id is absent; if a view has the id but is not a
      // CollapsingAppBarLayout, the assignment throws ClassCastException before the null check is
      // reached.
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.etxt_filter_clinic_search;
      EditText etxtFilterClinicSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtFilterClinicSearch == null) {
        break missingId;
      }

      id = R.id.img_filter_clinic_search;
      ImageView imgFilterClinicSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterClinicSearch == null) {
        break missingId;
      }

      id = R.id.lb_filter_clinic_save;
      LoadingButton lbFilterClinicSave = ViewBindings.findChildViewById(rootView, id);
      if (lbFilterClinicSave == null) {
        break missingId;
      }

      id = R.id.lgv_filter_clinic_search;
      LinearGradientView lgvFilterClinicSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvFilterClinicSearch == null) {
        break missingId;
      }

      id = R.id.rv_filter_clinic;
      RecyclerView rvFilterClinic = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterClinic == null) {
        break missingId;
      }

      id = R.id.srl_filter_clinic;
      SmartRefreshLayout srlFilterClinic = ViewBindings.findChildViewById(rootView, id);
      if (srlFilterClinic == null) {
        break missingId;
      }

      id = R.id.vg_filter_clinic_save;
      FrameLayout vgFilterClinicSave = ViewBindings.findChildViewById(rootView, id);
      if (vgFilterClinicSave == null) {
        break missingId;
      }

      id = R.id.vg_filter_clinic_search_container;
      LinearLayout vgFilterClinicSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgFilterClinicSearchContainer == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout, even though all nine
      // children were found.
      return new ActivityFilterClinicBinding((FrameLayout) rootView, collapsingAppBar,
          etxtFilterClinicSearch, imgFilterClinicSearch, lbFilterClinicSave, lgvFilterClinicSearch,
          rvFilterClinic, srlFilterClinic, vgFilterClinicSave, vgFilterClinicSearchContainer);
    }
    // Converts the failing id into its package:id/name form for the exception message, for example
    // ending in id/srl_filter_clinic when that lookup was the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
