/*
 * Binds the fragment_doctor_detail_info layout to typed fields. Both inflate overloads create the
 * layout's root and hand it to bind. bind finds the scroll view, the text view and the plain view
 * under that root and either returns a binding with all of them set or throws.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.property.TextView;
import io.devlight.maintab.R;

public final class FragmentDoctorDetailInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nsvDoctorDetailInfo;

  @NonNull
  public final TextView txtDoctorDetailInfo;

  @NonNull
  public final View vDoctorDetailInfoElevationFix;

  private FragmentDoctorDetailInfoBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView nsvDoctorDetailInfo, @NonNull TextView txtDoctorDetailInfo,
      @NonNull View vDoctorDetailInfoElevationFix) {
    this.rootView = rootView;
    this.nsvDoctorDetailInfo = nsvDoctorDetailInfo;
    this.txtDoctorDetailInfo = txtDoctorDetailInfo;
    this.vDoctorDetailInfoElevationFix = vDoctorDetailInfoElevationFix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater ignores the layout params declared on the layout's root
   * element, and the root is left unattached.
   */
  @NonNull
  public static FragmentDoctorDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, because with true it would return the parent rather
    // than the layout root that bind needs. Passing parent still lets the root's layout params be
    // built. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_doctor_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorDetailInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.nsv_doctor_detail_info;
      NestedScrollView nsvDoctorDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvDoctorDetailInfo == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_info;
      TextView txtDoctorDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailInfo == null) {
        break missingId;
      }

      id = R.id.v_doctor_detail_info_elevation_fix;
      View vDoctorDetailInfoElevationFix = ViewBindings.findChildViewById(rootView, id);
      if (vDoctorDetailInfoElevationFix == null) {
        break missingId;
      }

      // This cast runs only after all three lookups succeed, so a root that is not a FrameLayout
      // fails with ClassCastException.
      return new FragmentDoctorDetailInfoBinding((FrameLayout) rootView, nsvDoctorDetailInfo,
          txtDoctorDetailInfo, vDoctorDetailInfoElevationFix);
    }
    // This line is reached only through a break, so id holds the first lookup that came back null.
    // For example, if txt_doctor_detail_info is absent, its name is reported even when later views
    // are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
