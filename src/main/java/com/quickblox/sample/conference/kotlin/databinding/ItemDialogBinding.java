/*
 * Wraps the item_dialog layout, a RelativeLayout root holding a checkbox, an avatar image and
 * text, and labels for the dialog name, last message, time and a counter. The root is exposed
 * twice, as the private rootView behind getRoot and as the public field root, both the same
 * object. The inflate overloads inflate detached, attach on request and call bind. bind checks six
 * child ids in order and throws naming the first one missing.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ItemDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Same object as rootView, taken by casting rather than by an id lookup, so it can never be the
   * reason bind throws.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvDialogName;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final TextView tvTime;

  private ItemDialogBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView ivAvatar, @NonNull RelativeLayout root, @NonNull TextView tvAvatar,
      @NonNull TextView tvCounter, @NonNull TextView tvDialogName,
      @NonNull TextView tvLastMessage, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivAvatar = ivAvatar;
    this.root = root;
    this.tvAvatar = tvAvatar;
    this.tvCounter = tvCounter;
    this.tvDialogName = tvDialogName;
    this.tvLastMessage = tvLastMessage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the parent only a source of layout params; attachToParent true with
    // a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // This cast does not touch id, so a later failure still reports the child id being searched;
      // a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvDialogName;
      TextView tvDialogName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogName == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemDialogBinding((RelativeLayout) rootView, checkbox, ivAvatar, root, tvAvatar,
          tvCounter, tvDialogName, tvLastMessage, tvTime);
    }
    // id holds the failed lookup; for example, a row without tvCounter reports tvCounter, while
    // tvDialogName, tvLastMessage and tvTime are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
