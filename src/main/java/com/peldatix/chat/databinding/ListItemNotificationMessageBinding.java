/*
 * Binds the list_item_notification_message layout, whose top is a RelativeLayout, to two typed
 * text fields. inflate builds the tree and passes its root to bind, which finds tv_message_body,
 * then tv_time_sent, below the root and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ListItemNotificationMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvTimeSent;

  private ListItemNotificationMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvMessageBody, @NonNull TextView tvTimeSent) {
    this.rootView = rootView;
    this.tvMessageBody = tvMessageBody;
    this.tvTimeSent = tvTimeSent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view; a non-null
    // parent still supplies layout params, and attachToParent being true requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.list_item_notification_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_message_body;
      TextView tvMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBody == null) {
        break missingId;
      }

      id = R.id.tv_time_sent;
      TextView tvTimeSent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSent == null) {
        break missingId;
      }

      return new ListItemNotificationMessageBinding((RelativeLayout) rootView, tvMessageBody,
          tvTimeSent);
    }
    // id still holds the failed lookup, so the message names tv_time_sent when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
