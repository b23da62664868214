/*
 * Gives typed access to the eight child views of the doctor appointment list layout, whose root is
 * a FrameLayout. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, and pass it to bind. bind finds each child by id in a fixed order before building the
 * instance through the private constructor. The first child not found ends binding with a
 * NullPointerException naming its id.
 */
package io.devlight.appointment.doctor.databinding;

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

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;

public final class FragmentDoctorAppointmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnAppointmentAuth;

  @NonNull
  public final LoadingButton btnAppointmentCatalog;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvAppointmentList;

  @NonNull
  public final RecyclerView rvAppointmentListFilter;

  /**
   * Unlike in the detail info binding, this SmartRefreshLayout is a child found by id, not the
   * root.
   */
  @NonNull
  public final SmartRefreshLayout srlAppointmentList;

  @NonNull
  public final ViewSwitcher vsAppointmentList;

  private FragmentDoctorAppointmentListBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnAppointmentAuth, @NonNull LoadingButton btnAppointmentCatalog,
      @NonNull LinearGradientView lgv, @NonNull RefreshHeaderLayout refreshHeaderSearch,
      @NonNull RecyclerView rvAppointmentList, @NonNull RecyclerView rvAppointmentListFilter,
      @NonNull SmartRefreshLayout srlAppointmentList, @NonNull ViewSwitcher vsAppointmentList) {
    this.rootView = rootView;
    this.btnAppointmentAuth = btnAppointmentAuth;
    this.btnAppointmentCatalog = btnAppointmentCatalog;
    this.lgv = lgv;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvAppointmentList = rvAppointmentList;
    this.rvAppointmentListFilter = rvAppointmentListFilter;
    this.srlAppointmentList = srlAppointmentList;
    this.vsAppointmentList = vsAppointmentList;
  }

  /**
   * Returns the FrameLayout root; none of the public fields refer to it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorAppointmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added with parent.addView after
   * an unattached inflate; otherwise parent only supplies layout params. bind runs after
   * attaching, so a missing view throws with the root already added.
   */
  @NonNull
  public static FragmentDoctorAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_doctor_appointment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. It is cast only after all eight lookups succeed, so a missing
   * view is reported before a wrong root type would be.
   */
  @NonNull
  public static FragmentDoctorAppointmentListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The reported id is the first absent one in this order: with both btn_appointment_auth and
      // rv_appointment_list missing, the message names btn_appointment_auth.
      id = R.id.btn_appointment_auth;
      LoadingButton btnAppointmentAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentAuth == null) {
        break missingId;
      }

      id = R.id.btn_appointment_catalog;
      LoadingButton btnAppointmentCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentCatalog == null) {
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

      id = R.id.rv_appointment_list;
      RecyclerView rvAppointmentList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentList == null) {
        break missingId;
      }

      id = R.id.rv_appointment_list_filter;
      RecyclerView rvAppointmentListFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentListFilter == null) {
        break missingId;
      }

      id = R.id.srl_appointment_list;
      SmartRefreshLayout srlAppointmentList = ViewBindings.findChildViewById(rootView, id);
      if (srlAppointmentList == null) {
        break missingId;
      }

      id = R.id.vs_appointment_list;
      ViewSwitcher vsAppointmentList = ViewBindings.findChildViewById(rootView, id);
      if (vsAppointmentList == null) {
        break missingId;
      }

      // Only reached with all eight views non-null; a root of another type fails here with
      // ClassCastException.
      return new FragmentDoctorAppointmentListBinding((FrameLayout) rootView, btnAppointmentAuth,
          btnAppointmentCatalog, lgv, refreshHeaderSearch, rvAppointmentList,
          rvAppointmentListFilter, srlAppointmentList, vsAppointmentList);
    }
    // id still holds the id of the lookup that broke out, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
