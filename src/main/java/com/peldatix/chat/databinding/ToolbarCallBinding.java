/*
 * Binds the toolbar_call layout, a LinearLayout root holding a TextView and an AppCompat Toolbar,
 * into one object with final, typed fields. inflate creates the view without attaching it, adds it
 * to the parent if asked, and calls bind. bind finds both children by id and throws on the first
 * one missing.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ToolbarCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final Toolbar toolbarCall;

  private ToolbarCallBinding(@NonNull LinearLayout rootView, @NonNull TextView textClose,
      @NonNull Toolbar toolbarCall) {
    this.rootView = rootView;
    this.textClose = textClose;
    this.toolbarCall = toolbarCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_call, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCallBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // text_close is checked before toolbar_call, so if both are missing the error names
    // text_close, the id held when the block is left.
    missingId: {
      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.toolbar_call;
      Toolbar toolbarCall = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCall == null) {
        break missingId;
      }

      return new ToolbarCallBinding((LinearLayout) rootView, textClose, toolbarCall);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
