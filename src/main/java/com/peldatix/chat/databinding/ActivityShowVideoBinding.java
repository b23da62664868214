/*
 * Binds the activity_show_video layout: a RelativeLayout root with a ProgressBar and a VideoView.
 * bind first casts the root for layoutRoot, then looks up the progress bar and the video view in
 * that order. It throws with the resource name of the first one missing. Both inflate overloads
 * end in bind.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ActivityShowVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as getRoot, taken from the cast at the start of bind.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar progressShowVideo;

  @NonNull
  public final VideoView vvFullView;

  private ActivityShowVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar progressShowVideo,
      @NonNull VideoView vvFullView) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.progressShowVideo = progressShowVideo;
    this.vvFullView = vvFullView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_show_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowVideoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast comes before id is first assigned, which compiles only because the cast never
      // breaks. Java requires id to be definitely assigned on every path that reaches the throw,
      // so any check added here must set id first.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.progress_show_video;
      ProgressBar progressShowVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressShowVideo == null) {
        break missingId;
      }

      id = R.id.vv_full_view;
      VideoView vvFullView = ViewBindings.findChildViewById(rootView, id);
      if (vvFullView == null) {
        break missingId;
      }

      return new ActivityShowVideoBinding((RelativeLayout) rootView, layoutRoot, progressShowVideo,
          vvFullView);
    }
    // After a break, id holds progress_show_video's id or, if the progress bar was found,
    // vv_full_view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
