/*
 * Links an item layout to typed fields: an attachment image, preview and file containers, file
 * name and size text, two progress bars, and a nested header binding. inflate creates the tree
 * from R.layout.item_attach_right_message and passes the root to bind. bind runs nine id lookups
 * in a fixed order and wraps the header subtree with ItemInfoBinding.bind as soon as it is found.
 * The private constructor receives the results only when none is missing. Otherwise
 * NullPointerException names the first absent resource.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ItemAttachRightMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding rather than a View; its children are reached through it, not
   * through this class.
   */
  @NonNull
  public final ItemInfoBinding headerRoot;

  @NonNull
  public final ImageView ivAttach;

  @NonNull
  public final LinearLayout llAttachFileInfoContainer;

  @NonNull
  public final ProgressBar pbAttachFile;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlFileAttachContainer;

  @NonNull
  public final RelativeLayout rlFileAttachPreviewContainer;

  @NonNull
  public final TextView tvAttachFileName;

  @NonNull
  public final TextView tvAttachFileSize;

  /**
   * Private; reached only from bind, after all nine lookups and the header bind have succeeded.
   */
  private ItemAttachRightMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemInfoBinding headerRoot, @NonNull ImageView ivAttach,
      @NonNull LinearLayout llAttachFileInfoContainer, @NonNull ProgressBar pbAttachFile,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlFileAttachContainer,
      @NonNull RelativeLayout rlFileAttachPreviewContainer, @NonNull TextView tvAttachFileName,
      @NonNull TextView tvAttachFileSize) {
    this.rootView = rootView;
    this.headerRoot = headerRoot;
    this.ivAttach = ivAttach;
    this.llAttachFileInfoContainer = llAttachFileInfoContainer;
    this.pbAttachFile = pbAttachFile;
    this.progressBar = progressBar;
    this.rlFileAttachContainer = rlFileAttachContainer;
    this.rlFileAttachPreviewContainer = rlFileAttachPreviewContainer;
    this.tvAttachFileName = tvAttachFileName;
    this.tvAttachFileSize = tvAttachFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachRightMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachRightMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params, and the root is attached by the addView call below. A true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_attach_right_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachRightMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerRoot;
      // The header is fetched as a plain View because it is wrapped by its own binding right
      // after.
      View headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }
      // This happens before ivAttach and the rest are checked, so the header's own bind runs even
      // if a later view is missing. Any exception from it propagates uncaught.
      ItemInfoBinding binding_headerRoot = ItemInfoBinding.bind(headerRoot);

      id = R.id.ivAttach;
      ImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      // Resource ids use snake_case here while the fields use camelCase. For example,
      // R.id.tv_attach_file_size fills tvAttachFileSize.
      id = R.id.ll_attach_file_info_container;
      LinearLayout llAttachFileInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAttachFileInfoContainer == null) {
        break missingId;
      }

      id = R.id.pb_attach_file;
      ProgressBar pbAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (pbAttachFile == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_file_attach_container;
      RelativeLayout rlFileAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFileAttachContainer == null) {
        break missingId;
      }

      id = R.id.rl_file_attach_preview_container;
      RelativeLayout rlFileAttachPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFileAttachPreviewContainer == null) {
        break missingId;
      }

      id = R.id.tv_attach_file_name;
      TextView tvAttachFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachFileName == null) {
        break missingId;
      }

      id = R.id.tv_attach_file_size;
      TextView tvAttachFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachFileSize == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A root of another type throws
      // ClassCastException here, not the missing-view error.
      return new ItemAttachRightMessageBinding((ConstraintLayout) rootView, binding_headerRoot,
          ivAttach, llAttachFileInfoContainer, pbAttachFile, progressBar, rlFileAttachContainer,
          rlFileAttachPreviewContainer, tvAttachFileName, tvAttachFileSize);
    }
    // For example, if pb_attach_file is missing, bind stops there with id set to
    // R.id.pb_attach_file, so progressBar and the later views are never looked up. The message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
