/*
 * Binds the chat_item_header layout: a FrameLayout root holding a TextView and a plain View, found
 * by id in bind and kept in final fields. inflate creates the tree first and then calls bind.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.chat.R;

public final class ChatItemHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View viewDecor;

  /**
   * Only bind calls this, after both children are found.
   */
  private ChatItemHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView tvText,
      @NonNull View viewDecor) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.viewDecor = viewDecor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the header root itself. A parent, when one is
    // given, still supplies its layout params.
    View root = inflater.inflate(R.layout.chat_item_header, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.viewDecor;
      // viewDecor is typed as plain View, so any widget class under that id satisfies the lookup.
      View viewDecor = ViewBindings.findChildViewById(rootView, id);
      if (viewDecor == null) {
        break missingId;
      }

      return new ChatItemHeaderBinding((FrameLayout) rootView, tvText, viewDecor);
    }
    // If tvText is missing, the break skips the viewDecor lookup and the message names tvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
