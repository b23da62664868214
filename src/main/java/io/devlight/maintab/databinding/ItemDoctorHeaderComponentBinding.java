/*
 * Holds typed references to the doctor header's LinearLayout root and fourteen child views from
 * item_doctor_header_component: two ImageViews, a ProgressWheel, nine TextViews, a FrameLayout and
 * a LinearLayout. inflate builds the tree and passes its root to bind, and bind can also be called
 * on a tree inflated elsewhere, as ItemDoctorSuggestedBinding does with its included header. bind
 * looks each child up in field order and builds the holder only once all are found, so each field
 * holds a view that was actually present.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.maintab.R;

/**
 * Instances come only from bind, since the constructor is private; the references are final and
 * never rebound, so a freshly inflated layout needs a new holder.
 */
public final class ItemDoctorHeaderComponentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgItemDoctorAvatar;

  @NonNull
  public final ImageView imgItemDoctorAvatarPlaceholder;

  @NonNull
  public final ProgressWheel pwItemDoctorSpinner;

  @NonNull
  public final TextView txtItemDoctorCategory;

  @NonNull
  public final TextView txtItemDoctorDegree;

  @NonNull
  public final TextView txtItemDoctorFeedbackCount;

  @NonNull
  public final TextView txtItemDoctorFeedbackPlural;

  @NonNull
  public final TextView txtItemDoctorName;

  @NonNull
  public final TextView txtItemDoctorRating;

  @NonNull
  public final TextView txtItemDoctorSpecialties;

  @NonNull
  public final TextView txtItemDoctorYearOfExperience;

  @NonNull
  public final TextView txtItemDoctorYearOfExperienceDescription;

  @NonNull
  public final FrameLayout vgItemDoctorAvatar;

  @NonNull
  public final LinearLayout vgItemDoctorExperienceAndFeedback;

  private ItemDoctorHeaderComponentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgItemDoctorAvatar, @NonNull ImageView imgItemDoctorAvatarPlaceholder,
      @NonNull ProgressWheel pwItemDoctorSpinner, @NonNull TextView txtItemDoctorCategory,
      @NonNull TextView txtItemDoctorDegree, @NonNull TextView txtItemDoctorFeedbackCount,
      @NonNull TextView txtItemDoctorFeedbackPlural, @NonNull TextView txtItemDoctorName,
      @NonNull TextView txtItemDoctorRating, @NonNull TextView txtItemDoctorSpecialties,
      @NonNull TextView txtItemDoctorYearOfExperience,
      @NonNull TextView txtItemDoctorYearOfExperienceDescription,
      @NonNull FrameLayout vgItemDoctorAvatar,
      @NonNull LinearLayout vgItemDoctorExperienceAndFeedback) {
    this.rootView = rootView;
    this.imgItemDoctorAvatar = imgItemDoctorAvatar;
    this.imgItemDoctorAvatarPlaceholder = imgItemDoctorAvatarPlaceholder;
    this.pwItemDoctorSpinner = pwItemDoctorSpinner;
    this.txtItemDoctorCategory = txtItemDoctorCategory;
    this.txtItemDoctorDegree = txtItemDoctorDegree;
    this.txtItemDoctorFeedbackCount = txtItemDoctorFeedbackCount;
    this.txtItemDoctorFeedbackPlural = txtItemDoctorFeedbackPlural;
    this.txtItemDoctorName = txtItemDoctorName;
    this.txtItemDoctorRating = txtItemDoctorRating;
    this.txtItemDoctorSpecialties = txtItemDoctorSpecialties;
    this.txtItemDoctorYearOfExperience = txtItemDoctorYearOfExperience;
    this.txtItemDoctorYearOfExperienceDescription = txtItemDoctorYearOfExperienceDescription;
    this.vgItemDoctorAvatar = vgItemDoctorAvatar;
    this.vgItemDoctorExperienceAndFeedback = vgItemDoctorExperienceAndFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorHeaderComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the row is not attached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorHeaderComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; with attachToRoot true the returned view would be the
    // parent, and bind would then check the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.item_doctor_header_component, parent, false);
    // Requires a non-null parent when true; the one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorHeaderComponentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, so a layout missing several IDs reports only
      // the first, e.g. img_item_doctor_avatar ahead of pw_item_doctor_spinner.
      id = R.id.img_item_doctor_avatar;
      ImageView imgItemDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.img_item_doctor_avatar_placeholder;
      ImageView imgItemDoctorAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDoctorAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.pw_item_doctor_spinner;
      // findChildViewById is generic, so the assignment casts; a view with this ID that is not a
      // ProgressWheel throws ClassCastException rather than the missing-view error.
      ProgressWheel pwItemDoctorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwItemDoctorSpinner == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_category;
      TextView txtItemDoctorCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorCategory == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_degree;
      TextView txtItemDoctorDegree = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorDegree == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_feedback_count;
      TextView txtItemDoctorFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorFeedbackCount == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_feedback_plural;
      TextView txtItemDoctorFeedbackPlural = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorFeedbackPlural == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_name;
      TextView txtItemDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_rating;
      TextView txtItemDoctorRating = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorRating == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_specialties;
      TextView txtItemDoctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorSpecialties == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_year_of_experience;
      TextView txtItemDoctorYearOfExperience = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorYearOfExperience == null) {
        break missingId;
      }

      id = R.id.txt_item_doctor_year_of_experience_description;
      TextView txtItemDoctorYearOfExperienceDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorYearOfExperienceDescription == null) {
        break missingId;
      }

      id = R.id.vg_item_doctor_avatar;
      // Like every lookup here, this only confirms that a view with the ID exists under rootView;
      // it does not check nesting, such as whether the avatar images sit inside this group.
      FrameLayout vgItemDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.vg_item_doctor_experience_and_feedback;
      LinearLayout vgItemDoctorExperienceAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDoctorExperienceAndFeedback == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, so the included view that ItemDoctorSuggestedBinding
      // passes in must also be a LinearLayout.
      return new ItemDoctorHeaderComponentBinding((LinearLayout) rootView, imgItemDoctorAvatar,
          imgItemDoctorAvatarPlaceholder, pwItemDoctorSpinner, txtItemDoctorCategory,
          txtItemDoctorDegree, txtItemDoctorFeedbackCount, txtItemDoctorFeedbackPlural,
          txtItemDoctorName, txtItemDoctorRating, txtItemDoctorSpecialties,
          txtItemDoctorYearOfExperience, txtItemDoctorYearOfExperienceDescription, vgItemDoctorAvatar,
          vgItemDoctorExperienceAndFeedback);
    }
    // Reached only by a break with id still set to the failed lookup; getResourceName turns it
    // into a package:type/entry name for the message, e.g. ending in id/txt_item_doctor_rating if
    // that was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names one ID, so later missing IDs surface only once the earlier ones are
    // present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
