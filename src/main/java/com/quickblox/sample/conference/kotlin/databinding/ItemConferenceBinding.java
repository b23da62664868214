/*
 * Wraps the item_conference layout, a FrameLayout root holding a muted indicator image, an
 * opponent name label and a QBConferenceSurfaceView for the opponent's video. The inflate
 * overloads inflate without attaching, optionally add the root to the parent, and call bind. bind
 * finds the three children by id in order and throws naming the first missing one.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.conference.view.QBConferenceSurfaceView;
import com.quickblox.sample.conference.kotlin.R;

public final class ItemConferenceBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so bind must be given a FrameLayout root or the cast fails.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMutedIndicator;

  @NonNull
  public final TextView opponentName;

  @NonNull
  public final QBConferenceSurfaceView opponentView;

  private ItemConferenceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMutedIndicator, @NonNull TextView opponentName,
      @NonNull QBConferenceSurfaceView opponentView) {
    this.rootView = rootView;
    this.ivMutedIndicator = ivMutedIndicator;
    this.opponentName = opponentName;
    this.opponentView = opponentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent set layout params without attaching; attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConferenceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so leaving the block through break keeps the failing id; a root
    // with both other views but no opponentView reports opponentView.
    missingId: {
      id = R.id.ivMutedIndicator;
      ImageView ivMutedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivMutedIndicator == null) {
        break missingId;
      }

      id = R.id.opponentName;
      TextView opponentName = ViewBindings.findChildViewById(rootView, id);
      if (opponentName == null) {
        break missingId;
      }

      id = R.id.opponentView;
      QBConferenceSurfaceView opponentView = ViewBindings.findChildViewById(rootView, id);
      if (opponentView == null) {
        break missingId;
      }

      return new ItemConferenceBinding((FrameLayout) rootView, ivMutedIndicator, opponentName,
          opponentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
