/*
 * Wraps the item_attachment_preview layout, a ConstraintLayout root holding an image, a remove
 * button and a progress bar, in one holder of typed view references. Both inflate overloads end in
 * bind, which can also be called on an already inflated root. bind looks the three children up by
 * id in a fixed order and either builds the holder or throws naming the first id it could not
 * find.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ItemAttachmentPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageButton ivRemove;

  @NonNull
  public final ProgressBar progressBar;

  private ItemAttachmentPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAttachment, @NonNull ImageButton ivRemove,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ivAttachment = ivAttachment;
    this.ivRemove = ivRemove;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as a source of layout params; the root is attached by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_attachment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the failed id; if ivAttachment is
    // found but ivRemove is not, the message names ivRemove and progressBar is never searched.
    missingId: {
      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageButton ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemAttachmentPreviewBinding((ConstraintLayout) rootView, ivAttachment, ivRemove,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
