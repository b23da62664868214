/*
 * Binds the views of the laboratory appointment search layout to typed fields so callers can reach
 * them without repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up eight required descendants by id and then builds the binding through the
 * private constructor. No other path creates an instance, so every public field is non-null once
 * an object exists. A missing view instead raises an exception that names its resource id.
 */
package io.devlight.appointment.laboratory.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.appointment.laboratory.search.R;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.input.EditText;

public final class ActivityLaboratoryAppointmentSearchBinding implements ViewBinding {
  /**
   * Top element of the layout, exposed through getRoot; bind casts the view it receives to
   * LinearLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnLaboratoryAppointmentSearchClear;

  @NonNull
  public final EditText etxtLaboratoryAppointmentSearch;

  @NonNull
  public final ImageView imgLaboratoryAppointmentSearch;

  @NonNull
  public final LinearGradientView lgvLaboratoryAppointmentSearch;

  @NonNull
  public final RecyclerView rvLaboratoryAppointmentSearch;

  @NonNull
  public final SmartRefreshLayout srlLaboratoryAppointmentSearch;

  @NonNull
  public final LinearLayout vgLaboratoryAppointmentSearchContainer;

  private ActivityLaboratoryAppointmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnLaboratoryAppointmentSearchClear,
      @NonNull EditText etxtLaboratoryAppointmentSearch,
      @NonNull ImageView imgLaboratoryAppointmentSearch,
      @NonNull LinearGradientView lgvLaboratoryAppointmentSearch,
      @NonNull RecyclerView rvLaboratoryAppointmentSearch,
      @NonNull SmartRefreshLayout srlLaboratoryAppointmentSearch,
      @NonNull LinearLayout vgLaboratoryAppointmentSearchContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLaboratoryAppointmentSearchClear = btnLaboratoryAppointmentSearchClear;
    this.etxtLaboratoryAppointmentSearch = etxtLaboratoryAppointmentSearch;
    this.imgLaboratoryAppointmentSearch = imgLaboratoryAppointmentSearch;
    this.lgvLaboratoryAppointmentSearch = lgvLaboratoryAppointmentSearch;
    this.rvLaboratoryAppointmentSearch = rvLaboratoryAppointmentSearch;
    this.srlLaboratoryAppointmentSearch = srlLaboratoryAppointmentSearch;
    this.vgLaboratoryAppointmentSearchContainer = vgLaboratoryAppointmentSearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing no parent and false, so the returned root gets no parent-derived layout params
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityLaboratoryAppointmentSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaboratoryAppointmentSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates with attach set to false even when attaching is wanted, because
    // LayoutInflater.inflate returns the parent rather than the new root when it attaches; the
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_laboratory_appointment_search, parent, false);
    // When attachToRoot is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaboratoryAppointmentSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Lookups run in the alphabetical order of the id names, so if several views are absent only
    // the first in that order is reported; with btn_back and rv_laboratory_appointment_search both
    // missing, the error names btn_back.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_laboratory_appointment_search_clear;
      ImageView btnLaboratoryAppointmentSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryAppointmentSearchClear == null) {
        break missingId;
      }

      id = R.id.etxt_laboratory_appointment_search;
      EditText etxtLaboratoryAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtLaboratoryAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.img_laboratory_appointment_search;
      ImageView imgLaboratoryAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgLaboratoryAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.lgv_laboratory_appointment_search;
      LinearGradientView lgvLaboratoryAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvLaboratoryAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.rv_laboratory_appointment_search;
      RecyclerView rvLaboratoryAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.srl_laboratory_appointment_search;
      SmartRefreshLayout srlLaboratoryAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (srlLaboratoryAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_appointment_search_container;
      LinearLayout vgLaboratoryAppointmentSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryAppointmentSearchContainer == null) {
        break missingId;
      }

      return new ActivityLaboratoryAppointmentSearchBinding((LinearLayout) rootView, btnBack,
          btnLaboratoryAppointmentSearchClear, etxtLaboratoryAppointmentSearch,
          imgLaboratoryAppointmentSearch, lgvLaboratoryAppointmentSearch,
          rvLaboratoryAppointmentSearch, srlLaboratoryAppointmentSearch,
          vgLaboratoryAppointmentSearchContainer);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName turns
    // that integer into the full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
