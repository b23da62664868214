/*
 * Binds the list_item_opponent_from_call layout, whose top is a FrameLayout, to typed fields: two
 * TextViews, a ToggleButton, a QBRTCSurfaceView, a ProgressBar and an inner RelativeLayout.
 * inflate creates the tree and calls bind, which looks up six ids below the root in field order
 * and passes them to the private constructor. A missing id stops bind at that lookup with a
 * NullPointerException naming the resource, so every field of a built binding is non-null.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

public final class ListItemOpponentFromCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final RelativeLayout innerLayout;

  @NonNull
  public final TextView opponentName;

  @NonNull
  public final ToggleButton opponentToggleMic;

  @NonNull
  public final QBRTCSurfaceView opponentView;

  @NonNull
  public final ProgressBar progressBarAdapter;

  private ListItemOpponentFromCallBinding(@NonNull FrameLayout rootView,
      @NonNull TextView connectionStatus, @NonNull RelativeLayout innerLayout,
      @NonNull TextView opponentName, @NonNull ToggleButton opponentToggleMic,
      @NonNull QBRTCSurfaceView opponentView, @NonNull ProgressBar progressBarAdapter) {
    this.rootView = rootView;
    this.connectionStatus = connectionStatus;
    this.innerLayout = innerLayout;
    this.opponentName = opponentName;
    this.opponentToggleMic = opponentToggleMic;
    this.opponentView = opponentView;
    this.progressBarAdapter = progressBarAdapter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOpponentFromCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOpponentFromCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that root is the layout's own top view rather than parent; when
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.list_item_opponent_from_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOpponentFromCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so when both opponent_name and opponent_view are
    // missing, opponent_name, checked first, is the one reported.
    missingId: {
      id = R.id.connection_status;
      TextView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      RelativeLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.opponent_name;
      TextView opponentName = ViewBindings.findChildViewById(rootView, id);
      if (opponentName == null) {
        break missingId;
      }

      id = R.id.opponent_toggle_mic;
      ToggleButton opponentToggleMic = ViewBindings.findChildViewById(rootView, id);
      if (opponentToggleMic == null) {
        break missingId;
      }

      id = R.id.opponent_view;
      // The result is assigned to QBRTCSurfaceView, so a view of a different class under this id
      // throws ClassCastException instead of breaking out of the block.
      QBRTCSurfaceView opponentView = ViewBindings.findChildViewById(rootView, id);
      if (opponentView == null) {
        break missingId;
      }

      id = R.id.progress_bar_adapter;
      ProgressBar progressBarAdapter = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAdapter == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout fails here
      // with ClassCastException, and only after all six lookups have passed.
      return new ListItemOpponentFromCallBinding((FrameLayout) rootView, connectionStatus,
          innerLayout, opponentName, opponentToggleMic, opponentView, progressBarAdapter);
    }
    // Reached only through a break; getResourceName turns the numeric id of the failed lookup into
    // its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
