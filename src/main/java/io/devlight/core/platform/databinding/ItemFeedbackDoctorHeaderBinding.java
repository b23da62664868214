/*
 * Binds the feedback header layout: a linear root holding seven checkable linear options (one to
 * five stars, recommended and not recommended), a checkable frame for the with-text filter, a
 * count label and four linear groups. Both inflate overloads end in bind, which looks up all
 * thirteen children by id in a fixed order and builds the binding only when every one is present.
 * The fields are final and set once in the private constructor, so one instance always refers to
 * the views of a single inflation.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;

public final class ItemFeedbackDoctorHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckableLinearLayout cllFeedbackFiveStars;

  @NonNull
  public final CheckableLinearLayout cllFeedbackFourStars;

  @NonNull
  public final CheckableLinearLayout cllFeedbackNotRecommended;

  @NonNull
  public final CheckableLinearLayout cllFeedbackOneStar;

  @NonNull
  public final CheckableLinearLayout cllFeedbackRecommended;

  @NonNull
  public final CheckableLinearLayout cllFeedbackThreeStars;

  @NonNull
  public final CheckableLinearLayout cllFeedbackTwoStars;

  /**
   * A checkable frame layout here, while ItemFeedbackHeaderBinding binds the same id name to a
   * checkable text view, so code shared by the two headers cannot assume one type for this filter.
   */
  @NonNull
  public final CheckableFrameLayout ctxtFeedbackWithText;

  @NonNull
  public final TextView txtFeedbackCount;

  @NonNull
  public final LinearLayout vgFeedbackFilter;

  @NonNull
  public final LinearLayout vgFeedbackLeaveFeedback;

  @NonNull
  public final LinearLayout wrapLike;

  @NonNull
  public final LinearLayout wrapRate;

  private ItemFeedbackDoctorHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckableLinearLayout cllFeedbackFiveStars,
      @NonNull CheckableLinearLayout cllFeedbackFourStars,
      @NonNull CheckableLinearLayout cllFeedbackNotRecommended,
      @NonNull CheckableLinearLayout cllFeedbackOneStar,
      @NonNull CheckableLinearLayout cllFeedbackRecommended,
      @NonNull CheckableLinearLayout cllFeedbackThreeStars,
      @NonNull CheckableLinearLayout cllFeedbackTwoStars,
      @NonNull CheckableFrameLayout ctxtFeedbackWithText, @NonNull TextView txtFeedbackCount,
      @NonNull LinearLayout vgFeedbackFilter, @NonNull LinearLayout vgFeedbackLeaveFeedback,
      @NonNull LinearLayout wrapLike, @NonNull LinearLayout wrapRate) {
    this.rootView = rootView;
    this.cllFeedbackFiveStars = cllFeedbackFiveStars;
    this.cllFeedbackFourStars = cllFeedbackFourStars;
    this.cllFeedbackNotRecommended = cllFeedbackNotRecommended;
    this.cllFeedbackOneStar = cllFeedbackOneStar;
    this.cllFeedbackRecommended = cllFeedbackRecommended;
    this.cllFeedbackThreeStars = cllFeedbackThreeStars;
    this.cllFeedbackTwoStars = cllFeedbackTwoStars;
    this.ctxtFeedbackWithText = ctxtFeedbackWithText;
    this.txtFeedbackCount = txtFeedbackCount;
    this.vgFeedbackFilter = vgFeedbackFilter;
    this.vgFeedbackLeaveFeedback = vgFeedbackLeaveFeedback;
    this.wrapLike = wrapLike;
    this.wrapRate = wrapRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackDoctorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDoctorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params; attaching is left to the next step, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_feedback_doctor_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDoctorHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this block leaves it holding the first id
    // that was not found; the lookups after it are never run.
    missingId: {
      id = R.id.cll_feedback_five_stars;
      // findChildViewById returns null when no descendant has the id; a view with the id but a
      // different class throws ClassCastException at this assignment instead of reaching the
      // missing-id path.
      CheckableLinearLayout cllFeedbackFiveStars = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackFiveStars == null) {
        break missingId;
      }

      id = R.id.cll_feedback_four_stars;
      CheckableLinearLayout cllFeedbackFourStars = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackFourStars == null) {
        break missingId;
      }

      id = R.id.cll_feedback_not_recommended;
      CheckableLinearLayout cllFeedbackNotRecommended = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackNotRecommended == null) {
        break missingId;
      }

      id = R.id.cll_feedback_one_star;
      CheckableLinearLayout cllFeedbackOneStar = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackOneStar == null) {
        break missingId;
      }

      id = R.id.cll_feedback_recommended;
      CheckableLinearLayout cllFeedbackRecommended = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackRecommended == null) {
        break missingId;
      }

      id = R.id.cll_feedback_three_stars;
      CheckableLinearLayout cllFeedbackThreeStars = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackThreeStars == null) {
        break missingId;
      }

      id = R.id.cll_feedback_two_stars;
      CheckableLinearLayout cllFeedbackTwoStars = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackTwoStars == null) {
        break missingId;
      }

      id = R.id.ctxt_feedback_with_text;
      CheckableFrameLayout ctxtFeedbackWithText = ViewBindings.findChildViewById(rootView, id);
      if (ctxtFeedbackWithText == null) {
        break missingId;
      }

      id = R.id.txt_feedback_count;
      TextView txtFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackCount == null) {
        break missingId;
      }

      id = R.id.vg_feedback_filter;
      LinearLayout vgFeedbackFilter = ViewBindings.findChildViewById(rootView, id);
      if (vgFeedbackFilter == null) {
        break missingId;
      }

      id = R.id.vg_feedback_leave_feedback;
      LinearLayout vgFeedbackLeaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vgFeedbackLeaveFeedback == null) {
        break missingId;
      }

      id = R.id.wrap_like;
      LinearLayout wrapLike = ViewBindings.findChildViewById(rootView, id);
      if (wrapLike == null) {
        break missingId;
      }

      id = R.id.wrap_rate;
      LinearLayout wrapRate = ViewBindings.findChildViewById(rootView, id);
      if (wrapRate == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast throws ClassCastException
      // if the layout's top view is not a LinearLayout.
      return new ItemFeedbackDoctorHeaderBinding((LinearLayout) rootView, cllFeedbackFiveStars,
          cllFeedbackFourStars, cllFeedbackNotRecommended, cllFeedbackOneStar,
          cllFeedbackRecommended, cllFeedbackThreeStars, cllFeedbackTwoStars, ctxtFeedbackWithText,
          txtFeedbackCount, vgFeedbackFilter, vgFeedbackLeaveFeedback, wrapLike, wrapRate);
    }
    // For example, if wrap_like is absent but every earlier view exists, id still holds
    // R.id.wrap_like and the exception message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
