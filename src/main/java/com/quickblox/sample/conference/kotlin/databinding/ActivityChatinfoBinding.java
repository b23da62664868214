/*
 * Gives typed access to the views with ids in the activity_chatinfo layout, following the same
 * path as the chat-conference binding. inflate produces the layout root without attaching it and
 * hands it to bind. bind resolves each id in a fixed order, and the private constructor stores the
 * results. The first id not found stops binding with a NullPointerException carrying its resource
 * name.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ActivityChatinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ImageView ivAddUser;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * The constructor is private, so only bind creates instances, and it does so only after all of
   * its lookups have returned non-null.
   */
  private ActivityChatinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBack, @NonNull ImageView ivAddUser, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvUsers, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.ivAddUser = ivAddUser;
    this.progressBar = progressBar;
    this.rvUsers = rvUsers;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind casts to
    // ConstraintLayout, not the parent. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_chatinfo, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatinfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it identifies the first missing view. For
    // example, with flBack present and ivAddUser absent, the message names ivAddUser and the later
    // ids are never looked up.
    missingId: {
      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.ivAddUser;
      ImageView ivAddUser = ViewBindings.findChildViewById(rootView, id);
      if (ivAddUser == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityChatinfoBinding((ConstraintLayout) rootView, flBack, ivAddUser,
          progressBar, rvUsers, toolbar, toolbarTitle, tvSubTitle);
    }
    // This line is reached only through a break, so id is the failed R.id value, and
    // getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
