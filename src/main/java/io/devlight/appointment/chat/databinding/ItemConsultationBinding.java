/*
 * Holds the views of the R.layout.item_consultation layout, whose root is a CardView, so callers
 * can reach its containers, loading button, images, progress wheel, text views and view switcher
 * without repeated lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind finds each child by id and passes them all into the private constructor; it can also be
 * called directly on a view that is already inflated. Apart from these final references the object
 * keeps no state, and getRoot returns the root card for placing into a parent or list row. If any
 * looked-up child is missing, bind throws instead of returning a partly filled binding.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.chat.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

public final class ItemConsultationBinding implements ViewBinding {
  /**
   * The layout's root card, returned by getRoot; rflItemAppointment refers to the same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout btnItemConsultationDoctor;

  @NonNull
  public final ConstraintLayout btnItemConsultationRecommendation;

  @NonNull
  public final ConstraintLayout btnItemConsultationTime;

  @NonNull
  public final LoadingButton btnStateConsultation;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imgDoctorDetailAvatar;

  @NonNull
  public final ImageView imgDoctorDetailAvatarPlaceholder;

  @NonNull
  public final ProgressWheel pwItemConsultationRecommendationSpinner;

  @NonNull
  public final RoundedFrameLayout rflDoctorDetailAvatar;

  /**
   * Not looked up by id: bind sets it to rootView itself, so this field and getRoot() return the
   * same CardView instance.
   */
  @NonNull
  public final CardView rflItemAppointment;

  @NonNull
  public final AppCompatTextView txtItemConsultationCost;

  @NonNull
  public final AppCompatTextView txtItemConsultationDate;

  @NonNull
  public final TextView txtItemConsultationDoctorName;

  @NonNull
  public final TextView txtItemConsultationDoctorSpecialties;

  @NonNull
  public final TextView txtItemConsultationId;

  @NonNull
  public final TextView txtItemConsultationPromocode;

  @NonNull
  public final AppCompatTextView txtItemConsultationStatus;

  @NonNull
  public final TextView txtItemRecommendationTitle;

  @NonNull
  public final TextView txtItemStartAtTitle;

  @NonNull
  public final TextView txtItemTime;

  @NonNull
  public final ViewSwitcher vsItemRecommendation;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor just stores the references and checks nothing itself.
   */
  private ItemConsultationBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout btnItemConsultationDoctor,
      @NonNull ConstraintLayout btnItemConsultationRecommendation,
      @NonNull ConstraintLayout btnItemConsultationTime, @NonNull LoadingButton btnStateConsultation,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imgDoctorDetailAvatar, @NonNull ImageView imgDoctorDetailAvatarPlaceholder,
      @NonNull ProgressWheel pwItemConsultationRecommendationSpinner,
      @NonNull RoundedFrameLayout rflDoctorDetailAvatar, @NonNull CardView rflItemAppointment,
      @NonNull AppCompatTextView txtItemConsultationCost,
      @NonNull AppCompatTextView txtItemConsultationDate,
      @NonNull TextView txtItemConsultationDoctorName,
      @NonNull TextView txtItemConsultationDoctorSpecialties,
      @NonNull TextView txtItemConsultationId, @NonNull TextView txtItemConsultationPromocode,
      @NonNull AppCompatTextView txtItemConsultationStatus,
      @NonNull TextView txtItemRecommendationTitle, @NonNull TextView txtItemStartAtTitle,
      @NonNull TextView txtItemTime, @NonNull ViewSwitcher vsItemRecommendation) {
    this.rootView = rootView;
    this.btnItemConsultationDoctor = btnItemConsultationDoctor;
    this.btnItemConsultationRecommendation = btnItemConsultationRecommendation;
    this.btnItemConsultationTime = btnItemConsultationTime;
    this.btnStateConsultation = btnStateConsultation;
    this.constraintLayout = constraintLayout;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imgDoctorDetailAvatar = imgDoctorDetailAvatar;
    this.imgDoctorDetailAvatarPlaceholder = imgDoctorDetailAvatarPlaceholder;
    this.pwItemConsultationRecommendationSpinner = pwItemConsultationRecommendationSpinner;
    this.rflDoctorDetailAvatar = rflDoctorDetailAvatar;
    this.rflItemAppointment = rflItemAppointment;
    this.txtItemConsultationCost = txtItemConsultationCost;
    this.txtItemConsultationDate = txtItemConsultationDate;
    this.txtItemConsultationDoctorName = txtItemConsultationDoctorName;
    this.txtItemConsultationDoctorSpecialties = txtItemConsultationDoctorSpecialties;
    this.txtItemConsultationId = txtItemConsultationId;
    this.txtItemConsultationPromocode = txtItemConsultationPromocode;
    this.txtItemConsultationStatus = txtItemConsultationStatus;
    this.txtItemRecommendationTitle = txtItemRecommendationTitle;
    this.txtItemStartAtTitle = txtItemStartAtTitle;
    this.txtItemTime = txtItemTime;
    this.vsItemRecommendation = vsItemRecommendation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container until the caller
   * adds it somewhere itself.
   */
  @NonNull
  public static ItemConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is dereferenced for
   * addView; when parent is given but attachToParent is false, it still supplies LayoutParams for
   * the root without adding it.
   */
  @NonNull
  public static ItemConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, which bind needs
    // because it casts its argument to CardView.
    View root = inflater.inflate(R.layout.item_consultation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CardView root of item_consultation, since it is cast without a check;
   * every child is looked up by id in a fixed order, and binding fails at the first one that is
   * absent.
   */
  @NonNull
  public static ItemConsultationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id it is about to look up in id before the lookup, so a break out of
    // this block leaves id naming exactly the view that was not found, and the code after the
    // block turns it into the error message.
    missingId: {
      id = R.id.btn_item_consultation_doctor;
      // The lookup runs on the views under rootView; a null result means no view with this id was
      // found there.
      ConstraintLayout btnItemConsultationDoctor = ViewBindings.findChildViewById(rootView, id);
      if (btnItemConsultationDoctor == null) {
        break missingId;
      }

      id = R.id.btn_item_consultation_recommendation;
      ConstraintLayout btnItemConsultationRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (btnItemConsultationRecommendation == null) {
        break missingId;
      }

      id = R.id.btn_item_consultation_time;
      ConstraintLayout btnItemConsultationTime = ViewBindings.findChildViewById(rootView, id);
      if (btnItemConsultationTime == null) {
        break missingId;
      }

      id = R.id.btn_state_consultation;
      // The result takes the type of the variable it is assigned to, so a view with this id but of
      // another class throws ClassCastException here; the null check catches only a view that is
      // absent.
      LoadingButton btnStateConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnStateConsultation == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.img_doctor_detail_avatar;
      ImageView imgDoctorDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorDetailAvatar == null) {
        break missingId;
      }

      id = R.id.img_doctor_detail_avatar_placeholder;
      ImageView imgDoctorDetailAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorDetailAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.pw_item_consultation_recommendation_spinner;
      ProgressWheel pwItemConsultationRecommendationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwItemConsultationRecommendationSpinner == null) {
        break missingId;
      }

      id = R.id.rfl_doctor_detail_avatar;
      RoundedFrameLayout rflDoctorDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rflDoctorDetailAvatar == null) {
        break missingId;
      }

      // The root itself carries this id, so it is taken directly from rootView instead of being
      // searched for; a root that is not a CardView throws ClassCastException at this cast.
      CardView rflItemAppointment = (CardView) rootView;

      id = R.id.txt_item_consultation_cost;
      AppCompatTextView txtItemConsultationCost = ViewBindings.findChildViewById(rootView, id);
      if (txtItemConsultationCost == null) {
        break missingId;
      }

      id = R.id.txt_item_consultation_date;
      AppCompatTextView txtItemConsultationDate = ViewBindings.findChildViewById(rootView, id);
      if (txtItemConsultationDate == null) {
        break missingId;
      }

      id = R.id.txt_item_consultation_doctor_name;
      TextView txtItemConsultationDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemConsultationDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_item_consultation_doctor_specialties;
      TextView txtItemConsultationDoctorSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtItemConsultationDoctorSpecialties == null) {
        break missingId;
      }

      id = R.id.txt_item_consultation_id;
      TextView txtItemConsultationId = ViewBindings.findChildViewById(rootView, id);
      if (txtItemConsultationId == null) {
        break missingId;
      }

      id = R.id.txt_item_consultation_promocode;
      TextView txtItemConsultationPromocode = ViewBindings.findChildViewById(rootView, id);
      if (txtItemConsultationPromocode == null) {
        break missingId;
      }

      id = R.id.txt_item_consultation_status;
      AppCompatTextView txtItemConsultationStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtItemConsultationStatus == null) {
        break missingId;
      }

      id = R.id.txt_item_recommendation_title;
      TextView txtItemRecommendationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemRecommendationTitle == null) {
        break missingId;
      }

      id = R.id.txt_item_start_at_title;
      TextView txtItemStartAtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemStartAtTitle == null) {
        break missingId;
      }

      id = R.id.txt_item_time;
      TextView txtItemTime = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTime == null) {
        break missingId;
      }

      id = R.id.vs_item_recommendation;
      // Last required child; once it passes, control falls through to the return below instead of
      // the error path after the block.
      ViewSwitcher vsItemRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (vsItemRecommendation == null) {
        break missingId;
      }

      // Every local passed here is non-null, because each failed check breaks out before this
      // return, which keeps the @NonNull fields true.
      return new ItemConsultationBinding((CardView) rootView, btnItemConsultationDoctor,
          btnItemConsultationRecommendation, btnItemConsultationTime, btnStateConsultation,
          constraintLayout, imageView3, imageView4, imageView5, imageView6, imgDoctorDetailAvatar,
          imgDoctorDetailAvatarPlaceholder, pwItemConsultationRecommendationSpinner,
          rflDoctorDetailAvatar, rflItemAppointment, txtItemConsultationCost,
          txtItemConsultationDate, txtItemConsultationDoctorName, txtItemConsultationDoctorSpecialties,
          txtItemConsultationId, txtItemConsultationPromocode, txtItemConsultationStatus,
          txtItemRecommendationTitle, txtItemStartAtTitle, txtItemTime, vsItemRecommendation);
    }
    // Reached only through a break. getResourceName turns the stored id into a readable name: if
    // imageView4 was the first view not found, the name ends in id/imageView4, and the views after
    // it in the order above were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null keeps the @NonNull return contract, and
    // the message names the view that is missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
