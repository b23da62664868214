/*
 * Links a layout to typed references to its views. inflate builds the view tree from
 * R.layout.activity_video_settings and passes its root to bind. bind looks up each required child
 * by id in a fixed order, and only after every lookup succeeds does it call the private
 * constructor. Callers then read the public final fields instead of searching the tree themselves.
 * If a view is absent, bind throws NullPointerException naming the first absent id, so a returned
 * binding never holds a null reference.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;
import com.quickblox.sample.conference.kotlin.presentation.screens.settings.views.CustomSeekBar;
import com.quickblox.sample.conference.kotlin.presentation.screens.settings.views.selectionlist.CustomSelectionView;

public final class ActivityVideoSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the private root. bind casts the root view once and passes it as
   * both arguments, so container and getRoot() return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final CustomSeekBar seekbarBitrate;

  @NonNull
  public final CustomSeekBar seekbarFrameRate;

  @NonNull
  public final CustomSelectionView selectionList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private ActivityVideoSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flBack,
      @NonNull CustomSeekBar seekbarBitrate, @NonNull CustomSeekBar seekbarFrameRate,
      @NonNull CustomSelectionView selectionList, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.container = container;
    this.flBack = flBack;
    this.seekbarBitrate = seekbarBitrate;
    this.seekbarFrameRate = seekbarFrameRate;
    this.selectionList = selectionList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it;
    // attaching is done by hand below. If attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup because the root is itself the container. A root that
      // is not a ConstraintLayout fails here with ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.seekbarBitrate;
      CustomSeekBar seekbarBitrate = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBitrate == null) {
        break missingId;
      }

      id = R.id.seekbarFrameRate;
      CustomSeekBar seekbarFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFrameRate == null) {
        break missingId;
      }

      id = R.id.selectionList;
      CustomSelectionView selectionList = ViewBindings.findChildViewById(rootView, id);
      if (selectionList == null) {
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

      return new ActivityVideoSettingsBinding((ConstraintLayout) rootView, container, flBack,
          seekbarBitrate, seekbarFrameRate, selectionList, toolbar, toolbarTitle);
    }
    // For example, if flBack is found but seekbarBitrate is not, id still holds
    // R.id.seekbarBitrate. getResourceName turns it into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
