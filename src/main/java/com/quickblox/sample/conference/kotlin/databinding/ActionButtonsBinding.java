/*
 * Binds the action_buttons layout, whose root LinearLayout holds five ToggleButtons, to typed
 * fields. inflate builds the view tree detached, optionally adds it to a parent, then passes it to
 * bind. bind looks up each toggle by id and either returns a filled binding or throws, naming the
 * first id it could not find. bind also serves layouts that include this one, as
 * ActivityCallBinding does.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final ToggleButton tbCamEnable;

  @NonNull
  public final ToggleButton tbEndCall;

  @NonNull
  public final ToggleButton tbMic;

  @NonNull
  public final ToggleButton tbShare;

  @NonNull
  public final ToggleButton tbSwapCam;

  private ActionButtonsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionButtons,
      @NonNull ToggleButton tbCamEnable, @NonNull ToggleButton tbEndCall,
      @NonNull ToggleButton tbMic, @NonNull ToggleButton tbShare, @NonNull ToggleButton tbSwapCam) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.tbCamEnable = tbCamEnable;
    this.tbEndCall = tbEndCall;
    this.tbMic = tbMic;
    this.tbShare = tbShare;
    this.tbSwapCam = tbSwapCam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root rather than the
    // parent, so bind gets the LinearLayout. parent is still passed for layout parameters and must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the missing view's id, which
    // the code after the block reports.
    missingId: {
      // The root itself serves as actionButtons, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout actionButtons = (LinearLayout) rootView;

      id = R.id.tbCamEnable;
      ToggleButton tbCamEnable = ViewBindings.findChildViewById(rootView, id);
      if (tbCamEnable == null) {
        break missingId;
      }

      id = R.id.tbEndCall;
      ToggleButton tbEndCall = ViewBindings.findChildViewById(rootView, id);
      if (tbEndCall == null) {
        break missingId;
      }

      id = R.id.tbMic;
      ToggleButton tbMic = ViewBindings.findChildViewById(rootView, id);
      if (tbMic == null) {
        break missingId;
      }

      id = R.id.tbShare;
      ToggleButton tbShare = ViewBindings.findChildViewById(rootView, id);
      if (tbShare == null) {
        break missingId;
      }

      id = R.id.tbSwapCam;
      ToggleButton tbSwapCam = ViewBindings.findChildViewById(rootView, id);
      if (tbSwapCam == null) {
        break missingId;
      }

      return new ActionButtonsBinding((LinearLayout) rootView, actionButtons, tbCamEnable,
          tbEndCall, tbMic, tbShare, tbSwapCam);
    }
    // For example, if tbShare is absent the message names tbShare, and tbSwapCam is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
