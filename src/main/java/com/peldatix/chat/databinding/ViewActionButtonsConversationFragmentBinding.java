/*
 * Binds the view_action_buttons_conversation_fragment layout, a LinearLayout root holding one
 * ImageButton and three ToggleButtons, into one object. Both inflate overloads inflate without
 * attaching, add the root to the parent only on request, and hand it to bind. bind finds each
 * child by id in a fixed order and throws naming the first one absent. Each field is final and set
 * once in the private constructor, so a binding reflects only the tree it was built from.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ViewActionButtonsConversationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonHangupCall;

  /**
   * The same object as the root, exposed again under its layout id.
   */
  @NonNull
  public final LinearLayout layoutActionButtons;

  @NonNull
  public final ToggleButton toggleCamera;

  @NonNull
  public final ToggleButton toggleMic;

  @NonNull
  public final ToggleButton toggleSpeaker;

  private ViewActionButtonsConversationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonHangupCall, @NonNull LinearLayout layoutActionButtons,
      @NonNull ToggleButton toggleCamera, @NonNull ToggleButton toggleMic,
      @NonNull ToggleButton toggleSpeaker) {
    this.rootView = rootView;
    this.buttonHangupCall = buttonHangupCall;
    this.layoutActionButtons = layoutActionButtons;
    this.toggleCamera = toggleCamera;
    this.toggleMic = toggleMic;
    this.toggleSpeaker = toggleSpeaker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionButtonsConversationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionButtonsConversationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_action_buttons_conversation_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionButtonsConversationFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Order decides the error: with button_hangup_call and toggle_camera found but toggle_mic
    // missing, id still holds R.id.toggle_mic when the block is left, so the message names it and
    // not toggle_speaker.
    missingId: {
      id = R.id.button_hangup_call;
      ImageButton buttonHangupCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonHangupCall == null) {
        break missingId;
      }

      // The root itself, with no lookup; a non-LinearLayout root throws ClassCastException here,
      // after the ImageButton has already been found.
      LinearLayout layoutActionButtons = (LinearLayout) rootView;

      id = R.id.toggle_camera;
      ToggleButton toggleCamera = ViewBindings.findChildViewById(rootView, id);
      if (toggleCamera == null) {
        break missingId;
      }

      id = R.id.toggle_mic;
      ToggleButton toggleMic = ViewBindings.findChildViewById(rootView, id);
      if (toggleMic == null) {
        break missingId;
      }

      id = R.id.toggle_speaker;
      ToggleButton toggleSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (toggleSpeaker == null) {
        break missingId;
      }

      return new ViewActionButtonsConversationFragmentBinding((LinearLayout) rootView,
          buttonHangupCall, layoutActionButtons, toggleCamera, toggleMic, toggleSpeaker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
