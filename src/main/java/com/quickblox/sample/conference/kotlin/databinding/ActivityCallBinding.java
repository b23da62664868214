/*
 * Binds the activity_call layout, a ConstraintLayout root, to typed fields, including a nested
 * ActionButtonsBinding for the button row and a CustomLinearLayout from the call screen package.
 * inflate builds the detached tree, optionally attaches it, and hands it to bind, which resolves
 * twelve children by id in a fixed order. The buttons child is resolved in two steps: it is found
 * here as a plain View, then bound by ActionButtonsBinding, whose own checks can fail
 * independently. Any missing id ends in a NullPointerException naming it.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

import com.quickblox.sample.conference.kotlin.R;
import com.quickblox.sample.conference.kotlin.presentation.screens.call.CustomLinearLayout;

public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnChat;

  @NonNull
  public final ImageButton btnMuteParticipants;

  /**
   * This is a nested binding rather than a view; its getRoot is the included LinearLayout found
   * under the buttons id.
   */
  @NonNull
  public final ActionButtonsBinding buttons;

  @NonNull
  public final ImageView ivStreamLabel;

  /**
   * The layout must use CustomLinearLayout or a subclass under this id, or the lookup's cast
   * throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final CustomLinearLayout llConversation;

  @NonNull
  public final LinearLayout llReconnecting;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvMembersCount;

  @NonNull
  public final TextView tvStreamPlaceHolder;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any view class in the layout matches this id.
   */
  @NonNull
  public final View vSharing;

  private ActivityCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnChat,
      @NonNull ImageButton btnMuteParticipants, @NonNull ActionButtonsBinding buttons,
      @NonNull ImageView ivStreamLabel, @NonNull CustomLinearLayout llConversation,
      @NonNull LinearLayout llReconnecting, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlToolbar, @NonNull TextView tvMembersCount,
      @NonNull TextView tvStreamPlaceHolder, @NonNull TextView tvTitle, @NonNull View vSharing) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnMuteParticipants = btnMuteParticipants;
    this.buttons = buttons;
    this.ivStreamLabel = ivStreamLabel;
    this.llConversation = llConversation;
    this.llReconnecting = llReconnecting;
    this.progressBar = progressBar;
    this.rlToolbar = rlToolbar;
    this.tvMembersCount = tvMembersCount;
    this.tvStreamPlaceHolder = tvStreamPlaceHolder;
    this.tvTitle = tvTitle;
    this.vSharing = vSharing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false, so the returned view is the ConstraintLayout root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id holding the id that failed, which is
    // reported after the block.
    missingId: {
      id = R.id.btnChat;
      ImageButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnMuteParticipants;
      ImageButton btnMuteParticipants = ViewBindings.findChildViewById(rootView, id);
      if (btnMuteParticipants == null) {
        break missingId;
      }

      id = R.id.buttons;
      // Looked up as a plain View because the included layout's own binding does the typed checks.
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // This is called before the remaining lookups, so a missing toggle inside the button row
      // throws from ActionButtonsBinding.bind, naming the toggle, even if later views here are
      // also absent. This method's own missingId path does not handle that exception.
      ActionButtonsBinding binding_buttons = ActionButtonsBinding.bind(buttons);

      id = R.id.ivStreamLabel;
      ImageView ivStreamLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivStreamLabel == null) {
        break missingId;
      }

      id = R.id.llConversation;
      CustomLinearLayout llConversation = ViewBindings.findChildViewById(rootView, id);
      if (llConversation == null) {
        break missingId;
      }

      id = R.id.llReconnecting;
      LinearLayout llReconnecting = ViewBindings.findChildViewById(rootView, id);
      if (llReconnecting == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tvMembersCount;
      TextView tvMembersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMembersCount == null) {
        break missingId;
      }

      id = R.id.tvStreamPlaceHolder;
      TextView tvStreamPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSharing;
      View vSharing = ViewBindings.findChildViewById(rootView, id);
      if (vSharing == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested bind succeeded; the root is cast to
      // ConstraintLayout only here.
      return new ActivityCallBinding((ConstraintLayout) rootView, btnChat, btnMuteParticipants,
          binding_buttons, ivStreamLabel, llConversation, llReconnecting, progressBar, rlToolbar,
          tvMembersCount, tvStreamPlaceHolder, tvTitle, vSharing);
    }
    // For example, a layout lacking llReconnecting reports that id, and progressBar through
    // vSharing are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
