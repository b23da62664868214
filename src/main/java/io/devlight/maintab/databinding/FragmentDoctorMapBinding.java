/*
 * Holds the views of R.layout.fragment_doctor_map so callers reach them as fields instead of by
 * id. The inflate overloads create the layout and hand it to bind. bind looks up the six required
 * children in field order and builds the binding only when all exist. The first id not found ends
 * the search with a NullPointerException naming it.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.libraries.maps.MapView;
import io.devlight.core.platform.widget.custom.EmptyView;
import io.devlight.maintab.R;

public final class FragmentDoctorMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView mvDoctorMap;

  @NonNull
  public final RecyclerView rvDoctorMapClinic;

  @NonNull
  public final EmptyView vDoctorMapClinicEmpty;

  @NonNull
  public final LinearLayout vDoctorMapClinicPlayServices;

  @NonNull
  public final View vMapTouchDelegate;

  @NonNull
  public final FrameLayout vgDoctorMap;

  /**
   * Private, so every instance comes from bind with all views checked non-null.
   */
  private FragmentDoctorMapBinding(@NonNull FrameLayout rootView, @NonNull MapView mvDoctorMap, @NonNull RecyclerView rvDoctorMapClinic, @NonNull EmptyView vDoctorMapClinicEmpty, @NonNull LinearLayout vDoctorMapClinicPlayServices, @NonNull View vMapTouchDelegate, @NonNull FrameLayout vgDoctorMap) {
    this.rootView = rootView;
    this.mvDoctorMap = mvDoctorMap;
    this.rvDoctorMapClinic = rvDoctorMapClinic;
    this.vDoctorMapClinicEmpty = vDoctorMapClinicEmpty;
    this.vDoctorMapClinicPlayServices = vDoctorMapClinicPlayServices;
    this.vMapTouchDelegate = vMapTouchDelegate;
    this.vgDoctorMap = vgDoctorMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_doctor_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorMapBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break the error names the view that was missing.
    missingId: {
      id = R.id.mv_doctor_map;
      // findChildViewById looks the id up among the descendants of rootView.
      MapView mvDoctorMap = ViewBindings.findChildViewById(rootView, id);
      if (mvDoctorMap == null) {
        break missingId;
      }

      id = R.id.rv_doctor_map_clinic;
      RecyclerView rvDoctorMapClinic = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorMapClinic == null) {
        break missingId;
      }

      id = R.id.v_doctor_map_clinic_empty;
      EmptyView vDoctorMapClinicEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vDoctorMapClinicEmpty == null) {
        break missingId;
      }

      id = R.id.v_doctor_map_clinic_play_services;
      LinearLayout vDoctorMapClinicPlayServices = ViewBindings.findChildViewById(rootView, id);
      if (vDoctorMapClinicPlayServices == null) {
        break missingId;
      }

      id = R.id.v_map_touch_delegate;
      View vMapTouchDelegate = ViewBindings.findChildViewById(rootView, id);
      if (vMapTouchDelegate == null) {
        break missingId;
      }

      id = R.id.vg_doctor_map;
      FrameLayout vgDoctorMap = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorMap == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; rootView must be a FrameLayout or the cast
      // throws.
      return new FragmentDoctorMapBinding((FrameLayout) rootView, mvDoctorMap, rvDoctorMapClinic, vDoctorMapClinicEmpty, vDoctorMapClinicPlayServices, vMapTouchDelegate, vgDoctorMap);
    }
    // getResourceName returns the package:id/name form, so the message ends in, for example,
    // id/rv_doctor_map_clinic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
