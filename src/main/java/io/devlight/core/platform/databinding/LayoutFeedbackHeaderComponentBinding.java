/*
 * Binds the feedback header layout by inflating it straight into a required parent and binding
 * against that parent. bind looks up six required children of several types in a fixed order and
 * builds the binding only when all six are found. The first absent id stops the search and is
 * reported by resource name in a NullPointerException.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.RatingView;

public final class LayoutFeedbackHeaderComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChipGroup cgLayoutFeedback;

  @NonNull
  public final ImageView imgLayoutFeedbackRecommend;

  @NonNull
  public final RatingView rbLayoutFeedbackRating;

  @NonNull
  public final TextView txtLayoutFeedbackAuthorName;

  @NonNull
  public final TextView txtLayoutFeedbackDate;

  @NonNull
  public final TextView txtLayoutFeedbackRecommend;

  private LayoutFeedbackHeaderComponentBinding(@NonNull View rootView,
      @NonNull ChipGroup cgLayoutFeedback, @NonNull ImageView imgLayoutFeedbackRecommend,
      @NonNull RatingView rbLayoutFeedbackRating, @NonNull TextView txtLayoutFeedbackAuthorName,
      @NonNull TextView txtLayoutFeedbackDate, @NonNull TextView txtLayoutFeedbackRecommend) {
    this.rootView = rootView;
    this.cgLayoutFeedback = cgLayoutFeedback;
    this.imgLayoutFeedbackRecommend = imgLayoutFeedbackRecommend;
    this.rbLayoutFeedbackRating = rbLayoutFeedbackRating;
    this.txtLayoutFeedbackAuthorName = txtLayoutFeedbackAuthorName;
    this.txtLayoutFeedbackDate = txtLayoutFeedbackDate;
    this.txtLayoutFeedbackRecommend = txtLayoutFeedbackRecommend;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackHeaderComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the views are added to it and it becomes the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the returned view is not needed because bind works on
    // parent.
    inflater.inflate(R.layout.layout_feedback_header_component, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFeedbackHeaderComponentBinding bind(@NonNull View rootView) {
    // Holds the id being searched so that, after a break, the error names exactly the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.cg_layout_feedback;
      // The generic lookup result is cast on assignment, so a view with this id that is not a
      // ChipGroup throws ClassCastException rather than yielding null.
      ChipGroup cgLayoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cgLayoutFeedback == null) {
        break missingId;
      }

      id = R.id.img_layout_feedback_recommend;
      ImageView imgLayoutFeedbackRecommend = ViewBindings.findChildViewById(rootView, id);
      if (imgLayoutFeedbackRecommend == null) {
        break missingId;
      }

      id = R.id.rb_layout_feedback_rating;
      // RatingView is checked like the other children, and its absence aborts binding before any
      // of the text views are searched.
      RatingView rbLayoutFeedbackRating = ViewBindings.findChildViewById(rootView, id);
      if (rbLayoutFeedbackRating == null) {
        break missingId;
      }

      id = R.id.txt_layout_feedback_author_name;
      TextView txtLayoutFeedbackAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackAuthorName == null) {
        break missingId;
      }

      id = R.id.txt_layout_feedback_date;
      TextView txtLayoutFeedbackDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackDate == null) {
        break missingId;
      }

      id = R.id.txt_layout_feedback_recommend;
      TextView txtLayoutFeedbackRecommend = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackRecommend == null) {
        break missingId;
      }

      return new LayoutFeedbackHeaderComponentBinding(rootView, cgLayoutFeedback, imgLayoutFeedbackRecommend, rbLayoutFeedbackRating, txtLayoutFeedbackAuthorName, txtLayoutFeedbackDate, txtLayoutFeedbackRecommend);
    }
    // Only reached via break; e.g. if the date text is absent, id is txt_layout_feedback_date and
    // the message ends with its package:id/ name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
