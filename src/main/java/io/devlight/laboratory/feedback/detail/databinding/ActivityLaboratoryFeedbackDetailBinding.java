/*
 * Binds the feedback-detail layout, which has a LinearLayout root. inflate builds the views and
 * hands the root to bind. bind finds a back ImageView, a NestedScrollView and three LinearLayout
 * groups by ID, in that order. If all are found it returns a binding holding them. If one is
 * absent, it throws a NullPointerException naming that ID instead of returning a partial binding.
 */
package io.devlight.laboratory.feedback.detail.databinding;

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

import io.devlight.laboratory.feedback.detail.R;

public final class ActivityLaboratoryFeedbackDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final NestedScrollView nsvLaboratoryFeedbackDetail;

  @NonNull
  public final LinearLayout vgLaboratoryFeedbackDetailToolbar;

  @NonNull
  public final LinearLayout vgLayoutFeedbackBody;

  @NonNull
  public final LinearLayout vgLayoutFeedbackHeader;

  private ActivityLaboratoryFeedbackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull NestedScrollView nsvLaboratoryFeedbackDetail,
      @NonNull LinearLayout vgLaboratoryFeedbackDetailToolbar,
      @NonNull LinearLayout vgLayoutFeedbackBody, @NonNull LinearLayout vgLayoutFeedbackHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.nsvLaboratoryFeedbackDetail = nsvLaboratoryFeedbackDetail;
    this.vgLaboratoryFeedbackDetailToolbar = vgLaboratoryFeedbackDetailToolbar;
    this.vgLayoutFeedbackBody = vgLayoutFeedbackBody;
    this.vgLayoutFeedbackHeader = vgLayoutFeedbackHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaboratoryFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaboratoryFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root; attaching is done
    // by addView only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_laboratory_feedback_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaboratoryFeedbackDetailBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the missing view, so the
    // throw after the block reports it.
    missingId: {
      // btn_back is checked first, so a layout missing every view reports btn_back.
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.nsv_laboratory_feedback_detail;
      NestedScrollView nsvLaboratoryFeedbackDetail = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsvLaboratoryFeedbackDetail == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_feedback_detail_toolbar;
      LinearLayout vgLaboratoryFeedbackDetailToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryFeedbackDetailToolbar == null) {
        break missingId;
      }

      id = R.id.vg_layout_feedback_body;
      LinearLayout vgLayoutFeedbackBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutFeedbackBody == null) {
        break missingId;
      }

      id = R.id.vg_layout_feedback_header;
      LinearLayout vgLayoutFeedbackHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutFeedbackHeader == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the layout root to be a LinearLayout, or it
      // throws ClassCastException.
      return new ActivityLaboratoryFeedbackDetailBinding((LinearLayout) rootView, btnBack,
          nsvLaboratoryFeedbackDetail, vgLaboratoryFeedbackDetailToolbar, vgLayoutFeedbackBody,
          vgLayoutFeedbackHeader);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
