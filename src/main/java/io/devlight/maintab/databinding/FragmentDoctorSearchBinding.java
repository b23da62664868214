/*
 * Holds the views of R.layout.fragment_doctor_search: a LinearLayout root with eight required
 * children. Both inflate overloads end in bind, which checks the eight ids one after another. It
 * returns a binding only if every view is present. Otherwise the id of the first absent view
 * becomes a resource name in a NullPointerException.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.maintab.R;

public final class FragmentDoctorSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDoctorSearchClear;

  @NonNull
  public final EditText etxtDoctorSearch;

  @NonNull
  public final ImageView imgDoctorSearch;

  @NonNull
  public final LinearGradientView lgvDoctorSearch;

  @NonNull
  public final RecyclerView rvDoctorSearch;

  @NonNull
  public final SmartRefreshLayout srlDoctorSearch;

  @NonNull
  public final RefreshHeaderLayout srlDoctorSearchHeader;

  @NonNull
  public final LinearLayout vgDoctorSearchContainer;

  /**
   * Takes every view already resolved; bind is its only caller, so the fields are never null.
   */
  private FragmentDoctorSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDoctorSearchClear, @NonNull EditText etxtDoctorSearch, @NonNull ImageView imgDoctorSearch, @NonNull LinearGradientView lgvDoctorSearch, @NonNull RecyclerView rvDoctorSearch, @NonNull SmartRefreshLayout srlDoctorSearch, @NonNull RefreshHeaderLayout srlDoctorSearchHeader, @NonNull LinearLayout vgDoctorSearchContainer) {
    this.rootView = rootView;
    this.btnDoctorSearchClear = btnDoctorSearchClear;
    this.etxtDoctorSearch = etxtDoctorSearch;
    this.imgDoctorSearch = imgDoctorSearch;
    this.lgvDoctorSearch = lgvDoctorSearch;
    this.rvDoctorSearch = rvDoctorSearch;
    this.srlDoctorSearch = srlDoctorSearch;
    this.srlDoctorSearchHeader = srlDoctorSearchHeader;
    this.vgDoctorSearchContainer = vgDoctorSearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the inflated LinearLayout itself, not one of the bound children.
    return rootView;
  }

  @NonNull
  public static FragmentDoctorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added to parent below instead,
    // so parent must not be null when it is true.
    View root = inflater.inflate(R.layout.fragment_doctor_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id pointing at
    // the view not found. Lookups run in field order: if both rv_doctor_search and
    // srl_doctor_search_header are missing, the error names rv_doctor_search.
    missingId: {
      id = R.id.btn_doctor_search_clear;
      ImageView btnDoctorSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorSearchClear == null) {
        break missingId;
      }

      id = R.id.etxt_doctor_search;
      EditText etxtDoctorSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtDoctorSearch == null) {
        break missingId;
      }

      id = R.id.img_doctor_search;
      ImageView imgDoctorSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorSearch == null) {
        break missingId;
      }

      id = R.id.lgv_doctor_search;
      LinearGradientView lgvDoctorSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvDoctorSearch == null) {
        break missingId;
      }

      id = R.id.rv_doctor_search;
      RecyclerView rvDoctorSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorSearch == null) {
        break missingId;
      }

      id = R.id.srl_doctor_search;
      SmartRefreshLayout srlDoctorSearch = ViewBindings.findChildViewById(rootView, id);
      if (srlDoctorSearch == null) {
        break missingId;
      }

      id = R.id.srl_doctor_search_header;
      // The header is its own required id, looked up from rootView like the others rather than
      // through srlDoctorSearch.
      RefreshHeaderLayout srlDoctorSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (srlDoctorSearchHeader == null) {
        break missingId;
      }

      id = R.id.vg_doctor_search_container;
      LinearLayout vgDoctorSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorSearchContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentDoctorSearchBinding((LinearLayout) rootView, btnDoctorSearchClear, etxtDoctorSearch, imgDoctorSearch, lgvDoctorSearch, rvDoctorSearch, srlDoctorSearch, srlDoctorSearchHeader, vgDoctorSearchContainer);
    }
    // Builds the message from the id left by the failed lookup, for example ending in
    // id/etxt_doctor_search when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
