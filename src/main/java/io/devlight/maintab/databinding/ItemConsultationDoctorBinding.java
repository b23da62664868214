/*
 * Binds the consultation doctor item layout, a LinearLayout root, to fifteen final fields typed as
 * the layout's own widgets, including two LoadingButton views and an ExpandableTextView. inflate
 * builds the view tree, optionally adds it to a parent, and hands the root to bind, which can also
 * be called directly on an existing root. bind checks every child ID in alphabetical order and
 * returns a binding only when all fifteen are present; otherwise it throws a NullPointerException
 * naming the first absent one.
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
 * Views of R.layout.item_consultation_doctor.
 */
public final class ItemConsultationDoctorBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which is typed as LinearLayout so no
   * cast is needed.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final io.devlight.maintab.ExpandableTextView aboutTv;

  @NonNull
  public final io.devlight.core.platform.widget.custom.LoadingButton btnConsultationPurchase;

  @NonNull
  public final io.devlight.core.platform.widget.custom.LoadingButton btnConsultationSlots;

  @NonNull
  public final android.widget.ImageView consultationFlagAudio;

  @NonNull
  public final android.widget.ImageView consultationFlagText;

  @NonNull
  public final android.widget.ImageView consultationFlagVideo;

  /**
   * A LinearLayout inside the root, distinct from rootView; findChildViewById searches only below
   * the root, so this ID cannot resolve to the root itself.
   */
  @NonNull
  public final android.widget.LinearLayout consultationItemHeader;

  @NonNull
  public final android.widget.ImageView imgItemDoctorAvatar;

  @NonNull
  public final android.widget.TextView txtConsultationDoctorName;

  @NonNull
  public final android.widget.TextView txtConsultationDoctorOnline;

  @NonNull
  public final android.widget.TextView txtConsultationDoctorSpeciality;

  @NonNull
  public final android.widget.TextView txtConsultationPrice;

  @NonNull
  public final android.widget.TextView txtItemDoctorFeedbackCount;

  @NonNull
  public final android.widget.TextView txtItemDoctorRating;

  @NonNull
  public final android.widget.TextView txtItemDoctorYearOfExperience;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private ItemConsultationDoctorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull io.devlight.maintab.ExpandableTextView aboutTv, @NonNull io.devlight.core.platform.widget.custom.LoadingButton btnConsultationPurchase, @NonNull io.devlight.core.platform.widget.custom.LoadingButton btnConsultationSlots, @NonNull android.widget.ImageView consultationFlagAudio, @NonNull android.widget.ImageView consultationFlagText, @NonNull android.widget.ImageView consultationFlagVideo, @NonNull android.widget.LinearLayout consultationItemHeader, @NonNull android.widget.ImageView imgItemDoctorAvatar, @NonNull android.widget.TextView txtConsultationDoctorName, @NonNull android.widget.TextView txtConsultationDoctorOnline, @NonNull android.widget.TextView txtConsultationDoctorSpeciality, @NonNull android.widget.TextView txtConsultationPrice, @NonNull android.widget.TextView txtItemDoctorFeedbackCount, @NonNull android.widget.TextView txtItemDoctorRating, @NonNull android.widget.TextView txtItemDoctorYearOfExperience) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.btnConsultationPurchase = btnConsultationPurchase;
    this.btnConsultationSlots = btnConsultationSlots;
    this.consultationFlagAudio = consultationFlagAudio;
    this.consultationFlagText = consultationFlagText;
    this.consultationFlagVideo = consultationFlagVideo;
    this.consultationItemHeader = consultationItemHeader;
    this.imgItemDoctorAvatar = imgItemDoctorAvatar;
    this.txtConsultationDoctorName = txtConsultationDoctorName;
    this.txtConsultationDoctorOnline = txtConsultationDoctorOnline;
    this.txtConsultationDoctorSpeciality = txtConsultationDoctorSpeciality;
    this.txtConsultationPrice = txtConsultationPrice;
    this.txtItemDoctorFeedbackCount = txtItemDoctorFeedbackCount;
    this.txtItemDoctorRating = txtItemDoctorRating;
    this.txtItemDoctorYearOfExperience = txtItemDoctorYearOfExperience;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsultationDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsultationDoctorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; addView below attaches the root instead, so
    // the returned view is always the layout root, not the parent. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_consultation_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsultationDoctorBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks out to the error path with id still set to the
    // view being sought. Example: if the first three lookups succeed and consultation_flag_audio
    // is absent, id is R.id.consultation_flag_audio when the block ends and the later lookups
    // never run.
    missingId: {
      id = R.id.about_tv;
      // The generic lookup is cast to the declared type at assignment, so a view with this ID but
      // another class throws ClassCastException rather than breaking out.
      io.devlight.maintab.ExpandableTextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }
      id = R.id.btn_consultation_purchase;
      io.devlight.core.platform.widget.custom.LoadingButton btnConsultationPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationPurchase == null) {
        break missingId;
      }
      id = R.id.btn_consultation_slots;
      io.devlight.core.platform.widget.custom.LoadingButton btnConsultationSlots = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultationSlots == null) {
        break missingId;
      }
      id = R.id.consultation_flag_audio;
      android.widget.ImageView consultationFlagAudio = ViewBindings.findChildViewById(rootView, id);
      if (consultationFlagAudio == null) {
        break missingId;
      }
      id = R.id.consultation_flag_text;
      android.widget.ImageView consultationFlagText = ViewBindings.findChildViewById(rootView, id);
      if (consultationFlagText == null) {
        break missingId;
      }
      id = R.id.consultation_flag_video;
      android.widget.ImageView consultationFlagVideo = ViewBindings.findChildViewById(rootView, id);
      if (consultationFlagVideo == null) {
        break missingId;
      }
      id = R.id.consultation_item_header;
      android.widget.LinearLayout consultationItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (consultationItemHeader == null) {
        break missingId;
      }
      id = R.id.img_item_doctor_avatar;
      android.widget.ImageView imgItemDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDoctorAvatar == null) {
        break missingId;
      }
      id = R.id.txt_consultation_doctor_name;
      android.widget.TextView txtConsultationDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDoctorName == null) {
        break missingId;
      }
      id = R.id.txt_consultation_doctor_online;
      android.widget.TextView txtConsultationDoctorOnline = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDoctorOnline == null) {
        break missingId;
      }
      id = R.id.txt_consultation_doctor_speciality;
      android.widget.TextView txtConsultationDoctorSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDoctorSpeciality == null) {
        break missingId;
      }
      id = R.id.txt_consultation_price;
      android.widget.TextView txtConsultationPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationPrice == null) {
        break missingId;
      }
      id = R.id.txt_item_doctor_feedback_count;
      android.widget.TextView txtItemDoctorFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorFeedbackCount == null) {
        break missingId;
      }
      id = R.id.txt_item_doctor_rating;
      android.widget.TextView txtItemDoctorRating = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorRating == null) {
        break missingId;
      }
      id = R.id.txt_item_doctor_year_of_experience;
      android.widget.TextView txtItemDoctorYearOfExperience = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorYearOfExperience == null) {
        break missingId;
      }
      // Reached only when all fifteen lookups returned views; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ItemConsultationDoctorBinding((android.widget.LinearLayout) rootView, aboutTv, btnConsultationPurchase, btnConsultationSlots, consultationFlagAudio, consultationFlagText, consultationFlagVideo, consultationItemHeader, imgItemDoctorAvatar, txtConsultationDoctorName, txtConsultationDoctorOnline, txtConsultationDoctorSpeciality, txtConsultationPrice, txtItemDoctorFeedbackCount, txtItemDoctorRating, txtItemDoctorYearOfExperience);
    }
    // getResourceName turns the ID into a "package:id/name" string for the message; it throws
    // Resources.NotFoundException for an ID the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
