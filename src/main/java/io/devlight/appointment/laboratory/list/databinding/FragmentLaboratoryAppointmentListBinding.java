/*
 * Wraps the fragment_laboratory_appointment_list view tree, holding its root FrameLayout and eight
 * views found under it by id. inflate builds the tree from the layout resource, optionally
 * attaches it to a parent and hands the root to bind; bind can also be called directly on a tree
 * built elsewhere. bind either returns an instance with every reference filled or throws, so a
 * returned binding never holds a null view. All view fields are final and set only in the private
 * constructor, so a binding keeps pointing at the same views.
 */
package io.devlight.appointment.laboratory.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.appointment.laboratory.list.R;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;

public final class FragmentLaboratoryAppointmentListBinding implements ViewBinding {
  /**
   * Not public; getRoot exposes it typed as FrameLayout, narrowing ViewBinding's View return type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnLaboratoryAppointmentAuth;

  @NonNull
  public final LoadingButton btnLaboratoryAppointmentCatalog;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvLaboratoryAppointmentList;

  @NonNull
  public final RecyclerView rvLaboratoryAppointmentListFilter;

  @NonNull
  public final SmartRefreshLayout srlLaboratoryAppointmentList;

  @NonNull
  public final ViewSwitcher vsLaboratoryAppointmentList;

  /**
   * Private, so bind is the only way to get an instance, and each argument has passed bind's null
   * check before this runs.
   */
  private FragmentLaboratoryAppointmentListBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnLaboratoryAppointmentAuth,
      @NonNull LoadingButton btnLaboratoryAppointmentCatalog, @NonNull LinearGradientView lgv,
      @NonNull RefreshHeaderLayout refreshHeaderSearch,
      @NonNull RecyclerView rvLaboratoryAppointmentList,
      @NonNull RecyclerView rvLaboratoryAppointmentListFilter,
      @NonNull SmartRefreshLayout srlLaboratoryAppointmentList,
      @NonNull ViewSwitcher vsLaboratoryAppointmentList) {
    this.rootView = rootView;
    this.btnLaboratoryAppointmentAuth = btnLaboratoryAppointmentAuth;
    this.btnLaboratoryAppointmentCatalog = btnLaboratoryAppointmentCatalog;
    this.lgv = lgv;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvLaboratoryAppointmentList = rvLaboratoryAppointmentList;
    this.rvLaboratoryAppointmentListFilter = rvLaboratoryAppointmentListFilter;
    this.srlLaboratoryAppointmentList = srlLaboratoryAppointmentList;
    this.vsLaboratoryAppointmentList = vsLaboratoryAppointmentList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryAppointmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, which bind needs; parent only supplies layout params. Attaching is done by hand
    // below, so attachToParent true with a null parent fails on parent.addView.
    View root = inflater.inflate(R.layout.fragment_laboratory_appointment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryAppointmentListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    // Falling out of this block instead of reaching the return leaves id at the value being
    // searched. If both the catalog button and lgv are absent, the break at the catalog check
    // fires first and lgv is never looked up.
    missingId: {
      id = R.id.btn_laboratory_appointment_auth;
      LoadingButton btnLaboratoryAppointmentAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryAppointmentAuth == null) {
        break missingId;
      }

      id = R.id.btn_laboratory_appointment_catalog;
      LoadingButton btnLaboratoryAppointmentCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryAppointmentCatalog == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.refresh_header_search;
      RefreshHeaderLayout refreshHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderSearch == null) {
        break missingId;
      }

      id = R.id.rv_laboratory_appointment_list;
      RecyclerView rvLaboratoryAppointmentList = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryAppointmentList == null) {
        break missingId;
      }

      id = R.id.rv_laboratory_appointment_list_filter;
      RecyclerView rvLaboratoryAppointmentListFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryAppointmentListFilter == null) {
        break missingId;
      }

      id = R.id.srl_laboratory_appointment_list;
      SmartRefreshLayout srlLaboratoryAppointmentList = ViewBindings.findChildViewById(rootView, id);
      if (srlLaboratoryAppointmentList == null) {
        break missingId;
      }

      id = R.id.vs_laboratory_appointment_list;
      ViewSwitcher vsLaboratoryAppointmentList = ViewBindings.findChildViewById(rootView, id);
      if (vsLaboratoryAppointmentList == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a FrameLayout; any other root type throws
      // ClassCastException here, only after all eight lookups have passed.
      return new FragmentLaboratoryAppointmentListBinding((FrameLayout) rootView,
          btnLaboratoryAppointmentAuth, btnLaboratoryAppointmentCatalog, lgv,
          refreshHeaderSearch, rvLaboratoryAppointmentList, rvLaboratoryAppointmentListFilter,
          srlLaboratoryAppointmentList, vsLaboratoryAppointmentList);
    }
    // getResourceName gives the id's full package:type/entry name for the message; an id unknown
    // to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
