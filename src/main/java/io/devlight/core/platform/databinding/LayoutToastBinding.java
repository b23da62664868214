/*
 * Binds the toast layout, a FrameLayout root holding two images and a text view. Both inflate
 * overloads build a detached root and pass it to bind, which finds the three children in order and
 * throws a NullPointerException naming the first missing one.
 */
package io.devlight.core.platform.databinding;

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

import io.devlight.core.platform.R;

public final class LayoutToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgToastLeft;

  @NonNull
  public final ImageView imgToastRight;

  @NonNull
  public final TextView txtToast;

  private LayoutToastBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgToastLeft,
      @NonNull ImageView imgToastRight, @NonNull TextView txtToast) {
    this.rootView = rootView;
    this.imgToastLeft = imgToastLeft;
    this.imgToastRight = imgToastRight;
    this.txtToast = txtToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built without container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attachment is controlled by attachToParent; passing true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the missing view.
    missingId: {
      id = R.id.img_toast_left;
      ImageView imgToastLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgToastLeft == null) {
        break missingId;
      }

      id = R.id.img_toast_right;
      ImageView imgToastRight = ViewBindings.findChildViewById(rootView, id);
      if (imgToastRight == null) {
        break missingId;
      }

      id = R.id.txt_toast;
      TextView txtToast = ViewBindings.findChildViewById(rootView, id);
      if (txtToast == null) {
        break missingId;
      }

      // All three children were found; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new LayoutToastBinding((FrameLayout) rootView, imgToastLeft, imgToastRight, txtToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
