/*
 * Binds the alert_dialog_close_view layout: a ConstraintLayout root holding two LoadingButton
 * views, two TextView views and a Guideline. The inflate overloads create the tree and pass it to
 * bind. bind resolves the five children by id in order and throws, naming the first one that is
 * absent. On success each child becomes a final public field beside the root.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

import io.devlight.core.platform.widget.custom.LoadingButton;

public final class AlertDialogCloseViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view found under btn_close is assigned to LoadingButton in bind; a view of another type
   * under that id fails there with a ClassCastException.
   */
  @NonNull
  public final LoadingButton btnClose;

  @NonNull
  public final LoadingButton btnWait;

  @NonNull
  public final TextView description;

  /**
   * The Guideline is required just like the visible views, so removing it from the layout makes
   * bind throw even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView title;

  private AlertDialogCloseViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnClose, @NonNull LoadingButton btnWait,
      @NonNull TextView description, @NonNull Guideline guideline2, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnWait = btnWait;
    this.description = description;
    this.guideline2 = guideline2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogCloseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogCloseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_close_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogCloseViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // The checks run in the order btn_close, btn_wait, description, guideline2, title. If both
    // buttons are missing, only btn_close is reported.
    missingId: {
      id = R.id.btn_close;
      LoadingButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_wait;
      LoadingButton btnWait = ViewBindings.findChildViewById(rootView, id);
      if (btnWait == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is unchecked, so a layout whose root is not a ConstraintLayout fails here
      // with a ClassCastException after all five children were found.
      return new AlertDialogCloseViewBinding((ConstraintLayout) rootView, btnClose, btnWait,
          description, guideline2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
