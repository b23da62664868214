/*
 * Binds the feedback-list layout, whose root is a SmartRefreshLayout. inflate passes the inflated
 * root to bind. bind finds the RecyclerView and a plain View by ID, and throws a
 * NullPointerException naming the missing ID if either is absent.
 */
package io.devlight.laboratory.feedback.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.laboratory.feedback.list.R;

public final class FragmentLaboratoryFeedbackListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvLaboratoryFeedback;

  @NonNull
  public final SmartRefreshLayout srlLaboratoryFeedback;

  @NonNull
  public final View vLaboratoryFeedbackElevationFix;

  private FragmentLaboratoryFeedbackListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvLaboratoryFeedback,
      @NonNull SmartRefreshLayout srlLaboratoryFeedback,
      @NonNull View vLaboratoryFeedbackElevationFix) {
    this.rootView = rootView;
    this.rvLaboratoryFeedback = rvLaboratoryFeedback;
    this.srlLaboratoryFeedback = srlLaboratoryFeedback;
    this.vLaboratoryFeedbackElevationFix = vLaboratoryFeedbackElevationFix;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_laboratory_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryFeedbackListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_laboratory_feedback;
      RecyclerView rvLaboratoryFeedback = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryFeedback == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so no lookup or null check is needed; rootView and
      // srlLaboratoryFeedback end up as the same object.
      SmartRefreshLayout srlLaboratoryFeedback = (SmartRefreshLayout) rootView;

      id = R.id.v_laboratory_feedback_elevation_fix;
      // Kept as a plain View with no cast, so any view type with this ID is accepted.
      View vLaboratoryFeedbackElevationFix = ViewBindings.findChildViewById(rootView, id);
      if (vLaboratoryFeedbackElevationFix == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once earlier for the field, so both refer to
      // the same view.
      return new FragmentLaboratoryFeedbackListBinding((SmartRefreshLayout) rootView,
          rvLaboratoryFeedback, srlLaboratoryFeedback, vLaboratoryFeedbackElevationFix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
