/*
 * Binds the views of the activity_consultation_instuction layout to typed fields. inflate builds
 * the tree from that layout and passes its root to bind, which looks up eleven required children
 * by id and gives them, with the root, to the private constructor. A tree inflated elsewhere can
 * go straight to bind. Any missing id ends in a NullPointerException naming it, and the built
 * object just holds the final references.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.shuhart.stepview.StepView;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.maintab.R;

public final class ActivityConsultationInstuctionBinding implements ViewBinding {
  /**
   * The root passed to bind, stored as a LinearLayoutCompat after the cast there and returned by
   * getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public view below is assigned once in the constructor and is non-null on any built
   * instance, because bind never constructs one while a lookup is missing.
   */
  @NonNull
  public final AppBarLayout ablDoctorDetail;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton btnInstruction;

  @NonNull
  public final LinearLayout btnReviewWrap;

  @NonNull
  public final ImageButton buttonBackInstruction;

  @NonNull
  public final LinearLayout buttonBackInstructionWrap;

  @NonNull
  public final NestedScrollView nsvDoctorFeedbackCreate;

  @NonNull
  public final StepView stepView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ViewPager2 vpInstruction;

  /**
   * Only reachable through bind; stores the arguments as given.
   */
  private ActivityConsultationInstuctionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout ablDoctorDetail, @NonNull ImageView btnBack,
      @NonNull LoadingButton btnInstruction, @NonNull LinearLayout btnReviewWrap,
      @NonNull ImageButton buttonBackInstruction, @NonNull LinearLayout buttonBackInstructionWrap,
      @NonNull NestedScrollView nsvDoctorFeedbackCreate, @NonNull StepView stepView,
      @NonNull TextView textView5, @NonNull TextView txtTitle, @NonNull ViewPager2 vpInstruction) {
    this.rootView = rootView;
    this.ablDoctorDetail = ablDoctorDetail;
    this.btnBack = btnBack;
    this.btnInstruction = btnInstruction;
    this.btnReviewWrap = btnReviewWrap;
    this.buttonBackInstruction = buttonBackInstruction;
    this.buttonBackInstructionWrap = buttonBackInstructionWrap;
    this.nsvDoctorFeedbackCreate = nsvDoctorFeedbackCreate;
    this.stepView = stepView;
    this.textView5 = textView5;
    this.txtTitle = txtTitle;
    this.vpInstruction = vpInstruction;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationInstuctionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationInstuctionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the addView below is what attaches the
    // root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_consultation_instuction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same fail-fast walk as the other bindings in this package, with eleven lookups from
   * abl_doctor_detail to vp_instruction. Example: if btn_instruction is missing, the first two
   * lookups succeed, id is R.id.btn_instruction at the break, and the message names it.
   */
  @NonNull
  public static ActivityConsultationInstuctionBinding bind(@NonNull View rootView) {
    // The first view not found breaks out to the exception below, naming its id.
    int id;
    missingId: {
      id = R.id.abl_doctor_detail;
      // Null from findChildViewById means no view under rootView has this id; a view of another
      // class would fail the implicit cast to AppBarLayout.
      AppBarLayout ablDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (ablDoctorDetail == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_instruction;
      LoadingButton btnInstruction = ViewBindings.findChildViewById(rootView, id);
      if (btnInstruction == null) {
        break missingId;
      }

      id = R.id.btn_review_wrap;
      LinearLayout btnReviewWrap = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewWrap == null) {
        break missingId;
      }

      id = R.id.button_back_instruction;
      ImageButton buttonBackInstruction = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackInstruction == null) {
        break missingId;
      }

      id = R.id.button_back_instruction_wrap;
      LinearLayout buttonBackInstructionWrap = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackInstructionWrap == null) {
        break missingId;
      }

      id = R.id.nsv_doctor_feedback_create;
      NestedScrollView nsvDoctorFeedbackCreate = ViewBindings.findChildViewById(rootView, id);
      if (nsvDoctorFeedbackCreate == null) {
        break missingId;
      }

      id = R.id.step_view;
      StepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vp_instruction;
      ViewPager2 vpInstruction = ViewBindings.findChildViewById(rootView, id);
      if (vpInstruction == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat throws ClassCastException if the layout root is any other
      // class, even after all lookups pass.
      return new ActivityConsultationInstuctionBinding((LinearLayoutCompat) rootView,
          ablDoctorDetail, btnBack, btnInstruction, btnReviewWrap, buttonBackInstruction,
          buttonBackInstructionWrap, nsvDoctorFeedbackCreate, stepView, textView5, txtTitle,
          vpInstruction);
    }
    // Only reached through a break, so id is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
