/*
 * Binds the activity_show_image layout: a FrameLayout root holding an ImageView and a ProgressBar.
 * Both inflate overloads end in bind. bind finds the image and the progress bar by id, in that
 * order, and throws with the resource name of whichever is missing first. Otherwise it exposes
 * both views, plus the root a second time as layoutRoot.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ActivityShowImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFullView;

  /**
   * Points to the same FrameLayout as the private root, since bind casts the root for it instead
   * of looking it up.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final ProgressBar progressShowImage;

  private ActivityShowImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFullView,
      @NonNull FrameLayout layoutRoot, @NonNull ProgressBar progressShowImage) {
    this.rootView = rootView;
    this.ivFullView = ivFullView;
    this.layoutRoot = layoutRoot;
    this.progressShowImage = progressShowImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_full_view;
      ImageView ivFullView = ViewBindings.findChildViewById(rootView, id);
      if (ivFullView == null) {
        break missingId;
      }

      // The cast sits between the two lookups and cannot break out of the block. If the root is
      // another type, it fails with a ClassCastException, not the missing-view exception.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      id = R.id.progress_show_image;
      ProgressBar progressShowImage = ViewBindings.findChildViewById(rootView, id);
      if (progressShowImage == null) {
        break missingId;
      }

      // The rootView argument and layoutRoot both come from casting the same root view.
      return new ActivityShowImageBinding((FrameLayout) rootView, ivFullView, layoutRoot,
          progressShowImage);
    }
    // id here holds iv_full_view's id when the image was missing, or else progress_show_image's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
