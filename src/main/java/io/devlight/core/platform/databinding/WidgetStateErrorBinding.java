/*
 * Binds the widget_state_error layout, whose root is a LinearLayout holding a LoadingButton, an
 * image and title and description text views. Either inflate overload creates that root and passes
 * it to bind. bind can also be called directly on an existing view, as WidgetStateBinding does
 * with the view that has id vg_widget_state_error. bind looks up the four children in constructor
 * order and throws NullPointerException naming the first id it cannot find.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.LoadingButton;

public final class WidgetStateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnStateError;

  @NonNull
  public final ImageView imgStateError;

  @NonNull
  public final TextView txtStateErrorDescription;

  @NonNull
  public final TextView txtStateErrorTitle;

  private WidgetStateErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnStateError, @NonNull ImageView imgStateError,
      @NonNull TextView txtStateErrorDescription, @NonNull TextView txtStateErrorTitle) {
    this.rootView = rootView;
    this.btnStateError = btnStateError;
    this.imgStateError = imgStateError;
    this.txtStateErrorDescription = txtStateErrorDescription;
    this.txtStateErrorTitle = txtStateErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the LinearLayout root itself, which bind needs to cast. Attaching
    // happens below only when requested.
    View root = inflater.inflate(R.layout.widget_state_error, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStateErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first. If the button and the title are both absent, the message names
      // btn_state_error.
      id = R.id.btn_state_error;
      // The generic lookup casts on assignment, so a view with this id that is not a LoadingButton
      // throws ClassCastException instead of reaching the null check.
      LoadingButton btnStateError = ViewBindings.findChildViewById(rootView, id);
      if (btnStateError == null) {
        break missingId;
      }

      id = R.id.img_state_error;
      ImageView imgStateError = ViewBindings.findChildViewById(rootView, id);
      if (imgStateError == null) {
        break missingId;
      }

      id = R.id.txt_state_error_description;
      TextView txtStateErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtStateErrorDescription == null) {
        break missingId;
      }

      id = R.id.txt_state_error_title;
      TextView txtStateErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStateErrorTitle == null) {
        break missingId;
      }

      // Requires the bound view to be a LinearLayout. When WidgetStateBinding passes its included
      // view, that view must be a LinearLayout or this cast throws.
      return new WidgetStateErrorBinding((LinearLayout) rootView, btnStateError, imgStateError,
          txtStateErrorDescription, txtStateErrorTitle);
    }
    // id holds the id of the failed lookup, turned into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
