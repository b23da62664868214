/*
 * Binds the item_attachment_preview layout: a FrameLayout root holding an image view, a progress
 * bar and an image button. The inflate overloads create the tree and pass it to bind. bind finds
 * the three children by id in order and builds the binding only when all are present. A missing
 * child leads to an exception naming its resource id.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ItemAttachmentPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton buttonAttachmentPreviewDelete;

  @NonNull
  public final ImageView imageAttachmentPreview;

  @NonNull
  public final ProgressBar progressAttachmentPreview;

  /**
   * Reached only from bind once all three lookups succeed; it stores the references unchanged.
   */
  private ItemAttachmentPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton buttonAttachmentPreviewDelete,
      @NonNull ImageView imageAttachmentPreview,
      @NonNull ProgressBar progressAttachmentPreview) {
    this.rootView = rootView;
    this.buttonAttachmentPreviewDelete = buttonAttachmentPreviewDelete;
    this.imageAttachmentPreview = imageAttachmentPreview;
    this.progressAttachmentPreview = progressAttachmentPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the item's own root. The parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_attachment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each null lookup breaks out here with id still set to the id it was searching for.
    missingId: {
      id = R.id.button_attachment_preview_delete;
      ImageButton buttonAttachmentPreviewDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachmentPreviewDelete == null) {
        break missingId;
      }

      id = R.id.image_attachment_preview;
      ImageView imageAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.progress_attachment_preview;
      ProgressBar progressAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (progressAttachmentPreview == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast with ClassCastException.
      return new ItemAttachmentPreviewBinding((FrameLayout) rootView,
          buttonAttachmentPreviewDelete, imageAttachmentPreview, progressAttachmentPreview);
    }
    // For example, a missing progress_attachment_preview leaves id at
    // R.id.progress_attachment_preview, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
