/*
 * Gives typed access to the root ConstraintLayout and eight child views of a layout. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order. It either returns a
 * binding that holds all eight views or throws for the first id it cannot find.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

import io.devlight.core.platform.widget.custom.LoadingButton;

/**
 * Typed handles to the views of R.layout.activity_main_chat, the screen before entering a consultation's call.
 */
public final class ActivityMainChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton cameraTurnButton;

  @NonNull
  public final FrameLayout disableCamView;

  @NonNull
  public final LoadingButton enterToChatButton;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ToggleButton microTurnButton;

  @NonNull
  public final PreviewView surfaceView;

  @NonNull
  public final Toolbar toolbarMain;

  @NonNull
  public final TextView tvAvatar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ActivityMainChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton cameraTurnButton, @NonNull FrameLayout disableCamView,
      @NonNull LoadingButton enterToChatButton, @NonNull FrameLayout flBack,
      @NonNull ToggleButton microTurnButton, @NonNull PreviewView surfaceView,
      @NonNull Toolbar toolbarMain, @NonNull TextView tvAvatar) {
    this.rootView = rootView;
    this.cameraTurnButton = cameraTurnButton;
    this.disableCamView = disableCamView;
    this.enterToChatButton = enterToChatButton;
    this.flBack = flBack;
    this.microTurnButton = microTurnButton;
    this.surfaceView = surfaceView;
    this.toolbarMain = toolbarMain;
    this.tvAvatar = tvAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and calls addView itself, so the parent still
    // supplies the root's layout params. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainChatBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after an early exit it names the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block and falls through to the throw below.
    // Only a complete set of eight views reaches the return.
    missingId: {
      id = R.id.cameraTurnButton;
      ToggleButton cameraTurnButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraTurnButton == null) {
        break missingId;
      }

      id = R.id.disableCamView;
      FrameLayout disableCamView = ViewBindings.findChildViewById(rootView, id);
      if (disableCamView == null) {
        break missingId;
      }

      id = R.id.enterToChatButton;
      LoadingButton enterToChatButton = ViewBindings.findChildViewById(rootView, id);
      if (enterToChatButton == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.microTurnButton;
      ToggleButton microTurnButton = ViewBindings.findChildViewById(rootView, id);
      if (microTurnButton == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      PreviewView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.toolbarMain;
      Toolbar toolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMain == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMainChatBinding((ConstraintLayout) rootView, cameraTurnButton,
          disableCamView, enterToChatButton, flBack, microTurnButton, surfaceView, toolbarMain,
          tvAvatar);
    }
    // Turns the numeric id into its resource name, in the form package:id/name, so the message
    // shows which view is absent, for example tvAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
