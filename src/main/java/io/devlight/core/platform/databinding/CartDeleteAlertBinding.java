/*
 * Holds the views of the cart_delete_alert layout: a RoundedFrameLayout root with dismiss and
 * confirm TextViews, a Guideline, an ImageView and a second TextView. inflate builds the view tree
 * and delegates to bind. bind resolves the five children in order and either returns a fully
 * populated holder or throws, so callers never receive a holder with a null field.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

public final class CartDeleteAlertBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final TextView dialogDismissButton;

  @NonNull
  public final TextView dialogYesButton;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final RoundedFrameLayout vgCartEmpty;

  private CartDeleteAlertBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull TextView dialogDismissButton, @NonNull TextView dialogYesButton,
      @NonNull Guideline guideline2, @NonNull ImageView imageView, @NonNull TextView textView2,
      @NonNull RoundedFrameLayout vgCartEmpty) {
    this.rootView = rootView;
    this.dialogDismissButton = dialogDismissButton;
    this.dialogYesButton = dialogYesButton;
    this.guideline2 = guideline2;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.vgCartEmpty = vgCartEmpty;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartDeleteAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartDeleteAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is always the inflated layout and not parent.
    // If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.cart_delete_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartDeleteAlertBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single failure exit: any lookup that returns null breaks out
    // with id still holding that lookup's resource id. For example, if both buttons are found but
    // guideline2 is not, execution leaves at the third check and the exception text names
    // guideline2.
    missingId: {
      id = R.id.dialogDismiss_button;
      TextView dialogDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogDismissButton == null) {
        break missingId;
      }

      id = R.id.dialogYes_button;
      TextView dialogYesButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogYesButton == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // vgCartEmpty is the root view under a second name. The cast throws ClassCastException if
      // the root is not a RoundedFrameLayout.
      RoundedFrameLayout vgCartEmpty = (RoundedFrameLayout) rootView;

      return new CartDeleteAlertBinding((RoundedFrameLayout) rootView, dialogDismissButton,
          dialogYesButton, guideline2, imageView, textView2, vgCartEmpty);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
