/*
 * Binds the consultation feedback item layout, a LinearLayout root with seven required child
 * views, including a RatingView and a nested LinearLayout. Both inflate overloads inflate without
 * attaching, optionally add the root to the parent, and delegate to bind. bind looks the seven IDs
 * up one after another and builds the binding only if none is missing; the first absent view
 * aborts with a NullPointerException naming its resource.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.devlight.maintab.R;

/**
 * Views of R.layout.item_consultation_feedback.
 */
public final class ItemConsultationFeedbackBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * A child LinearLayout, not the root; it shares the LinearLayout type with rootView, but getRoot
   * returns only the latter.
   */
  @NonNull
  public final android.widget.LinearLayout feedbackRecommendWrap;

  @NonNull
  public final android.widget.ImageView imgLayoutFeedbackRecommend;

  @NonNull
  public final io.devlight.core.platform.widget.custom.RatingView rbLayoutFeedbackRating;

  @NonNull
  public final android.widget.TextView txtLayoutFeedbackAuthorName;

  @NonNull
  public final android.widget.TextView txtLayoutFeedbackDate;

  @NonNull
  public final android.widget.TextView txtLayoutFeedbackMessage;

  @NonNull
  public final android.widget.TextView txtLayoutFeedbackRecommend;

  /**
   * Private; reached only from bind after every lookup succeeded, so no field is ever null.
   */
  private ItemConsultationFeedbackBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout feedbackRecommendWrap, @NonNull android.widget.ImageView imgLayoutFeedbackRecommend, @NonNull io.devlight.core.platform.widget.custom.RatingView rbLayoutFeedbackRating, @NonNull android.widget.TextView txtLayoutFeedbackAuthorName, @NonNull android.widget.TextView txtLayoutFeedbackDate, @NonNull android.widget.TextView txtLayoutFeedbackMessage, @NonNull android.widget.TextView txtLayoutFeedbackRecommend) {
    this.rootView = rootView;
    this.feedbackRecommendWrap = feedbackRecommendWrap;
    this.imgLayoutFeedbackRecommend = imgLayoutFeedbackRecommend;
    this.rbLayoutFeedbackRating = rbLayoutFeedbackRating;
    this.txtLayoutFeedbackAuthorName = txtLayoutFeedbackAuthorName;
    this.txtLayoutFeedbackDate = txtLayoutFeedbackDate;
    this.txtLayoutFeedbackMessage = txtLayoutFeedbackMessage;
    this.txtLayoutFeedbackRecommend = txtLayoutFeedbackRecommend;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsultationFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsultationFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; addView does that afterwards when asked, so the
    // returned root is always the layout's own root. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.item_consultation_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsultationFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first. For example, if feedback_recommend_wrap and
    // img_layout_feedback_recommend are found but rb_layout_feedback_rating is not, the break
    // leaves id at R.id.rb_layout_feedback_rating and the later lookups never run.
    missingId: {
      id = R.id.feedback_recommend_wrap;
      android.widget.LinearLayout feedbackRecommendWrap = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRecommendWrap == null) {
        break missingId;
      }
      id = R.id.img_layout_feedback_recommend;
      android.widget.ImageView imgLayoutFeedbackRecommend = ViewBindings.findChildViewById(rootView, id);
      if (imgLayoutFeedbackRecommend == null) {
        break missingId;
      }
      id = R.id.rb_layout_feedback_rating;
      io.devlight.core.platform.widget.custom.RatingView rbLayoutFeedbackRating = ViewBindings.findChildViewById(rootView, id);
      if (rbLayoutFeedbackRating == null) {
        break missingId;
      }
      id = R.id.txt_layout_feedback_author_name;
      android.widget.TextView txtLayoutFeedbackAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackAuthorName == null) {
        break missingId;
      }
      id = R.id.txt_layout_feedback_date;
      android.widget.TextView txtLayoutFeedbackDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackDate == null) {
        break missingId;
      }
      id = R.id.txt_layout_feedback_message;
      android.widget.TextView txtLayoutFeedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackMessage == null) {
        break missingId;
      }
      id = R.id.txt_layout_feedback_recommend;
      android.widget.TextView txtLayoutFeedbackRecommend = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackRecommend == null) {
        break missingId;
      }
      // The cast requires the root passed to bind to be a LinearLayout.
      return new ItemConsultationFeedbackBinding((android.widget.LinearLayout) rootView, feedbackRecommendWrap, imgLayoutFeedbackRecommend, rbLayoutFeedbackRating, txtLayoutFeedbackAuthorName, txtLayoutFeedbackDate, txtLayoutFeedbackMessage, txtLayoutFeedbackRecommend);
    }
    // The resource name is resolved only on the failure path, after the block has exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
