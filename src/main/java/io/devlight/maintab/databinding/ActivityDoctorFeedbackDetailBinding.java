/*
 * Holds final references to a LinearLayout root and five child views of the layout
 * activity_doctor_feedback_detail, found by id. The inflate overloads create the view tree from
 * that layout and pass it to bind, which can also be called on a tree inflated elsewhere. bind
 * builds an instance only after all five lookups succeed and the root casts to LinearLayout;
 * otherwise it throws.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.maintab.R;

public final class ActivityDoctorFeedbackDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final NestedScrollView nsvDoctorFeedbackDetail;

  @NonNull
  public final LinearLayout vgDoctorFeedbackDetailToolbar;

  @NonNull
  public final LinearLayout vgLayoutFeedbackBody;

  @NonNull
  public final LinearLayout vgLayoutFeedbackHeader;

  private ActivityDoctorFeedbackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull NestedScrollView nsvDoctorFeedbackDetail,
      @NonNull LinearLayout vgDoctorFeedbackDetailToolbar,
      @NonNull LinearLayout vgLayoutFeedbackBody, @NonNull LinearLayout vgLayoutFeedbackHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.nsvDoctorFeedbackDetail = nsvDoctorFeedbackDetail;
    this.vgDoctorFeedbackDetailToolbar = vgDoctorFeedbackDetailToolbar;
    this.vgLayoutFeedbackBody = vgLayoutFeedbackBody;
    this.vgLayoutFeedbackHeader = vgLayoutFeedbackHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not turned into LayoutParams, and the
    // returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so the inflater returns the layout's own root rather than parent;
    // the addView below attaches it instead, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_doctor_feedback_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorFeedbackDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out with id still holding the id just searched for, so the exception
    // names the first missing view in this order; for example, a tree lacking only
    // vg_layout_feedback_body fails on that id after three earlier lookups pass.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.nsv_doctor_feedback_detail;
      NestedScrollView nsvDoctorFeedbackDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsvDoctorFeedbackDetail == null) {
        break missingId;
      }

      id = R.id.vg_doctor_feedback_detail_toolbar;
      LinearLayout vgDoctorFeedbackDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorFeedbackDetailToolbar == null) {
        break missingId;
      }

      id = R.id.vg_layout_feedback_body;
      LinearLayout vgLayoutFeedbackBody = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutFeedbackBody == null) {
        break missingId;
      }

      id = R.id.vg_layout_feedback_header;
      LinearLayout vgLayoutFeedbackHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutFeedbackHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, though only
      // after every child was found.
      return new ActivityDoctorFeedbackDetailBinding((LinearLayout) rootView, btnBack,
          nsvDoctorFeedbackDetail, vgDoctorFeedbackDetailToolbar, vgLayoutFeedbackBody,
          vgLayoutFeedbackHeader);
    }
    // getResourceName gives the full package:type/entry name for the id, and that name is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
