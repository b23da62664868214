/*
 * Binds the fragment_audio_conversation layout, whose RelativeLayout root contains an ImageView, a
 * LinearLayout and four TextView views. Both inflate overloads go through bind. bind takes the
 * root itself as fragmentIncomeCall, then finds six children by id in a fixed order. It stops at
 * the first one that is absent and throws with that view's resource name. A successful bind yields
 * final references to all of them, plus the root through getRoot.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class FragmentAudioConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as getRoot. bind casts the root for this field, so no id lookup is made for it.
   */
  @NonNull
  public final RelativeLayout fragmentIncomeCall;

  @NonNull
  public final ImageView imageCallerAvatar;

  @NonNull
  public final LinearLayout layoutInfoAboutCall;

  @NonNull
  public final TextView textAlsoOnCall;

  @NonNull
  public final TextView textCallerName;

  @NonNull
  public final TextView textOtherIncUsers;

  /**
   * Looked up under timer_call only beneath this binding's root, so a view with the same id
   * elsewhere is never picked up here.
   */
  @NonNull
  public final TextView timerCall;

  private FragmentAudioConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentIncomeCall, @NonNull ImageView imageCallerAvatar,
      @NonNull LinearLayout layoutInfoAboutCall, @NonNull TextView textAlsoOnCall,
      @NonNull TextView textCallerName, @NonNull TextView textOtherIncUsers,
      @NonNull TextView timerCall) {
    this.rootView = rootView;
    this.fragmentIncomeCall = fragmentIncomeCall;
    this.imageCallerAvatar = imageCallerAvatar;
    this.layoutInfoAboutCall = layoutInfoAboutCall;
    this.textAlsoOnCall = textAlsoOnCall;
    this.textCallerName = textCallerName;
    this.textOtherIncUsers = textOtherIncUsers;
    this.timerCall = timerCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout parameters during inflation. Attaching happens
   * afterwards through addView, which throws when attachToParent is true and parent is null.
   */
  @NonNull
  public static FragmentAudioConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioConversationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before id is first set, which compiles only because it cannot break to the
      // throw that reads id. A root that is not a RelativeLayout fails here with a
      // ClassCastException.
      RelativeLayout fragmentIncomeCall = (RelativeLayout) rootView;

      id = R.id.image_caller_avatar;
      ImageView imageCallerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageCallerAvatar == null) {
        break missingId;
      }

      id = R.id.layout_info_about_call;
      LinearLayout layoutInfoAboutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoAboutCall == null) {
        break missingId;
      }

      id = R.id.text_also_on_call;
      TextView textAlsoOnCall = ViewBindings.findChildViewById(rootView, id);
      if (textAlsoOnCall == null) {
        break missingId;
      }

      id = R.id.text_caller_name;
      TextView textCallerName = ViewBindings.findChildViewById(rootView, id);
      if (textCallerName == null) {
        break missingId;
      }

      id = R.id.text_other_inc_users;
      TextView textOtherIncUsers = ViewBindings.findChildViewById(rootView, id);
      if (textOtherIncUsers == null) {
        break missingId;
      }

      id = R.id.timer_call;
      TextView timerCall = ViewBindings.findChildViewById(rootView, id);
      if (timerCall == null) {
        break missingId;
      }

      // Only reached when all six lookups found a view. The root is cast again for rootView, which
      // gives the same object as fragmentIncomeCall.
      return new FragmentAudioConversationBinding((RelativeLayout) rootView, fragmentIncomeCall,
          imageCallerAvatar, layoutInfoAboutCall, textAlsoOnCall, textCallerName,
          textOtherIncUsers, timerCall);
    }
    // Example: if text_caller_name is absent, the avatar, info layout and text_also_on_call checks
    // have passed and id holds text_caller_name's id, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
