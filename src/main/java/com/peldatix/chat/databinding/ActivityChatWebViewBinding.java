/*
 * Holds typed references to the views of the activity_chat_web_view layout. A caller either
 * inflates the layout through one of the two inflate overloads or passes an already inflated tree
 * to bind. Both routes end in bind, which looks up each child by id and stops at the first one
 * that is absent by throwing. Otherwise bind passes the root and the eighteen views behind the
 * public fields to the private constructor. All fields are final, so a binding keeps pointing at
 * the views it was built with for its whole life.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ActivityChatWebViewBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot. It is the same object as
   * layoutChatContainer, because bind casts the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView chatWebView;

  @NonNull
  public final View dividerChat;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Not found by id: bind fills it with the root view itself, so this field and getRoot return one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutChatContainer;

  @NonNull
  public final LinearLayout patientInfoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressBarUserNoConnectView;

  @NonNull
  public final ConstraintLayout progressBarUserWaitView;

  @NonNull
  public final ConstraintLayout progressBarView;

  @NonNull
  public final ProgressBar progressUserNoConnectBar;

  @NonNull
  public final ProgressBar progressUserWaitBar;

  @NonNull
  public final TextView timerCall;

  @NonNull
  public final TextView timerWaitCall;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtChatTimer;

  @NonNull
  public final TextView txtDoctorName;

  @NonNull
  public final TextView userNoConnectTitle;

  @NonNull
  public final TextView userWaitTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling this.
   */
  private ActivityChatWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView chatWebView, @NonNull View dividerChat, @NonNull ImageView ivStatus,
      @NonNull RelativeLayout layoutChatContainer, @NonNull LinearLayout patientInfoView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout progressBarUserNoConnectView,
      @NonNull ConstraintLayout progressBarUserWaitView,
      @NonNull ConstraintLayout progressBarView, @NonNull ProgressBar progressUserNoConnectBar,
      @NonNull ProgressBar progressUserWaitBar, @NonNull TextView timerCall,
      @NonNull TextView timerWaitCall, @NonNull TextView title, @NonNull TextView txtChatTimer,
      @NonNull TextView txtDoctorName, @NonNull TextView userNoConnectTitle,
      @NonNull TextView userWaitTitle) {
    this.rootView = rootView;
    this.chatWebView = chatWebView;
    this.dividerChat = dividerChat;
    this.ivStatus = ivStatus;
    this.layoutChatContainer = layoutChatContainer;
    this.patientInfoView = patientInfoView;
    this.progressBar = progressBar;
    this.progressBarUserNoConnectView = progressBarUserNoConnectView;
    this.progressBarUserWaitView = progressBarUserWaitView;
    this.progressBarView = progressBarView;
    this.progressUserNoConnectBar = progressUserNoConnectBar;
    this.progressUserWaitBar = progressUserWaitBar;
    this.timerCall = timerCall;
    this.timerWaitCall = timerWaitCall;
    this.title = title;
    this.txtChatTimer = txtChatTimer;
    this.txtDoctorName = txtDoctorName;
    this.userNoConnectTitle = userNoConnectTitle;
    this.userWaitTitle = userWaitTitle;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use layout
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the root element are dropped;
   * the caller attaches the result itself, for instance as an activity's content view.
   */
  @NonNull
  public static ActivityChatWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater, so the parent only shapes the root's layout parameters and the
   * returned view is the inflated root, not the parent. The root is then added by hand when
   * attachToParent is true. With attachToParent true and a null parent, the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityChatWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order inside the labelled block, and the first null breaks out to
   * the throw. Only the earliest missing view in that order is reported, even when several are
   * absent: if both divider_chat and title are missing, only divider_chat is named.
   */
  @NonNull
  public static ActivityChatWebViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_web_view;
      WebView chatWebView = ViewBindings.findChildViewById(rootView, id);
      if (chatWebView == null) {
        break missingId;
      }

      id = R.id.divider_chat;
      View dividerChat = ViewBindings.findChildViewById(rootView, id);
      if (dividerChat == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The container is the root cast, not a lookup, because ViewBindings.findChildViewById
      // searches only below the root. A root that is not a RelativeLayout fails here with a
      // ClassCastException instead of the missing-view exception.
      RelativeLayout layoutChatContainer = (RelativeLayout) rootView;

      id = R.id.patientInfoView;
      LinearLayout patientInfoView = ViewBindings.findChildViewById(rootView, id);
      if (patientInfoView == null) {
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

      id = R.id.user_wait_title;
      TextView userWaitTitle = ViewBindings.findChildViewById(rootView, id);
      if (userWaitTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The root is cast again for the
      // rootView argument, which gives the same object as layoutChatContainer.
      return new ActivityChatWebViewBinding((RelativeLayout) rootView, chatWebView, dividerChat,
          ivStatus, layoutChatContainer, patientInfoView, progressBar, progressBarUserNoConnectView,
          progressBarUserWaitView, progressBarView, progressUserNoConnectBar, progressUserWaitBar,
          timerCall, timerWaitCall, title, txtChatTimer, txtDoctorName, userNoConnectTitle,
          userWaitTitle);
    }
    // id still holds the id of the lookup that failed. getResourceName turns it into a readable
    // name, for example com.peldatix.chat:id/divider_chat when the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break, never after the return, so reaching it always means a required view
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
