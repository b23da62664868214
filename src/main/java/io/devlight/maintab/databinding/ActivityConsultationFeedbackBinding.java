/*
 * Binds the views of the activity_consultation_feedback layout to typed fields, so callers can
 * reach them without doing their own id lookups. Both inflate overloads build the view tree from
 * that layout and pass its root to bind. bind finds each of the sixteen required children by id
 * and hands them, with the root, to the private constructor. bind also accepts a tree inflated
 * elsewhere, but every listed id must be present under it and the root must be a
 * LinearLayoutCompat. Once built, the object only holds final references and does no further work.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RatingView;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.maintab.R;

public final class ActivityConsultationFeedbackBinding implements ViewBinding {
  /**
   * The same object that bind received, kept under its narrower type so getRoot can return it
   * without a cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public view field is set once by the constructor from bind's lookup of the matching R.id.
   * None is null on a built instance, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final CheckableLinearLayout btnDoctorFeedbackCreateRecommendsNegative;

  @NonNull
  public final CheckableLinearLayout btnDoctorFeedbackCreateRecommendsPositive;

  @NonNull
  public final LoadingButton btnFeedbackSend;

  @NonNull
  public final LoadingButton btnFeedbackSkip;

  @NonNull
  public final InputLayout ilDoctorFeedbackCreateDoctorMessage;

  @NonNull
  public final ImageView imgDoctorFeedbackCreateAvatar;

  /**
   * likeError and rateError are ordinary TextViews here; this class sets no text or visibility on
   * them, leaving that to whatever code uses the binding.
   */
  @NonNull
  public final TextView likeError;

  @NonNull
  public final NestedScrollView nsvDoctorFeedbackCreate;

  @NonNull
  public final TextView rateError;

  @NonNull
  public final RatingView rbDoctorFeedbackCreateDoctorRate;

  @NonNull
  public final SwitchCompat switchExtraConsultation;

  @NonNull
  public final TextView txtDoctorFeedbackCreateName;

  @NonNull
  public final TextView txtDoctorFeedbackCreateSpecialties;

  @NonNull
  public final TextView txtExtraConsultation;

  @NonNull
  public final TextView txtFeedbackScreenName;

  @NonNull
  public final LinearLayout vgFeedbackToolbar;

  /**
   * Private, so the only way to get an instance is bind, either directly or through inflate; it
   * copies each argument into its field with no checks of its own.
   */
  private ActivityConsultationFeedbackBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CheckableLinearLayout btnDoctorFeedbackCreateRecommendsNegative,
      @NonNull CheckableLinearLayout btnDoctorFeedbackCreateRecommendsPositive,
      @NonNull LoadingButton btnFeedbackSend, @NonNull LoadingButton btnFeedbackSkip,
      @NonNull InputLayout ilDoctorFeedbackCreateDoctorMessage,
      @NonNull ImageView imgDoctorFeedbackCreateAvatar, @NonNull TextView likeError,
      @NonNull NestedScrollView nsvDoctorFeedbackCreate, @NonNull TextView rateError,
      @NonNull RatingView rbDoctorFeedbackCreateDoctorRate,
      @NonNull SwitchCompat switchExtraConsultation, @NonNull TextView txtDoctorFeedbackCreateName,
      @NonNull TextView txtDoctorFeedbackCreateSpecialties, @NonNull TextView txtExtraConsultation,
      @NonNull TextView txtFeedbackScreenName, @NonNull LinearLayout vgFeedbackToolbar) {
    this.rootView = rootView;
    this.btnDoctorFeedbackCreateRecommendsNegative = btnDoctorFeedbackCreateRecommendsNegative;
    this.btnDoctorFeedbackCreateRecommendsPositive = btnDoctorFeedbackCreateRecommendsPositive;
    this.btnFeedbackSend = btnFeedbackSend;
    this.btnFeedbackSkip = btnFeedbackSkip;
    this.ilDoctorFeedbackCreateDoctorMessage = ilDoctorFeedbackCreateDoctorMessage;
    this.imgDoctorFeedbackCreateAvatar = imgDoctorFeedbackCreateAvatar;
    this.likeError = likeError;
    this.nsvDoctorFeedbackCreate = nsvDoctorFeedbackCreate;
    this.rateError = rateError;
    this.rbDoctorFeedbackCreateDoctorRate = rbDoctorFeedbackCreateDoctorRate;
    this.switchExtraConsultation = switchExtraConsultation;
    this.txtDoctorFeedbackCreateName = txtDoctorFeedbackCreateName;
    this.txtDoctorFeedbackCreateSpecialties = txtDoctorFeedbackCreateSpecialties;
    this.txtExtraConsultation = txtExtraConsultation;
    this.txtFeedbackScreenName = txtFeedbackScreenName;
    this.vgFeedbackToolbar = vgFeedbackToolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no layout params from one and is not attached; the
   * caller must add getRoot() to a window or hierarchy itself.
   */
  @NonNull
  public static ActivityConsultationFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, the parent is handed to the inflater only to build layout params for the root, and
   * attaching is done afterwards with addView. Passing attachToParent true with a null parent
   * throws at that addView.
   */
  @NonNull
  public static ActivityConsultationFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_consultation_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, from the negative recommends control through the toolbar group,
   * and stop at the first id not found. Example: if every view is present except rate_error, the
   * first eight lookups pass, id holds R.id.rate_error when the break happens, and the exception
   * message names that resource.
   */
  @NonNull
  public static ActivityConsultationFeedbackBinding bind(@NonNull View rootView) {
    // The first view not found breaks out to the exception below, naming its id.
    int id;
    missingId: {
      id = R.id.btn_doctor_feedback_create_recommends_negative;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // id. Its generic return is cast to the local's type, so a view of another class under this
      // id throws ClassCastException instead.
      CheckableLinearLayout btnDoctorFeedbackCreateRecommendsNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateRecommendsNegative == null) {
        break missingId;
      }

      id = R.id.btn_doctor_feedback_create_recommends_positive;
      CheckableLinearLayout btnDoctorFeedbackCreateRecommendsPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateRecommendsPositive == null) {
        break missingId;
      }

      id = R.id.btn_feedback_send;
      LoadingButton btnFeedbackSend = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSend == null) {
        break missingId;
      }

      id = R.id.btn_feedback_skip;
      LoadingButton btnFeedbackSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSkip == null) {
        break missingId;
      }

      id = R.id.il_doctor_feedback_create_doctor_message;
      InputLayout ilDoctorFeedbackCreateDoctorMessage = ViewBindings.findChildViewById(rootView, id);
      if (ilDoctorFeedbackCreateDoctorMessage == null) {
        break missingId;
      }

      id = R.id.img_doctor_feedback_create_avatar;
      ImageView imgDoctorFeedbackCreateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorFeedbackCreateAvatar == null) {
        break missingId;
      }

      id = R.id.like_error;
      TextView likeError = ViewBindings.findChildViewById(rootView, id);
      if (likeError == null) {
        break missingId;
      }

      id = R.id.nsv_doctor_feedback_create;
      NestedScrollView nsvDoctorFeedbackCreate = ViewBindings.findChildViewById(rootView, id);
      if (nsvDoctorFeedbackCreate == null) {
        break missingId;
      }

      id = R.id.rate_error;
      TextView rateError = ViewBindings.findChildViewById(rootView, id);
      if (rateError == null) {
        break missingId;
      }

      id = R.id.rb_doctor_feedback_create_doctor_rate;
      RatingView rbDoctorFeedbackCreateDoctorRate = ViewBindings.findChildViewById(rootView, id);
      if (rbDoctorFeedbackCreateDoctorRate == null) {
        break missingId;
      }

      id = R.id.switch_extra_consultation;
      SwitchCompat switchExtraConsultation = ViewBindings.findChildViewById(rootView, id);
      if (switchExtraConsultation == null) {
        break missingId;
      }

      id = R.id.txt_doctor_feedback_create_name;
      TextView txtDoctorFeedbackCreateName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorFeedbackCreateName == null) {
        break missingId;
      }

      id = R.id.txt_doctor_feedback_create_specialties;
      TextView txtDoctorFeedbackCreateSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorFeedbackCreateSpecialties == null) {
        break missingId;
      }

      id = R.id.txt_extra_consultation;
      TextView txtExtraConsultation = ViewBindings.findChildViewById(rootView, id);
      if (txtExtraConsultation == null) {
        break missingId;
      }

      id = R.id.txt_feedback_screen_name;
      TextView txtFeedbackScreenName = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackScreenName == null) {
        break missingId;
      }

      id = R.id.vg_feedback_toolbar;
      LinearLayout vgFeedbackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgFeedbackToolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast requires the layout's root element
      // to be a LinearLayoutCompat and throws ClassCastException otherwise.
      return new ActivityConsultationFeedbackBinding((LinearLayoutCompat) rootView,
          btnDoctorFeedbackCreateRecommendsNegative, btnDoctorFeedbackCreateRecommendsPositive,
          btnFeedbackSend, btnFeedbackSkip, ilDoctorFeedbackCreateDoctorMessage,
          imgDoctorFeedbackCreateAvatar, likeError, nsvDoctorFeedbackCreate, rateError,
          rbDoctorFeedbackCreateDoctorRate, switchExtraConsultation, txtDoctorFeedbackCreateName,
          txtDoctorFeedbackCreateSpecialties, txtExtraConsultation, txtFeedbackScreenName,
          vgFeedbackToolbar);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
