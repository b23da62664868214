/*
 * Binds the activity_chat_view layout to typed fields, so callers reach its views without repeated
 * lookups. A caller either calls inflate, which inflates the layout and passes its root to bind,
 * or calls bind directly on a view that was inflated elsewhere. bind looks up sixteen child ids in
 * a fixed order and builds the instance only when all of them are found. Otherwise it throws with
 * the resource name of the first id that failed. Every field is final and set once in the private
 * constructor, so an instance holds views from one inflated tree.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.chat.R;

public final class ActivityChatViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnBackTo;

  @NonNull
  public final ImageView btnChatAudio;

  @NonNull
  public final LinearLayout btnChatClose;

  @NonNull
  public final ImageView btnChatVideo;

  @NonNull
  public final LinearLayout doctorInfoView;

  @NonNull
  public final FragmentContainerView fcvContainer;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressBarView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvBackToMediaChat;

  @NonNull
  public final TextView tvBackToTextChat;

  @NonNull
  public final TextView txtChatTimer;

  @NonNull
  public final TextView txtDoctorName;

  @NonNull
  public final View viewBackground;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityChatViewBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBackTo,
      @NonNull ImageView btnChatAudio, @NonNull LinearLayout btnChatClose,
      @NonNull ImageView btnChatVideo, @NonNull LinearLayout doctorInfoView,
      @NonNull FragmentContainerView fcvContainer, @NonNull ImageView ivStatus,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout progressBarView,
      @NonNull TextView title, @NonNull LinearLayout toolbar, @NonNull TextView tvBackToMediaChat,
      @NonNull TextView tvBackToTextChat, @NonNull TextView txtChatTimer,
      @NonNull TextView txtDoctorName, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.btnBackTo = btnBackTo;
    this.btnChatAudio = btnChatAudio;
    this.btnChatClose = btnChatClose;
    this.btnChatVideo = btnChatVideo;
    this.doctorInfoView = doctorInfoView;
    this.fcvContainer = fcvContainer;
    this.ivStatus = ivStatus;
    this.progressBar = progressBar;
    this.progressBarView = progressBarView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvBackToMediaChat = tvBackToMediaChat;
    this.tvBackToTextChat = tvBackToTextChat;
    this.txtChatTimer = txtChatTimer;
    this.txtDoctorName = txtDoctorName;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent rather than the
    // new root when attachToRoot is true, and bind needs the root. A non-null parent still turns
    // the root's layout_ attributes into layout params.
    View root = inflater.inflate(R.layout.activity_chat_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed.
    missingId: {
      id = R.id.btn_back_to;
      View btnBackTo = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTo == null) {
        break missingId;
      }

      id = R.id.btn_chat_audio;
      ImageView btnChatAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnChatAudio == null) {
        break missingId;
      }

      id = R.id.btn_chat_close;
      LinearLayout btnChatClose = ViewBindings.findChildViewById(rootView, id);
      if (btnChatClose == null) {
        break missingId;
      }

      id = R.id.btn_chat_video;
      ImageView btnChatVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnChatVideo == null) {
        break missingId;
      }

      id = R.id.doctorInfoView;
      LinearLayout doctorInfoView = ViewBindings.findChildViewById(rootView, id);
      if (doctorInfoView == null) {
        break missingId;
      }

      id = R.id.fcv_container;
      FragmentContainerView fcvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvContainer == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_view;
      ConstraintLayout progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_back_to_media_chat;
      TextView tvBackToMediaChat = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToMediaChat == null) {
        break missingId;
      }

      id = R.id.tv_back_to_text_chat;
      TextView tvBackToTextChat = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToTextChat == null) {
        break missingId;
      }

      id = R.id.txtChatTimer;
      TextView txtChatTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtChatTimer == null) {
        break missingId;
      }

      id = R.id.txt_doctor_name;
      TextView txtDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorName == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new ActivityChatViewBinding((ConstraintLayout) rootView, btnBackTo, btnChatAudio,
          btnChatClose, btnChatVideo, doctorInfoView, fcvContainer, ivStatus, progressBar,
          progressBarView, title, toolbar, tvBackToMediaChat, tvBackToTextChat, txtChatTimer,
          txtDoctorName, viewBackground);
    }
    // Worked case: if btn_back_to is found but btn_chat_audio is not, id holds
    // R.id.btn_chat_audio, and the message ends with that entry's full name in
    // package:id/btn_chat_audio form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands out a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
