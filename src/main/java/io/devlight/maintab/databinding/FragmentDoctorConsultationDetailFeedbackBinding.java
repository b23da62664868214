/*
 * Holds typed references into the doctor consultation feedback layout, whose root is a
 * SmartRefreshLayout wrapping a review title, a feedback list and a plain elevation view. inflate
 * builds the tree and passes its root to bind, which finds each child by id in order and either
 * returns a fully set holder or throws naming the first missing id.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.maintab.R;

@SuppressWarnings("all")
public final class FragmentDoctorConsultationDetailFeedbackBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final RecyclerView rvDoctorDetailFeedback;

  /**
   * The same object as rootView; bind assigns the root here instead of looking it up, so both
   * fields refer to one SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout srlDoctorDetailFeedback;

  @NonNull
  public final View vDoctorDetailFeedbackElevationFix;

  /**
   * Private, so only bind creates instances, after every argument has passed its null check.
   */
  private FragmentDoctorConsultationDetailFeedbackBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull TextView reviewTitle, @NonNull RecyclerView rvDoctorDetailFeedback,
      @NonNull SmartRefreshLayout srlDoctorDetailFeedback,
      @NonNull View vDoctorDetailFeedbackElevationFix) {
    this.rootView = rootView;
    this.reviewTitle = reviewTitle;
    this.rvDoctorDetailFeedback = rvDoctorDetailFeedback;
    this.srlDoctorDetailFeedback = srlDoctorDetailFeedback;
    this.vDoctorDetailFeedbackElevationFix = vDoctorDetailFeedbackElevationFix;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorConsultationDetailFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorConsultationDetailFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only supplies layout parameters; with attachToParent true the
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_doctor_consultation_detail_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorConsultationDetailFeedbackBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.review_title;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.rv_doctor_detail_feedback;
      RecyclerView rvDoctorDetailFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorDetailFeedback == null) {
        break missingId;
      }

      // A root that is not a SmartRefreshLayout raises ClassCastException here, but only after
      // review_title and rv_doctor_detail_feedback have been found.
      SmartRefreshLayout srlDoctorDetailFeedback = (SmartRefreshLayout) rootView;

      id = R.id.v_doctor_detail_feedback_elevation_fix;
      View vDoctorDetailFeedbackElevationFix = ViewBindings.findChildViewById(rootView, id);
      if (vDoctorDetailFeedbackElevationFix == null) {
        break missingId;
      }

      return new FragmentDoctorConsultationDetailFeedbackBinding((SmartRefreshLayout) rootView,
          reviewTitle, rvDoctorDetailFeedback, srlDoctorDetailFeedback,
          vDoctorDetailFeedbackElevationFix);
    }
    // Reached only through a break, so id is the first child found missing; getResourceName turns
    // it into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
