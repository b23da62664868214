/*
 * Gives typed access to the views of the feedback-create layout. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by ID in a fixed order and builds the
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first ID it could not find. The root must be a FrameLayout, because bind casts it. Each field is
 * final and set once in the private constructor, so a binding reflects the views present when bind
 * ran.
 */
package io.devlight.laboratory.feedback.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RatingView;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.laboratory.feedback.create.R;

public final class ActivityLaboratoryFeedbackCreateBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; kept private while the child views are
   * public.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckableLinearLayout btnLaboratoryFeedbackCreateRecommendsNegative;

  @NonNull
  public final CheckableLinearLayout btnLaboratoryFeedbackCreateRecommendsPositive;

  @NonNull
  public final CollapsingAppBarLayout cabLaboratoryFeedbackCreate;

  @NonNull
  public final InputLayout ilLaboratoryFeedbackCreateMessage;

  @NonNull
  public final LoadingButton lbLaboratoryFeedbackCreateSend;

  @NonNull
  public final NestedScrollView nsvLaboratoryFeedbackCreate;

  @NonNull
  public final RatingView rbLaboratoryFeedbackCreateLaboratoryRate;

  @NonNull
  public final FrameLayout vgLaboratoryFeedbackCreateSend;

  /**
   * Private, so every instance comes from bind, which passes a non-null view for each field.
   */
  private ActivityLaboratoryFeedbackCreateBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableLinearLayout btnLaboratoryFeedbackCreateRecommendsNegative,
      @NonNull CheckableLinearLayout btnLaboratoryFeedbackCreateRecommendsPositive,
      @NonNull CollapsingAppBarLayout cabLaboratoryFeedbackCreate,
      @NonNull InputLayout ilLaboratoryFeedbackCreateMessage,
      @NonNull LoadingButton lbLaboratoryFeedbackCreateSend,
      @NonNull NestedScrollView nsvLaboratoryFeedbackCreate,
      @NonNull RatingView rbLaboratoryFeedbackCreateLaboratoryRate,
      @NonNull FrameLayout vgLaboratoryFeedbackCreateSend) {
    this.rootView = rootView;
    this.btnLaboratoryFeedbackCreateRecommendsNegative = btnLaboratoryFeedbackCreateRecommendsNegative;
    this.btnLaboratoryFeedbackCreateRecommendsPositive = btnLaboratoryFeedbackCreateRecommendsPositive;
    this.cabLaboratoryFeedbackCreate = cabLaboratoryFeedbackCreate;
    this.ilLaboratoryFeedbackCreateMessage = ilLaboratoryFeedbackCreateMessage;
    this.lbLaboratoryFeedbackCreateSend = lbLaboratoryFeedbackCreateSend;
    this.nsvLaboratoryFeedbackCreate = nsvLaboratoryFeedbackCreate;
    this.rbLaboratoryFeedbackCreateLaboratoryRate = rbLaboratoryFeedbackCreateLaboratoryRate;
    this.vgLaboratoryFeedbackCreateSend = vgLaboratoryFeedbackCreateSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaboratoryFeedbackCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaboratoryFeedbackCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind gets the view it expects; the parent is used only to build layout params.
    View root = inflater.inflate(R.layout.activity_laboratory_feedback_create, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaboratoryFeedbackCreateBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the error names exactly the view that was not
    // found.
    int id;
    // Any break jumps past the return straight to the throw below.
    missingId: {
      id = R.id.btn_laboratory_feedback_create_recommends_negative;
      // Searches the descendants of rootView; the cast throws ClassCastException if the view with
      // this ID has another type. Lookups run in order, so if both recommend buttons are absent,
      // the error names the negative one.
      CheckableLinearLayout btnLaboratoryFeedbackCreateRecommendsNegative = (CheckableLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryFeedbackCreateRecommendsNegative == null) {
        break missingId;
      }

      id = R.id.btn_laboratory_feedback_create_recommends_positive;
      CheckableLinearLayout btnLaboratoryFeedbackCreateRecommendsPositive = (CheckableLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLaboratoryFeedbackCreateRecommendsPositive == null) {
        break missingId;
      }

      id = R.id.cab_laboratory_feedback_create;
      CollapsingAppBarLayout cabLaboratoryFeedbackCreate = (CollapsingAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (cabLaboratoryFeedbackCreate == null) {
        break missingId;
      }

      id = R.id.il_laboratory_feedback_create_message;
      InputLayout ilLaboratoryFeedbackCreateMessage = (InputLayout) ViewBindings.findChildViewById(rootView, id);
      if (ilLaboratoryFeedbackCreateMessage == null) {
        break missingId;
      }

      id = R.id.lb_laboratory_feedback_create_send;
      LoadingButton lbLaboratoryFeedbackCreateSend = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (lbLaboratoryFeedbackCreateSend == null) {
        break missingId;
      }

      id = R.id.nsv_laboratory_feedback_create;
      NestedScrollView nsvLaboratoryFeedbackCreate = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsvLaboratoryFeedbackCreate == null) {
        break missingId;
      }

      id = R.id.rb_laboratory_feedback_create_laboratory_rate;
      RatingView rbLaboratoryFeedbackCreateLaboratoryRate = (RatingView) ViewBindings.findChildViewById(rootView, id);
      if (rbLaboratoryFeedbackCreateLaboratoryRate == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_feedback_create_send;
      FrameLayout vgLaboratoryFeedbackCreateSend = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryFeedbackCreateSend == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root cast fails unless the layout's root
      // is a FrameLayout.
      return new ActivityLaboratoryFeedbackCreateBinding((FrameLayout) rootView, btnLaboratoryFeedbackCreateRecommendsNegative, btnLaboratoryFeedbackCreateRecommendsPositive, cabLaboratoryFeedbackCreate, ilLaboratoryFeedbackCreateMessage, lbLaboratoryFeedbackCreateSend, nsvLaboratoryFeedbackCreate, rbLaboratoryFeedbackCreateLaboratoryRate, vgLaboratoryFeedbackCreateSend);
    }
    // Turns the numeric ID into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
