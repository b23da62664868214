/*
 * Binds the views of the activity_doctor_appointment_search layout, whose root must be a
 * LinearLayout, to final typed fields. Both inflate overloads end in bind, which looks up each
 * required child id in turn. It throws on the first id that is absent, and otherwise passes all
 * eight views to the private constructor.
 */
package io.devlight.appointment.doctor.databinding;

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

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.input.EditText;

public final class ActivityDoctorAppointmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAppointmentSearchClear;

  @NonNull
  public final ImageView btnBack;

  /**
   * The type is the custom input EditText imported from the core platform widget package. A layout
   * that uses a different view class under this id fails on assignment in bind.
   */
  @NonNull
  public final EditText etxtDoctorAppointmentSearch;

  @NonNull
  public final ImageView imgAppointmentSearch;

  @NonNull
  public final LinearGradientView lgvAppointmentSearch;

  @NonNull
  public final RecyclerView rvAppointmentSearch;

  @NonNull
  public final SmartRefreshLayout srlAppointmentSearch;

  @NonNull
  public final LinearLayout vgAppointmentSearchContainer;

  /**
   * Arguments arrive from bind in field order. Three parameters are ImageView, so a swapped
   * position would compile but would bind the wrong views.
   */
  private ActivityDoctorAppointmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAppointmentSearchClear, @NonNull ImageView btnBack,
      @NonNull EditText etxtDoctorAppointmentSearch, @NonNull ImageView imgAppointmentSearch,
      @NonNull LinearGradientView lgvAppointmentSearch, @NonNull RecyclerView rvAppointmentSearch,
      @NonNull SmartRefreshLayout srlAppointmentSearch,
      @NonNull LinearLayout vgAppointmentSearchContainer) {
    this.rootView = rootView;
    this.btnAppointmentSearchClear = btnAppointmentSearchClear;
    this.btnBack = btnBack;
    this.etxtDoctorAppointmentSearch = etxtDoctorAppointmentSearch;
    this.imgAppointmentSearch = imgAppointmentSearch;
    this.lgvAppointmentSearch = lgvAppointmentSearch;
    this.rvAppointmentSearch = rvAppointmentSearch;
    this.srlAppointmentSearch = srlAppointmentSearch;
    this.vgAppointmentSearchContainer = vgAppointmentSearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorAppointmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout parameters on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorAppointmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned. Parent, when given, only
    // supplies layout parameters until addView below.
    View root = inflater.inflate(R.layout.activity_doctor_appointment_search, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorAppointmentSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported after the block.
    int id;
    // Any null lookup breaks out here with id naming the absent view, skipping construction and
    // reaching the throw below.
    missingId: {
      id = R.id.btn_appointment_search_clear;
      ImageView btnAppointmentSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentSearchClear == null) {
        break missingId;
      }

      // Lookups are scoped to the views under rootView, so the btn_back id resolves to this
      // layout's own view and not to a view with the same id in another layout.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etxt_doctor_appointment_search;
      EditText etxtDoctorAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtDoctorAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.img_appointment_search;
      ImageView imgAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.lgv_appointment_search;
      LinearGradientView lgvAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.rv_appointment_search;
      RecyclerView rvAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.srl_appointment_search;
      SmartRefreshLayout srlAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (srlAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.vg_appointment_search_container;
      LinearLayout vgAppointmentSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentSearchContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other view type throws
      // ClassCastException, and only after all eight lookups have succeeded.
      return new ActivityDoctorAppointmentSearchBinding((LinearLayout) rootView,
          btnAppointmentSearchClear, btnBack, etxtDoctorAppointmentSearch, imgAppointmentSearch,
          lgvAppointmentSearch, rvAppointmentSearch, srlAppointmentSearch,
          vgAppointmentSearchContainer);
    }
    // The id left by the failed lookup is resolved to its resource name for the message. For
    // example, if btn_appointment_search_clear is absent, it is the one reported, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
