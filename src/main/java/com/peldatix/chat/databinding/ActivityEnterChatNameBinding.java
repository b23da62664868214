/*
 * Binds the activity_enter_chat_name layout, whose LinearLayout root holds an EditText, an
 * ImageView and a TextView. The inflate overloads create the view tree and hand it to bind. bind
 * finds the three children by id in a fixed order and throws, naming the first one that is absent.
 * On success the children are exposed as final public fields next to the root.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ActivityEnterChatNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDialogName;
  @NonNull

  public final ImageView ivClear;
  @NonNull

  public final TextView tvGroupNameHint;

  /**
   * Only bind calls this, and only after every argument has been checked against null.
   */
  private ActivityEnterChatNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etDialogName, @NonNull ImageView ivClear, @NonNull TextView tvGroupNameHint) {
    this.rootView = rootView;
    this.etDialogName = etDialogName;
    this.ivClear = ivClear;
    this.tvGroupNameHint = tvGroupNameHint;
  }

  @Override
  @NonNull

  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static ActivityEnterChatNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes the root's layout parameters during inflation. Attaching
   * happens afterwards through addView, which throws when attachToParent is true but parent is
   * null.
   */
  @NonNull

  public static ActivityEnterChatNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enter_chat_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static ActivityEnterChatNameBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break from any check skips the return and lands on the reporting code. The reported id is
    // therefore always the one just looked up, for example iv_clear when the EditText was found
    // but the clear icon was not.
    missingId: {
      id = R.id.et_dialog_name;
      EditText etDialogName = ViewBindings.findChildViewById(rootView, id);
      if (etDialogName == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_group_name_hint;
      TextView tvGroupNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNameHint == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a LinearLayout raises a
      // ClassCastException here, after all three children were found.
      return new ActivityEnterChatNameBinding((LinearLayout) rootView, etDialogName, ivClear, tvGroupNameHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
