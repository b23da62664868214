/*
 * Binds the views of the activity_consultation_review layout to typed fields. inflate produces the
 * tree from that layout and passes its root to bind, which resolves twelve required children by id
 * and hands them, with the root, to the private constructor. bind works on any tree whose root is
 * a LinearLayoutCompat and that contains all twelve ids; otherwise it throws. The built object
 * only keeps final references for callers to read.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.maintab.R;

public final class ActivityConsultationReviewBinding implements ViewBinding {
  /**
   * The same instance as bind's argument, kept with its cast type for getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * All public views are set once by the constructor and cannot be null on a built instance, since
   * bind throws before constructing when any lookup returns null.
   */
  @NonNull
  public final AppBarLayout ablDoctorDetail;

  @NonNull
  public final LinearLayout additionalQuestionWrap;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CheckableLinearLayout btnDoctorFeedbackCreateRecommendsNegative;

  @NonNull
  public final CheckableLinearLayout btnDoctorFeedbackCreateRecommendsPositive;

  @NonNull
  public final LoadingButton btnReviewSend;

  @NonNull
  public final LinearLayout btnReviewWrap;

  /**
   * A ChipGroup found by id like the others; this class neither adds nor reads any chips.
   */
  @NonNull
  public final ChipGroup chipCategoryGroup;

  /**
   * ilConsultationReviewMessage and ilConsultationReviewMessageWrap are two separate lookups with
   * separate ids; both must exist for bind to succeed.
   */
  @NonNull
  public final InputLayout ilConsultationReviewMessage;

  @NonNull
  public final LinearLayout ilConsultationReviewMessageWrap;

  @NonNull
  public final LinearLayout mainQuestionWrap;

  @NonNull
  public final NestedScrollView nsvDoctorFeedbackCreate;

  /**
   * Private, which leaves bind as the sole factory; arguments are stored unchanged.
   */
  private ActivityConsultationReviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout ablDoctorDetail, @NonNull LinearLayout additionalQuestionWrap,
      @NonNull ImageView btnBack,
      @NonNull CheckableLinearLayout btnDoctorFeedbackCreateRecommendsNegative,
      @NonNull CheckableLinearLayout btnDoctorFeedbackCreateRecommendsPositive,
      @NonNull LoadingButton btnReviewSend, @NonNull LinearLayout btnReviewWrap,
      @NonNull ChipGroup chipCategoryGroup, @NonNull InputLayout ilConsultationReviewMessage,
      @NonNull LinearLayout ilConsultationReviewMessageWrap,
      @NonNull LinearLayout mainQuestionWrap, @NonNull NestedScrollView nsvDoctorFeedbackCreate) {
    this.rootView = rootView;
    this.ablDoctorDetail = ablDoctorDetail;
    this.additionalQuestionWrap = additionalQuestionWrap;
    this.btnBack = btnBack;
    this.btnDoctorFeedbackCreateRecommendsNegative = btnDoctorFeedbackCreateRecommendsNegative;
    this.btnDoctorFeedbackCreateRecommendsPositive = btnDoctorFeedbackCreateRecommendsPositive;
    this.btnReviewSend = btnReviewSend;
    this.btnReviewWrap = btnReviewWrap;
    this.chipCategoryGroup = chipCategoryGroup;
    this.ilConsultationReviewMessage = ilConsultationReviewMessage;
    this.ilConsultationReviewMessageWrap = ilConsultationReviewMessageWrap;
    this.mainQuestionWrap = mainQuestionWrap;
    this.nsvDoctorFeedbackCreate = nsvDoctorFeedbackCreate;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationReviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent supplies layout params only; attaching happens in the addView
    // below, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_consultation_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups run in a fixed order, from abl_doctor_detail to nsv_doctor_feedback_create.
   * Example: if only chipCategoryGroup is absent, seven lookups succeed, the eighth leaves id at
   * R.id.chipCategoryGroup, and the exception names it.
   */
  @NonNull
  public static ActivityConsultationReviewBinding bind(@NonNull View rootView) {
    // The first view not found breaks out to the exception below, naming its id.
    int id;
    missingId: {
      id = R.id.abl_doctor_detail;
      // findChildViewById returns null when nothing under rootView has this id. The result is cast
      // implicitly, so a view of another class here throws ClassCastException.
      AppBarLayout ablDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (ablDoctorDetail == null) {
        break missingId;
      }

      id = R.id.additional_question_wrap;
      LinearLayout additionalQuestionWrap = ViewBindings.findChildViewById(rootView, id);
      if (additionalQuestionWrap == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_doctor_feedback_create_recommends_negative;
      CheckableLinearLayout btnDoctorFeedbackCreateRecommendsNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateRecommendsNegative == null) {
        break missingId;
      }

      id = R.id.btn_doctor_feedback_create_recommends_positive;
      CheckableLinearLayout btnDoctorFeedbackCreateRecommendsPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnDoctorFeedbackCreateRecommendsPositive == null) {
        break missingId;
      }

      id = R.id.btn_review_send;
      LoadingButton btnReviewSend = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewSend == null) {
        break missingId;
      }

      id = R.id.btn_review_wrap;
      LinearLayout btnReviewWrap = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewWrap == null) {
        break missingId;
      }

      id = R.id.chipCategoryGroup;
      ChipGroup chipCategoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipCategoryGroup == null) {
        break missingId;
      }

      id = R.id.il_consultation_review_message;
      InputLayout ilConsultationReviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (ilConsultationReviewMessage == null) {
        break missingId;
      }

      id = R.id.il_consultation_review_message_wrap;
      LinearLayout ilConsultationReviewMessageWrap = ViewBindings.findChildViewById(rootView, id);
      if (ilConsultationReviewMessageWrap == null) {
        break missingId;
      }

      id = R.id.main_question_wrap;
      LinearLayout mainQuestionWrap = ViewBindings.findChildViewById(rootView, id);
      if (mainQuestionWrap == null) {
        break missingId;
      }

      id = R.id.nsv_doctor_feedback_create;
      NestedScrollView nsvDoctorFeedbackCreate = ViewBindings.findChildViewById(rootView, id);
      if (nsvDoctorFeedbackCreate == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayoutCompat.
      return new ActivityConsultationReviewBinding((LinearLayoutCompat) rootView, ablDoctorDetail,
          additionalQuestionWrap, btnBack, btnDoctorFeedbackCreateRecommendsNegative,
          btnDoctorFeedbackCreateRecommendsPositive, btnReviewSend, btnReviewWrap,
          chipCategoryGroup, ilConsultationReviewMessage, ilConsultationReviewMessageWrap,
          mainQuestionWrap, nsvDoctorFeedbackCreate);
    }
    // id still holds the failed lookup because it was declared outside the labeled block;
    // getResourceName gives the readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
