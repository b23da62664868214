/*
 * Binds the general feedback header layout: a linear root with five checkable star options, a
 * checkable text view for the with-text filter, a count label and two linear groups. Both inflate
 * overloads funnel into bind, which resolves the nine children by id in a fixed order and either
 * returns a complete binding or throws naming the first id it could not find.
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
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableTextView;

public final class ItemFeedbackHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckableLinearLayout cllFeedbackFiveStars;

  @NonNull
  public final CheckableLinearLayout cllFeedbackFourStars;

  @NonNull
  public final CheckableLinearLayout cllFeedbackOneStar;

  @NonNull
  public final CheckableLinearLayout cllFeedbackThreeStars;

  @NonNull
  public final CheckableLinearLayout cllFeedbackTwoStars;

  /**
   * A checkable text view here, whereas ItemFeedbackDoctorHeaderBinding binds the same id name to
   * a checkable frame layout; changing the layout's view type for this id means updating this
   * field's type too, or bind throws ClassCastException.
   */
  @NonNull
  public final CheckableTextView ctxtFeedbackWithText;

  @NonNull
  public final TextView txtFeedbackCount;

  @NonNull
  public final LinearLayout vgFeedbackFilter;

  @NonNull
  public final LinearLayout vgFeedbackLeaveFeedback;

  private ItemFeedbackHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckableLinearLayout cllFeedbackFiveStars,
      @NonNull CheckableLinearLayout cllFeedbackFourStars,
      @NonNull CheckableLinearLayout cllFeedbackOneStar,
      @NonNull CheckableLinearLayout cllFeedbackThreeStars,
      @NonNull CheckableLinearLayout cllFeedbackTwoStars,
      @NonNull CheckableTextView ctxtFeedbackWithText, @NonNull TextView txtFeedbackCount,
      @NonNull LinearLayout vgFeedbackFilter, @NonNull LinearLayout vgFeedbackLeaveFeedback) {
    this.rootView = rootView;
    this.cllFeedbackFiveStars = cllFeedbackFiveStars;
    this.cllFeedbackFourStars = cllFeedbackFourStars;
    this.cllFeedbackOneStar = cllFeedbackOneStar;
    this.cllFeedbackThreeStars = cllFeedbackThreeStars;
    this.cllFeedbackTwoStars = cllFeedbackTwoStars;
    this.ctxtFeedbackWithText = ctxtFeedbackWithText;
    this.txtFeedbackCount = txtFeedbackCount;
    this.vgFeedbackFilter = vgFeedbackFilter;
    this.vgFeedbackLeaveFeedback = vgFeedbackLeaveFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id naming the first missing child, which
    // is what the message after this block reports.
    missingId: {
      id = R.id.cll_feedback_five_stars;
      CheckableLinearLayout cllFeedbackFiveStars = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackFiveStars == null) {
        break missingId;
      }

      id = R.id.cll_feedback_four_stars;
      CheckableLinearLayout cllFeedbackFourStars = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackFourStars == null) {
        break missingId;
      }

      id = R.id.cll_feedback_one_star;
      CheckableLinearLayout cllFeedbackOneStar = ViewBindings.findChildViewById(rootView, id);
      if (cllFeedbackOneStar == null) {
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
      CheckableTextView ctxtFeedbackWithText = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all nine lookups succeeded; the root is cast here, so a top view that is
      // not a LinearLayout throws ClassCastException.
      return new ItemFeedbackHeaderBinding((LinearLayout) rootView, cllFeedbackFiveStars,
          cllFeedbackFourStars, cllFeedbackOneStar, cllFeedbackThreeStars, cllFeedbackTwoStars,
          ctxtFeedbackWithText, txtFeedbackCount, vgFeedbackFilter, vgFeedbackLeaveFeedback);
    }
    // Converts the recorded id to its resource name; a view missing from the layout surfaces as
    // NullPointerException with that name, for example the full name of vg_feedback_filter when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
