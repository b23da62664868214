/*
 * Binds the fragment_doctor_list layout to fields for the help button, its close button, the help
 * group, a refresh header, the refresh layout and the list. Both inflate overloads create the
 * FrameLayout root and pass it to bind. bind resolves the six ids in order and returns a binding
 * holding them with the root. If any id is missing, it throws with that id's resource name.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.maintab.R;

public final class FragmentDoctorListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedFrameLayout btnDoctorListHelp;

  @NonNull
  public final RoundedFrameLayout btnDoctorListHelpClose;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvDoctorList;

  @NonNull
  public final SmartRefreshLayout srlDoctorList;

  @NonNull
  public final RoundedFrameLayout vgDoctorListHelp;

  private FragmentDoctorListBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedFrameLayout btnDoctorListHelp,
      @NonNull RoundedFrameLayout btnDoctorListHelpClose,
      @NonNull RefreshHeaderLayout refreshHeaderSearch, @NonNull RecyclerView rvDoctorList,
      @NonNull SmartRefreshLayout srlDoctorList, @NonNull RoundedFrameLayout vgDoctorListHelp) {
    this.rootView = rootView;
    this.btnDoctorListHelp = btnDoctorListHelp;
    this.btnDoctorListHelpClose = btnDoctorListHelpClose;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvDoctorList = rvDoctorList;
    this.srlDoctorList = srlDoctorList;
    this.vgDoctorListHelp = vgDoctorListHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params are not applied and the root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with true it would return parent instead
    // of the new root. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_doctor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_doctor_list_help;
      // The lookup covers descendants of rootView only. A view with this id but of another class
      // throws ClassCastException here, whereas a missing one yields null.
      RoundedFrameLayout btnDoctorListHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorListHelp == null) {
        break missingId;
      }

      id = R.id.btn_doctor_list_help_close;
      RoundedFrameLayout btnDoctorListHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorListHelpClose == null) {
        break missingId;
      }

      id = R.id.refresh_header_search;
      RefreshHeaderLayout refreshHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderSearch == null) {
        break missingId;
      }

      id = R.id.rv_doctor_list;
      RecyclerView rvDoctorList = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorList == null) {
        break missingId;
      }

      id = R.id.srl_doctor_list;
      SmartRefreshLayout srlDoctorList = ViewBindings.findChildViewById(rootView, id);
      if (srlDoctorList == null) {
        break missingId;
      }

      id = R.id.vg_doctor_list_help;
      RoundedFrameLayout vgDoctorListHelp = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorListHelp == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after all six lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new FragmentDoctorListBinding((FrameLayout) rootView, btnDoctorListHelp,
          btnDoctorListHelpClose, refreshHeaderSearch, rvDoctorList, srlDoctorList,
          vgDoctorListHelp);
    }
    // id is the first id whose lookup returned null. For example, if both refresh_header_search
    // and vg_doctor_list_help are absent, refresh_header_search is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
