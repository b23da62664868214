/*
 * Holds typed references to the views with ids in the activity_chat_conf layout, so callers reach
 * them as fields instead of doing repeated id lookups. An instance comes from inflate, which
 * inflates the layout and hands its root to bind, or from calling bind directly on a hierarchy
 * already inflated from that layout. bind resolves each id in a fixed order and wraps the included
 * buttons view in its own ActionButtonsBinding. Only after every lookup has succeeded does it call
 * the private constructor, so a built instance has no unresolved field. The first id that cannot
 * be found stops binding with a NullPointerException that names that id.
 */
package com.quickblox.sample.conference.kotlin.databinding;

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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quickblox.sample.conference.kotlin.R;

/**
 * The root is private and reached through getRoot. Every other view is a public final field, set
 * once in the constructor and never reassigned, so a binding stays tied to the one hierarchy it
 * was built from.
 */
public final class ActivityChatConfBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field below holds the view found under the matching R.id in bind, for example
   * btnBackTo from R.id.btn_back_to. The lookup returns the declared field type through an
   * unchecked generic cast. If a view's class changes in the layout, the field type here must
   * change with it, or bind throws ClassCastException at that assignment.
   */
  @NonNull
  public final ConstraintLayout btnBackTo;

  /**
   * This field holds a binding, not a view. bind builds it by calling ActionButtonsBinding.bind on
   * the include root found under R.id.buttons, and the included layout's views are reached through
   * it.
   */
  @NonNull
  public final ActionButtonsBinding buttons;

  @NonNull
  public final ConstraintLayout callWrap;

  @NonNull
  public final ConstraintLayout chatWrap;

  @NonNull
  public final ConstraintLayout constraintLayoutUser;

  @NonNull
  public final LinearLayout doctorInfoView;

  @NonNull
  public final ConstraintLayout doctorNotConnectedYet;

  @NonNull
  public final TextView doctorText;

  @NonNull
  public final CardView doctorTextCard;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final FrameLayout flDoctorAvatar;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgDoctorAvatar;

  @NonNull
  public final ImageView imgDoctorAvatarPlaceholder;

  @NonNull
  public final ConstraintLayout imgDoctorAvatarWrap;

  @NonNull
  public final ImageView imgPatientAvatar;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout largeVideoWrap;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final TextView patientText;

  @NonNull
  public final CardView patientTextCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressBarUserNoConnectOpponentView;

  @NonNull
  public final ConstraintLayout progressBarUserNoConnectView;

  @NonNull
  public final ProgressBar progressUserNoConnectBar;

  @NonNull
  public final ProgressBar progressUserNoConnectOpponentBar;

  @NonNull
  public final RelativeLayout rlChatSend;

  /**
   * rvMessages and rvPreview are two separate RecyclerViews. This class sets no adapter or layout
   * manager on either, so the code using the binding has to do that.
   */
  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final LinearLayout smallVideoWrap;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView timerCall;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBackToMediaChat;

  @NonNull
  public final TextView tvBackToTextChat;

  @NonNull
  public final TextView txtChatTimer;

  @NonNull
  public final TextView txtDoctorName;

  @NonNull
  public final ShapeableImageView userImage;

  @NonNull
  public final ConstraintLayout userImageWrap;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userNoConnectOpponentTitle;

  @NonNull
  public final TextView userNoConnectTitle;

  @NonNull
  public final TextView userText;

  @NonNull
  public final CardView userTextCard;

  /**
   * The constructor is private, so instances come only from bind, which passes every argument
   * after its null check. The argument order must match the call in bind exactly: many parameters
   * share a type, so swapping two of them would still compile but would wire the wrong views.
   */
  private ActivityChatConfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBackTo, @NonNull ActionButtonsBinding buttons,
      @NonNull ConstraintLayout callWrap, @NonNull ConstraintLayout chatWrap,
      @NonNull ConstraintLayout constraintLayoutUser, @NonNull LinearLayout doctorInfoView,
      @NonNull ConstraintLayout doctorNotConnectedYet, @NonNull TextView doctorText,
      @NonNull CardView doctorTextCard, @NonNull EditText etMessage,
      @NonNull FrameLayout flDoctorAvatar, @NonNull ImageView imageView2,
      @NonNull ImageView imgDoctorAvatar, @NonNull ImageView imgDoctorAvatarPlaceholder,
      @NonNull ConstraintLayout imgDoctorAvatarWrap, @NonNull ImageView imgPatientAvatar,
      @NonNull ImageView ivAttachment, @NonNull ImageView ivSend, @NonNull ImageView ivStatus,
      @NonNull LinearLayout largeVideoWrap, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llAttachment, @NonNull TextView patientText,
      @NonNull CardView patientTextCard, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout progressBarUserNoConnectOpponentView,
      @NonNull ConstraintLayout progressBarUserNoConnectView,
      @NonNull ProgressBar progressUserNoConnectBar,
      @NonNull ProgressBar progressUserNoConnectOpponentBar,
      @NonNull RelativeLayout rlChatSend, @NonNull RecyclerView rvMessages,
      @NonNull RecyclerView rvPreview, @NonNull LinearLayout smallVideoWrap,
      @NonNull TextView textClose, @NonNull TextView timerCall, @NonNull Toolbar toolbar,
      @NonNull TextView tvBackToMediaChat, @NonNull TextView tvBackToTextChat,
      @NonNull TextView txtChatTimer, @NonNull TextView txtDoctorName,
      @NonNull ShapeableImageView userImage, @NonNull ConstraintLayout userImageWrap,
      @NonNull TextView userName, @NonNull TextView userNoConnectOpponentTitle,
      @NonNull TextView userNoConnectTitle, @NonNull TextView userText,
      @NonNull CardView userTextCard) {
    // No checks are made here. The @NonNull annotations hold only because bind breaks out before
    // reaching this call whenever any lookup returned null.
    this.rootView = rootView;
    this.btnBackTo = btnBackTo;
    this.buttons = buttons;
    this.callWrap = callWrap;
    this.chatWrap = chatWrap;
    this.constraintLayoutUser = constraintLayoutUser;
    this.doctorInfoView = doctorInfoView;
    this.doctorNotConnectedYet = doctorNotConnectedYet;
    this.doctorText = doctorText;
    this.doctorTextCard = doctorTextCard;
    this.etMessage = etMessage;
    this.flDoctorAvatar = flDoctorAvatar;
    this.imageView2 = imageView2;
    this.imgDoctorAvatar = imgDoctorAvatar;
    this.imgDoctorAvatarPlaceholder = imgDoctorAvatarPlaceholder;
    this.imgDoctorAvatarWrap = imgDoctorAvatarWrap;
    this.imgPatientAvatar = imgPatientAvatar;
    this.ivAttachment = ivAttachment;
    this.ivSend = ivSend;
    this.ivStatus = ivStatus;
    this.largeVideoWrap = largeVideoWrap;
    this.linearLayout = linearLayout;
    this.llAttachment = llAttachment;
    this.patientText = patientText;
    this.patientTextCard = patientTextCard;
    this.progressBar = progressBar;
    this.progressBarUserNoConnectOpponentView = progressBarUserNoConnectOpponentView;
    this.progressBarUserNoConnectView = progressBarUserNoConnectView;
    this.progressUserNoConnectBar = progressUserNoConnectBar;
    this.progressUserNoConnectOpponentBar = progressUserNoConnectOpponentBar;
    this.rlChatSend = rlChatSend;
    this.rvMessages = rvMessages;
    this.rvPreview = rvPreview;
    this.smallVideoWrap = smallVideoWrap;
    this.textClose = textClose;
    this.timerCall = timerCall;
    this.toolbar = toolbar;
    this.tvBackToMediaChat = tvBackToMediaChat;
    this.tvBackToTextChat = tvBackToTextChat;
    this.txtChatTimer = txtChatTimer;
    this.txtDoctorName = txtDoctorName;
    this.userImage = userImage;
    this.userImageWrap = userImageWrap;
    this.userName = userName;
    this.userNoConnectOpponentTitle = userNoConnectOpponentTitle;
    this.userNoConnectTitle = userNoConnectTitle;
    this.userText = userText;
    this.userTextCard = userTextCard;
  }

  /**
   * The covariant return type narrows ViewBinding's View to ConstraintLayout, so callers get
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This form has no parent, so the inflated root gets no layout params from a parent and is
   * returned unattached.
   */
  @NonNull
  public static ActivityChatConfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it. With a null parent and false, the root is returned detached.
   */
  @NonNull
  public static ActivityChatConfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the layout root rather than the
    // parent. bind needs that root because it casts it to ConstraintLayout. A non-null parent
    // still supplies layout params during this inflation.
    View root = inflater.inflate(R.layout.activity_chat_conf, parent, false);
    // Attaching by hand after inflation honours attachToParent while keeping the root-is-returned
    // guarantee that the inflation above depends on.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind accepts any view whose hierarchy was inflated from activity_chat_conf. rootView itself
   * must be a ConstraintLayout, or the cast at construction throws ClassCastException after all
   * lookups have passed.
   */
  @NonNull
  public static ActivityChatConfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // In this labelled block, each step stores its id in id before the lookup and breaks out on
    // null. After a break, id therefore names the first missing view in the order below. For
    // example, if btn_back_to, buttons and call_wrap exist but chat_wrap does not, the error names
    // chat_wrap, and no later id is looked up.
    missingId: {
      id = R.id.btn_back_to;
      // The lookup returns null rather than throwing when the id is absent under rootView. The
      // null check turns that null into a break.
      ConstraintLayout btnBackTo = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTo == null) {
        break missingId;
      }

      // buttons is looked up as a plain View because it is only passed on to
      // ActionButtonsBinding.bind. The resulting binding is stored, not the view.
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // Only the include root is null-checked here. Any checks on views inside the include belong
      // to ActionButtonsBinding.bind, which runs before the remaining lookups below.
      ActionButtonsBinding binding_buttons = ActionButtonsBinding.bind(buttons);

      id = R.id.call_wrap;
      ConstraintLayout callWrap = ViewBindings.findChildViewById(rootView, id);
      if (callWrap == null) {
        break missingId;
      }

      id = R.id.chat_wrap;
      ConstraintLayout chatWrap = ViewBindings.findChildViewById(rootView, id);
      if (chatWrap == null) {
        break missingId;
      }

      id = R.id.constraintLayout_user;
      ConstraintLayout constraintLayoutUser = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutUser == null) {
        break missingId;
      }

      id = R.id.doctorInfoView;
      LinearLayout doctorInfoView = ViewBindings.findChildViewById(rootView, id);
      if (doctorInfoView == null) {
        break missingId;
      }

      id = R.id.doctor_not_connected_yet;
      ConstraintLayout doctorNotConnectedYet = ViewBindings.findChildViewById(rootView, id);
      if (doctorNotConnectedYet == null) {
        break missingId;
      }

      id = R.id.doctor_text;
      TextView doctorText = ViewBindings.findChildViewById(rootView, id);
      if (doctorText == null) {
        break missingId;
      }

      id = R.id.doctor_text_card;
      CardView doctorTextCard = ViewBindings.findChildViewById(rootView, id);
      if (doctorTextCard == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.flDoctorAvatar;
      FrameLayout flDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.img_doctor_avatar;
      ImageView imgDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.img_doctor_avatar_placeholder;
      ImageView imgDoctorAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.img_doctor_avatar_wrap;
      ConstraintLayout imgDoctorAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatarWrap == null) {
        break missingId;
      }

      id = R.id.img_patient_avatar;
      ImageView imgPatientAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgPatientAvatar == null) {
        break missingId;
      }

      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.large_video_wrap;
      LinearLayout largeVideoWrap = ViewBindings.findChildViewById(rootView, id);
      if (largeVideoWrap == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llAttachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.patient_text;
      TextView patientText = ViewBindings.findChildViewById(rootView, id);
      if (patientText == null) {
        break missingId;
      }

      id = R.id.patient_text_card;
      CardView patientTextCard = ViewBindings.findChildViewById(rootView, id);
      if (patientTextCard == null) {
        break missingId;
      }

      // R.id.progressBar is also used by the chat-info binding. Lookups are confined to each
      // binding's own rootView, so the two bindings resolve separate views.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_user_no_connect_opponent_view;
      ConstraintLayout progressBarUserNoConnectOpponentView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUserNoConnectOpponentView == null) {
        break missingId;
      }

      id = R.id.progress_bar_user_no_connect_view;
      ConstraintLayout progressBarUserNoConnectView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUserNoConnectView == null) {
        break missingId;
      }

      id = R.id.progress_user_no_connect_bar;
      ProgressBar progressUserNoConnectBar = ViewBindings.findChildViewById(rootView, id);
      if (progressUserNoConnectBar == null) {
        break missingId;
      }

      id = R.id.progress_user_no_connect_opponent_bar;
      ProgressBar progressUserNoConnectOpponentBar = ViewBindings.findChildViewById(rootView, id);
      if (progressUserNoConnectOpponentBar == null) {
        break missingId;
      }

      id = R.id.rlChatSend;
      RelativeLayout rlChatSend = ViewBindings.findChildViewById(rootView, id);
      if (rlChatSend == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.rvPreview;
      RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
        break missingId;
      }

      id = R.id.small_video_wrap;
      LinearLayout smallVideoWrap = ViewBindings.findChildViewById(rootView, id);
      if (smallVideoWrap == null) {
        break missingId;
      }

      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.timer_call;
      TextView timerCall = ViewBindings.findChildViewById(rootView, id);
      if (timerCall == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.user_image;
      ShapeableImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_image_wrap;
      ConstraintLayout userImageWrap = ViewBindings.findChildViewById(rootView, id);
      if (userImageWrap == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_no_connect_opponent_title;
      TextView userNoConnectOpponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (userNoConnectOpponentTitle == null) {
        break missingId;
      }

      id = R.id.user_no_connect_title;
      TextView userNoConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (userNoConnectTitle == null) {
        break missingId;
      }

      id = R.id.user_text;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      id = R.id.user_text_card;
      CardView userTextCard = ViewBindings.findChildViewById(rootView, id);
      if (userTextCard == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The cast of rootView is the one
      // remaining unchecked step here.
      return new ActivityChatConfBinding((ConstraintLayout) rootView, btnBackTo, binding_buttons,
          callWrap, chatWrap, constraintLayoutUser, doctorInfoView, doctorNotConnectedYet,
          doctorText, doctorTextCard, etMessage, flDoctorAvatar, imageView2, imgDoctorAvatar,
          imgDoctorAvatarPlaceholder, imgDoctorAvatarWrap, imgPatientAvatar, ivAttachment, ivSend,
          ivStatus, largeVideoWrap, linearLayout, llAttachment, patientText, patientTextCard,
          progressBar, progressBarUserNoConnectOpponentView, progressBarUserNoConnectView,
          progressUserNoConnectBar, progressUserNoConnectOpponentBar, rlChatSend, rvMessages,
          rvPreview, smallVideoWrap, textClose, timerCall, toolbar, tvBackToMediaChat,
          tvBackToTextChat, txtChatTimer, txtDoctorName, userImage, userImageWrap, userName,
          userNoConnectOpponentTitle, userNoConnectTitle, userText, userTextCard);
    }
    // This line is reached only through a break, so id holds the R.id value whose lookup failed.
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Code that wants to handle a hierarchy lacking one of these ids must catch
    // NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
