/*
 * Links an item layout to typed fields: an attachment image and preview containers, file name and
 * size text, two progress bars, avatar views, and a nested header binding. inflate creates the
 * tree from R.layout.item_attach_left_message, and bind performs twelve id lookups in a fixed
 * order. The header subtree found by the first lookup is wrapped at once by ItemInfoBinding.bind.
 * Only after every lookup succeeds does the private constructor store the views with the cast
 * root. A missing id ends bind with NullPointerException naming that resource, so a returned
 * binding has no null fields.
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

public final class ItemAttachLeftMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a nested binding, not a View. bind finds the subtree with id R.id.headerRoot and
   * passes it to ItemInfoBinding.bind, so the header's own views are reached through this object.
   */
  @NonNull
  public final ItemInfoBinding headerRoot;

  @NonNull
  public final ImageView ivAttach;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llAttachFileInfoContainer;

  @NonNull
  public final ProgressBar pbAttachFile;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlAvatarContainer;

  @NonNull
  public final RelativeLayout rlFileAttachContainer;

  @NonNull
  public final RelativeLayout rlFileAttachPreviewContainer;

  @NonNull
  public final TextView tvAttachFileName;

  @NonNull
  public final TextView tvAttachFileSize;

  @NonNull
  public final TextView tvAvatar;

  /**
   * Private; only bind calls it, after all twelve lookups and the header bind have completed.
   */
  private ItemAttachLeftMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemInfoBinding headerRoot, @NonNull ImageView ivAttach, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llAttachFileInfoContainer, @NonNull ProgressBar pbAttachFile,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlAvatarContainer,
      @NonNull RelativeLayout rlFileAttachContainer,
      @NonNull RelativeLayout rlFileAttachPreviewContainer, @NonNull TextView tvAttachFileName,
      @NonNull TextView tvAttachFileSize, @NonNull TextView tvAvatar) {
    this.rootView = rootView;
    this.headerRoot = headerRoot;
    this.ivAttach = ivAttach;
    this.ivAvatar = ivAvatar;
    this.llAttachFileInfoContainer = llAttachFileInfoContainer;
    this.pbAttachFile = pbAttachFile;
    this.progressBar = progressBar;
    this.rlAvatarContainer = rlAvatarContainer;
    this.rlFileAttachContainer = rlFileAttachContainer;
    this.rlFileAttachPreviewContainer = rlFileAttachPreviewContainer;
    this.tvAttachFileName = tvAttachFileName;
    this.tvAttachFileSize = tvAttachFileSize;
    this.tvAvatar = tvAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachLeftMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachLeftMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below. addView needs a
    // non-null parent when attachToParent is true, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_attach_left_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachLeftMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerRoot;
      // The header is looked up as a plain View because the next step wraps it in its own binding.
      View headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }
      // This runs before the remaining eleven lookups, so whatever ItemInfoBinding.bind does with
      // this subtree happens before ivAttach and the later views are checked. Nothing here catches
      // an exception it throws.
      ItemInfoBinding binding_headerRoot = ItemInfoBinding.bind(headerRoot);

      id = R.id.ivAttach;
      ImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Resource names here mix snake_case and camelCase, while the fields are always camelCase.
      // For example, R.id.ll_attach_file_info_container fills llAttachFileInfoContainer, so search
      // by resource name when changing the layout.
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

      // pb_attach_file and progressBar are separate ids resolved separately, and either one
      // missing stops the bind. Keep them distinct when editing either view.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlAvatarContainer;
      RelativeLayout rlAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarContainer == null) {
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

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException rather than the missing-view message.
      return new ItemAttachLeftMessageBinding((ConstraintLayout) rootView, binding_headerRoot,
          ivAttach, ivAvatar, llAttachFileInfoContainer, pbAttachFile, progressBar,
          rlAvatarContainer, rlFileAttachContainer, rlFileAttachPreviewContainer, tvAttachFileName,
          tvAttachFileSize, tvAvatar);
    }
    // For example, if tvAvatar is the only absent view, all eleven earlier lookups and the header
    // bind succeed. id ends as R.id.tvAvatar, and getResourceName gives its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
