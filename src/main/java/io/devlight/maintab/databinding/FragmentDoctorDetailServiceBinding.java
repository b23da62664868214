/*
 * Binds the fragment_doctor_detail_service layout, whose root is a LinearLayout, to seven typed
 * fields. These are the date button and its next and previous arrows, the date text, the header
 * group, the refresh layout and the list. inflate creates the root and delegates to bind. bind
 * looks up each view in a fixed order and returns a binding only when all seven are found.
 * Otherwise it throws, naming the first missing id.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.maintab.R;

public final class FragmentDoctorDetailServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a LinearLayout, so the view with this id in the layout must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout btnDoctorDetailServiceDate;

  @NonNull
  public final ImageView btnDoctorDetailServiceDateNext;

  @NonNull
  public final AppCompatImageView btnDoctorDetailServiceDatePrevious;

  @NonNull
  public final RecyclerView rvDoctorDetailService;

  @NonNull
  public final SmartRefreshLayout srlDoctorDetailService;

  @NonNull
  public final AppCompatTextView txtDoctorDetailServiceDate;

  @NonNull
  public final LinearLayout vgDoctorDetailServiceHeader;

  private FragmentDoctorDetailServiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDoctorDetailServiceDate,
      @NonNull ImageView btnDoctorDetailServiceDateNext,
      @NonNull AppCompatImageView btnDoctorDetailServiceDatePrevious,
      @NonNull RecyclerView rvDoctorDetailService,
      @NonNull SmartRefreshLayout srlDoctorDetailService,
      @NonNull AppCompatTextView txtDoctorDetailServiceDate,
      @NonNull LinearLayout vgDoctorDetailServiceHeader) {
    this.rootView = rootView;
    this.btnDoctorDetailServiceDate = btnDoctorDetailServiceDate;
    this.btnDoctorDetailServiceDateNext = btnDoctorDetailServiceDateNext;
    this.btnDoctorDetailServiceDatePrevious = btnDoctorDetailServiceDatePrevious;
    this.rvDoctorDetailService = rvDoctorDetailService;
    this.srlDoctorDetailService = srlDoctorDetailService;
    this.txtDoctorDetailServiceDate = txtDoctorDetailServiceDate;
    this.vgDoctorDetailServiceHeader = vgDoctorDetailServiceHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root element are dropped and nothing
   * is attached. The caller gets an unattached root through getRoot.
   */
  @NonNull
  public static FragmentDoctorDetailServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorDetailServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with true returns the parent instead of
    // the new root. The root is added separately, and only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_doctor_detail_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorDetailServiceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_doctor_detail_service_date;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing carries the id. That null result is what sends control to the error
      // path.
      LinearLayout btnDoctorDetailServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorDetailServiceDate == null) {
        break missingId;
      }

      id = R.id.btn_doctor_detail_service_date_next;
      // The result is cast to the declared type on assignment. A view that has this id but is not
      // an ImageView throws ClassCastException here, instead of the missing-view error below.
      ImageView btnDoctorDetailServiceDateNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorDetailServiceDateNext == null) {
        break missingId;
      }

      id = R.id.btn_doctor_detail_service_date_previous;
      AppCompatImageView btnDoctorDetailServiceDatePrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorDetailServiceDatePrevious == null) {
        break missingId;
      }

      id = R.id.rv_doctor_detail_service;
      RecyclerView rvDoctorDetailService = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorDetailService == null) {
        break missingId;
      }

      id = R.id.srl_doctor_detail_service;
      SmartRefreshLayout srlDoctorDetailService = ViewBindings.findChildViewById(rootView, id);
      if (srlDoctorDetailService == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_service_date;
      AppCompatTextView txtDoctorDetailServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailServiceDate == null) {
        break missingId;
      }

      id = R.id.vg_doctor_detail_service_header;
      LinearLayout vgDoctorDetailServiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorDetailServiceHeader == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded. A root that is not a
      // LinearLayout therefore fails with ClassCastException even though all of its children were
      // found.
      return new FragmentDoctorDetailServiceBinding((LinearLayout) rootView,
          btnDoctorDetailServiceDate, btnDoctorDetailServiceDateNext,
          btnDoctorDetailServiceDatePrevious, rvDoctorDetailService, srlDoctorDetailService,
          txtDoctorDetailServiceDate, vgDoctorDetailServiceHeader);
    }
    // id still holds the value of the lookup that broke out. For example, if both
    // rv_doctor_detail_service and the header group are absent, the message names
    // rv_doctor_detail_service, because lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
