/*
 * Binds the info-fragment layout, R.layout.fragment_laboratory_info, to three typed child views
 * plus its FrameLayout root. inflate builds the tree and delegates to bind. bind looks up each id
 * in order and throws a NullPointerException naming the first one that is missing.
 */
package io.devlight.laboratory.detail.databinding;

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
import io.devlight.laboratory.detail.R;

public final class FragmentLaboratoryInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nsvLaboratoryInfo;

  @NonNull
  public final TextView txtLaboratoryInfo;

  /**
   * Typed as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View vLaboratoryInfoElevationFix;

  private FragmentLaboratoryInfoBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView nsvLaboratoryInfo, @NonNull TextView txtLaboratoryInfo,
      @NonNull View vLaboratoryInfoElevationFix) {
    this.rootView = rootView;
    this.nsvLaboratoryInfo = nsvLaboratoryInfo;
    this.txtLaboratoryInfo = txtLaboratoryInfo;
    this.vLaboratoryInfoElevationFix = vLaboratoryInfoElevationFix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root. Attaching is done
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_laboratory_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Any null lookup breaks out here, skipping the return and leaving id set to the view that was
    // not found.
    missingId: {
      id = R.id.nsv_laboratory_info;
      NestedScrollView nsvLaboratoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (nsvLaboratoryInfo == null) {
        break missingId;
      }

      id = R.id.txt_laboratory_info;
      // TextView here is the custom property TextView imported above, not android.widget.TextView;
      // a plain platform TextView under this id fails the assignment cast.
      TextView txtLaboratoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtLaboratoryInfo == null) {
        break missingId;
      }

      id = R.id.v_laboratory_info_elevation_fix;
      View vLaboratoryInfoElevationFix = ViewBindings.findChildViewById(rootView, id);
      if (vLaboratoryInfoElevationFix == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentLaboratoryInfoBinding((FrameLayout) rootView, nsvLaboratoryInfo,
          txtLaboratoryInfo, vLaboratoryInfoElevationFix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
