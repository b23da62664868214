/*
 * Binds the chat screen's inflated layout to typed view references, so callers reach each view by
 * field instead of looking it up themselves. A caller either inflates the layout through one of
 * the two inflate methods or passes an existing view tree to bind; both paths end in bind. Bind
 * finds every required view under the root and fails with an exception if any is absent, so an
 * instance only exists when all views were found. The private constructor then stores the
 * references once, and getRoot hands back the layout root for setContentView or attaching to a
 * parent.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;
import com.peldatix.chat.ui.views.AttachmentPreviewAdapterView;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

import io.devlight.core.platform.widget.custom.LoadingButton;

/**
 * Immutable holder of view references; every public field is final and is set once by the private
 * constructor, which only bind calls, so no field is ever null on a constructed instance.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Layout root as typed by bind's cast; getRoot returns it and layoutChatContainer points to the
   * same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AttachmentPreviewAdapterView adapterAttachmentPreview;

  @NonNull
  public final ConstraintLayout btnBackTo;

  @NonNull
  public final LoadingButton btnClose;

  @NonNull
  public final View dividerChat;

  @NonNull
  public final View dividerChatAttachments;

  @NonNull
  public final LinearLayout doctorInfoView;

  @NonNull
  public final EditText etChatMessage;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgDoctorAvatar;

  @NonNull
  public final ImageView ivChatAttachment;

  @NonNull
  public final ImageView ivChatSend;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Not found by lookup: bind assigns the root view itself here, so this and getRoot always return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutChatContainer;

  @NonNull
  public final LinearLayout llAttachmentPreviewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressBarUserNoConnectView;

  @NonNull
  public final ConstraintLayout progressBarUserWaitView;

  @NonNull
  public final ConstraintLayout progressBarView;

  @NonNull
  public final ProgressBar progressChat;

  @NonNull
  public final ProgressBar progressUserNoConnectBar;

  @NonNull
  public final ProgressBar progressUserWaitBar;

  /**
   * Video surface from the QuickBlox WebRTC library, looked up like any other child and stored
   * without further setup.
   */
  @NonNull
  public final QBRTCSurfaceView remoteVideoViewChat;

  @NonNull
  public final RelativeLayout rlChatSendContainer;

  @NonNull
  public final RecyclerView rvChatMessages;

  @NonNull
  public final TextView timerCall;

  @NonNull
  public final TextView timerWaitCall;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBackToMediaChat;

  @NonNull
  public final TextView tvBackToTextChat;

  @NonNull
  public final TextView tvTypingStatus;

  @NonNull
  public final TextView txtChatTimer;

  @NonNull
  public final TextView txtDoctorName;

  @NonNull
  public final TextView userNoConnectTitle;

  @NonNull
  public final TextView userWaitTitle;

  private ActivityChatBinding(@NonNull RelativeLayout rootView,
      @NonNull AttachmentPreviewAdapterView adapterAttachmentPreview,
      @NonNull ConstraintLayout btnBackTo, @NonNull LoadingButton btnClose,
      @NonNull View dividerChat, @NonNull View dividerChatAttachments,
      @NonNull LinearLayout doctorInfoView, @NonNull EditText etChatMessage,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imgDoctorAvatar,
      @NonNull ImageView ivChatAttachment, @NonNull ImageView ivChatSend,
      @NonNull ImageView ivStatus, @NonNull RelativeLayout layoutChatContainer,
      @NonNull LinearLayout llAttachmentPreviewContainer, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout progressBarUserNoConnectView,
      @NonNull ConstraintLayout progressBarUserWaitView,
      @NonNull ConstraintLayout progressBarView, @NonNull ProgressBar progressChat,
      @NonNull ProgressBar progressUserNoConnectBar, @NonNull ProgressBar progressUserWaitBar,
      @NonNull QBRTCSurfaceView remoteVideoViewChat, @NonNull RelativeLayout rlChatSendContainer,
      @NonNull RecyclerView rvChatMessages, @NonNull TextView timerCall,
      @NonNull TextView timerWaitCall, @NonNull TextView title,
      @NonNull TextView tvBackToMediaChat, @NonNull TextView tvBackToTextChat,
      @NonNull TextView tvTypingStatus, @NonNull TextView txtChatTimer,
      @NonNull TextView txtDoctorName, @NonNull TextView userNoConnectTitle,
      @NonNull TextView userWaitTitle) {
    this.rootView = rootView;
    this.adapterAttachmentPreview = adapterAttachmentPreview;
    this.btnBackTo = btnBackTo;
    this.btnClose = btnClose;
    this.dividerChat = dividerChat;
    this.dividerChatAttachments = dividerChatAttachments;
    this.doctorInfoView = doctorInfoView;
    this.etChatMessage = etChatMessage;
    this.fragmentContainer = fragmentContainer;
    this.imgDoctorAvatar = imgDoctorAvatar;
    this.ivChatAttachment = ivChatAttachment;
    this.ivChatSend = ivChatSend;
    this.ivStatus = ivStatus;
    this.layoutChatContainer = layoutChatContainer;
    this.llAttachmentPreviewContainer = llAttachmentPreviewContainer;
    this.progressBar = progressBar;
    this.progressBarUserNoConnectView = progressBarUserNoConnectView;
    this.progressBarUserWaitView = progressBarUserWaitView;
    this.progressBarView = progressBarView;
    this.progressChat = progressChat;
    this.progressUserNoConnectBar = progressUserNoConnectBar;
    this.progressUserWaitBar = progressUserWaitBar;
    this.remoteVideoViewChat = remoteVideoViewChat;
    this.rlChatSendContainer = rlChatSendContainer;
    this.rvChatMessages = rvChatMessages;
    this.timerCall = timerCall;
    this.timerWaitCall = timerWaitCall;
    this.title = title;
    this.tvBackToMediaChat = tvBackToMediaChat;
    this.tvBackToTextChat = tvBackToTextChat;
    this.tvTypingStatus = tvTypingStatus;
    this.txtChatTimer = txtChatTimer;
    this.txtDoctorName = txtDoctorName;
    this.userNoConnectTitle = userNoConnectTitle;
    this.userWaitTitle = userWaitTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, not a parent it may have been attached to.
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root has no parent yet and
    // the caller must add it, as setContentView does.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false even when attaching is asked for, because
    // LayoutInflater returns the parent rather than the layout root when attaching; inflating
    // detached guarantees bind receives the layout's own root view.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // Attaching by hand after inflation gives the same view tree as inflating attached, while root
    // still points to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the detached or freshly attached root to bind, which does all lookups and null checks.
    return bind(root);
  }

  /**
   * Accepts any view tree built from the chat layout, for example one inflated elsewhere; rootView
   * itself must be a RelativeLayout or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still holds the ID that failed,
    // which is how the error message names the right view.
    int id;
    // Labeled block: any failed lookup breaks out of it to the throw below, and only the path
    // where every lookup succeeds reaches the return inside it.
    missingId: {
      // Each step sets id before searching, so the order of these steps decides which missing view
      // is reported; only the first missing one in this order is named.
      id = R.id.adapter_attachment_preview;
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // none matches; its generic result is cast to the declared type on assignment, so a view
      // with the right ID but a different class would throw ClassCastException here.
      AttachmentPreviewAdapterView adapterAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view; views looked up earlier are simply discarded.
      if (adapterAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.btn_back_to;
      ConstraintLayout btnBackTo = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTo == null) {
        break missingId;
      }

      id = R.id.btn_close;
      LoadingButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.divider_chat;
      View dividerChat = ViewBindings.findChildViewById(rootView, id);
      if (dividerChat == null) {
        break missingId;
      }

      id = R.id.divider_chat_attachments;
      View dividerChatAttachments = ViewBindings.findChildViewById(rootView, id);
      if (dividerChatAttachments == null) {
        break missingId;
      }

      id = R.id.doctorInfoView;
      LinearLayout doctorInfoView = ViewBindings.findChildViewById(rootView, id);
      if (doctorInfoView == null) {
        break missingId;
      }

      id = R.id.et_chat_message;
      EditText etChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessage == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.img_doctor_avatar;
      ImageView imgDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_chat_attachment;
      ImageView ivChatAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivChatAttachment == null) {
        break missingId;
      }

      id = R.id.iv_chat_send;
      ImageView ivChatSend = ViewBindings.findChildViewById(rootView, id);
      if (ivChatSend == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // No lookup and no null check here, since the root is already in hand; it is cast again and
      // stored as a second reference to the same view.
      RelativeLayout layoutChatContainer = (RelativeLayout) rootView;

      id = R.id.ll_attachment_preview_container;
      LinearLayout llAttachmentPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAttachmentPreviewContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_user_no_connect_view;
      ConstraintLayout progressBarUserNoConnectView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUserNoConnectView == null) {
        break missingId;
      }

      id = R.id.progress_bar_user_wait_view;
      ConstraintLayout progressBarUserWaitView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUserWaitView == null) {
        break missingId;
      }

      id = R.id.progress_bar_view;
      ConstraintLayout progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.progress_chat;
      ProgressBar progressChat = ViewBindings.findChildViewById(rootView, id);
      if (progressChat == null) {
        break missingId;
      }

      id = R.id.progress_user_no_connect_bar;
      ProgressBar progressUserNoConnectBar = ViewBindings.findChildViewById(rootView, id);
      if (progressUserNoConnectBar == null) {
        break missingId;
      }

      id = R.id.progress_user_wait_bar;
      ProgressBar progressUserWaitBar = ViewBindings.findChildViewById(rootView, id);
      if (progressUserWaitBar == null) {
        break missingId;
      }

      id = R.id.remote_video_view_chat;
      QBRTCSurfaceView remoteVideoViewChat = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoViewChat == null) {
        break missingId;
      }

      id = R.id.rl_chat_send_container;
      RelativeLayout rlChatSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlChatSendContainer == null) {
        break missingId;
      }

      id = R.id.rv_chat_messages;
      RecyclerView rvChatMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessages == null) {
        break missingId;
      }

      id = R.id.timer_call;
      TextView timerCall = ViewBindings.findChildViewById(rootView, id);
      if (timerCall == null) {
        break missingId;
      }

      id = R.id.timer_wait_call;
      TextView timerWaitCall = ViewBindings.findChildViewById(rootView, id);
      if (timerWaitCall == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.tv_typing_status;
      TextView tvTypingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTypingStatus == null) {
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

      id = R.id.user_no_connect_title;
      TextView userNoConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (userNoConnectTitle == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, every one of the required views has been found.
      id = R.id.user_wait_title;
      TextView userWaitTitle = ViewBindings.findChildViewById(rootView, id);
      if (userWaitTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the argument order must match the constructor's
      // parameter order exactly, and since many parameters share a type, a swap would still
      // compile but bind the wrong views.
      return new ActivityChatBinding((RelativeLayout) rootView, adapterAttachmentPreview,
          btnBackTo, btnClose, dividerChat, dividerChatAttachments, doctorInfoView, etChatMessage,
          fragmentContainer, imgDoctorAvatar, ivChatAttachment, ivChatSend, ivStatus,
          layoutChatContainer, llAttachmentPreviewContainer, progressBar,
          progressBarUserNoConnectView, progressBarUserWaitView, progressBarView, progressChat,
          progressUserNoConnectBar, progressUserWaitBar, remoteVideoViewChat, rlChatSendContainer,
          rvChatMessages, timerCall, timerWaitCall, title, tvBackToMediaChat, tvBackToTextChat,
          tvTypingStatus, txtChatTimer, txtDoctorName, userNoConnectTitle, userWaitTitle);
    }
    // This String shares its name with the label above without clashing, since Java keeps labels
    // in a separate namespace; getResourceName turns the numeric ID into a full name of the form
    // package:type/entry, for example a missing close button yields a name ending in id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking any one required view fails at bind time
    // rather than later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
