/*
 * Holds typed references to the required views of the list_item_message_right layout, so callers
 * can reach them without repeated id lookups. Either inflate builds the view tree from that layout
 * and hands its root to bind, or a caller passes an already inflated root to bind directly. bind
 * looks up each child by id in a fixed order, then calls the private constructor with all of them.
 * If any id is missing, bind stops at the first one and throws a NullPointerException naming it,
 * so a binding with a null field is never built; the root must also be a LinearLayout.
 */
package com.peldatix.chat.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, through the private constructor, and every field is final, so one
 * binding stays tied to the single view tree it was built from.
 */
public final class ListItemMessageRightBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it, and it is the very object
   * also stored in llRootMessageItem.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here on holds a view found under the root by bind; none is null in a
   * built binding, because bind throws before reaching the constructor if any lookup fails.
   */
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ImageView ivAttachImagePreview;

  @NonNull
  public final ImageView ivAttachVideoPlayIcon;

  @NonNull
  public final ImageView ivAttachVideoPreview;

  @NonNull
  public final ImageView ivMessageStatus;

  @NonNull
  public final LinearLayout llAttachFileInfoContainer;

  @NonNull
  public final LinearLayout llAttachVideoInfoContainer;

  @NonNull
  public final LinearLayout llFileForwardedContainer;

  @NonNull
  public final LinearLayout llForwardedContainer;

  @NonNull
  public final LinearLayout llImageForwardedContainer;

  @NonNull
  public final LinearLayout llMessageBodyContainer;

  @NonNull
  public final LinearLayout llMessageContainer;

  @NonNull
  public final LinearLayout llMessageInfoContainer;

  /**
   * Unlike the other fields, this one is not looked up by id: bind stores the root view itself
   * here, so it and getRoot() refer to one object.
   */
  @NonNull
  public final LinearLayout llRootMessageItem;

  @NonNull
  public final LinearLayout llVideoForwardedContainer;

  @NonNull
  public final ProgressBar pbAttachFile;

  @NonNull
  public final ProgressBar pbAttachImage;

  @NonNull
  public final ProgressBar pbAttachVideo;

  @NonNull
  public final RelativeLayout rlAvatarContainer;

  @NonNull
  public final RelativeLayout rlFileAttachContainer;

  @NonNull
  public final RelativeLayout rlFileAttachPreviewContainer;

  @NonNull
  public final RelativeLayout rlImageAttachContainer;

  @NonNull
  public final RelativeLayout rlVideoAttachContainer;

  @NonNull
  public final RelativeLayout rlVideoAttachPreviewContainer;

  @NonNull
  public final TextView tvAttachFileName;

  @NonNull
  public final TextView tvAttachFileSize;

  @NonNull
  public final TextView tvAttachVideoName;

  @NonNull
  public final TextView tvAttachVideoSize;

  @NonNull
  public final TextView tvAvatarTitle;

  @NonNull
  public final TextView tvFileForwardFrom;

  @NonNull
  public final TextView tvFileForwardFromUser;

  @NonNull
  public final TextView tvForwardedFrom;

  @NonNull
  public final TextView tvForwardedFromUser;

  @NonNull
  public final TextView tvImageForwardFrom;

  @NonNull
  public final TextView tvImageForwardFromUser;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvTimeSent;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVideoForwardFrom;

  @NonNull
  public final TextView tvVideoForwardFromUser;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments follow the field order,
   * and llRootMessageItem receives the same LinearLayout as rootView.
   */
  private ListItemMessageRightBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull ImageView ivAttachImagePreview,
      @NonNull ImageView ivAttachVideoPlayIcon, @NonNull ImageView ivAttachVideoPreview,
      @NonNull ImageView ivMessageStatus, @NonNull LinearLayout llAttachFileInfoContainer,
      @NonNull LinearLayout llAttachVideoInfoContainer,
      @NonNull LinearLayout llFileForwardedContainer, @NonNull LinearLayout llForwardedContainer,
      @NonNull LinearLayout llImageForwardedContainer,
      @NonNull LinearLayout llMessageBodyContainer, @NonNull LinearLayout llMessageContainer,
      @NonNull LinearLayout llMessageInfoContainer, @NonNull LinearLayout llRootMessageItem,
      @NonNull LinearLayout llVideoForwardedContainer, @NonNull ProgressBar pbAttachFile,
      @NonNull ProgressBar pbAttachImage, @NonNull ProgressBar pbAttachVideo,
      @NonNull RelativeLayout rlAvatarContainer, @NonNull RelativeLayout rlFileAttachContainer,
      @NonNull RelativeLayout rlFileAttachPreviewContainer,
      @NonNull RelativeLayout rlImageAttachContainer,
      @NonNull RelativeLayout rlVideoAttachContainer,
      @NonNull RelativeLayout rlVideoAttachPreviewContainer, @NonNull TextView tvAttachFileName,
      @NonNull TextView tvAttachFileSize, @NonNull TextView tvAttachVideoName,
      @NonNull TextView tvAttachVideoSize, @NonNull TextView tvAvatarTitle,
      @NonNull TextView tvFileForwardFrom, @NonNull TextView tvFileForwardFromUser,
      @NonNull TextView tvForwardedFrom, @NonNull TextView tvForwardedFromUser,
      @NonNull TextView tvImageForwardFrom, @NonNull TextView tvImageForwardFromUser,
      @NonNull TextView tvMessageBody, @NonNull TextView tvTimeSent, @NonNull TextView tvUserName,
      @NonNull TextView tvVideoForwardFrom, @NonNull TextView tvVideoForwardFromUser) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.ivAttachImagePreview = ivAttachImagePreview;
    this.ivAttachVideoPlayIcon = ivAttachVideoPlayIcon;
    this.ivAttachVideoPreview = ivAttachVideoPreview;
    this.ivMessageStatus = ivMessageStatus;
    this.llAttachFileInfoContainer = llAttachFileInfoContainer;
    this.llAttachVideoInfoContainer = llAttachVideoInfoContainer;
    this.llFileForwardedContainer = llFileForwardedContainer;
    this.llForwardedContainer = llForwardedContainer;
    this.llImageForwardedContainer = llImageForwardedContainer;
    this.llMessageBodyContainer = llMessageBodyContainer;
    this.llMessageContainer = llMessageContainer;
    this.llMessageInfoContainer = llMessageInfoContainer;
    this.llRootMessageItem = llRootMessageItem;
    this.llVideoForwardedContainer = llVideoForwardedContainer;
    this.pbAttachFile = pbAttachFile;
    this.pbAttachImage = pbAttachImage;
    this.pbAttachVideo = pbAttachVideo;
    this.rlAvatarContainer = rlAvatarContainer;
    this.rlFileAttachContainer = rlFileAttachContainer;
    this.rlFileAttachPreviewContainer = rlFileAttachPreviewContainer;
    this.rlImageAttachContainer = rlImageAttachContainer;
    this.rlVideoAttachContainer = rlVideoAttachContainer;
    this.rlVideoAttachPreviewContainer = rlVideoAttachPreviewContainer;
    this.tvAttachFileName = tvAttachFileName;
    this.tvAttachFileSize = tvAttachFileSize;
    this.tvAttachVideoName = tvAttachVideoName;
    this.tvAttachVideoSize = tvAttachVideoSize;
    this.tvAvatarTitle = tvAvatarTitle;
    this.tvFileForwardFrom = tvFileForwardFrom;
    this.tvFileForwardFromUser = tvFileForwardFromUser;
    this.tvForwardedFrom = tvForwardedFrom;
    this.tvForwardedFromUser = tvForwardedFromUser;
    this.tvImageForwardFrom = tvImageForwardFrom;
    this.tvImageForwardFromUser = tvImageForwardFromUser;
    this.tvMessageBody = tvMessageBody;
    this.tvTimeSent = tvTimeSent;
    this.tvUserName = tvUserName;
    this.tvVideoForwardFrom = tvVideoForwardFrom;
    this.tvVideoForwardFromUser = tvVideoForwardFromUser;
  }

  /**
   * Gives callers the top of the bound tree; placing this one view in a parent is what puts every
   * field's view on screen, since all of them sit below it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attaching, so the inflated root
   * gets no layout params from any parent.
   */
  @NonNull
  public static ListItemMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used only to build the root's layout params during inflation; the
   * view is attached afterwards, and only when attachToParent is true, which then requires parent
   * to be non-null because addView is called on it.
   */
  @NonNull
  public static ListItemMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding by hand below keeps root as the layout's own top view; with
    // true, LayoutInflater would return parent instead, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.list_item_message_right, parent, false);
    if (attachToParent) {
      // addView with no index appends the root after the parent's existing children.
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose top is a LinearLayout with all listed ids beneath it, whether it came
   * from inflate or from elsewhere; nothing in the tree is changed, only read.
   */
  @NonNull
  public static ListItemMessageRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id it is about to find in id before searching, so a break leaves id
    // holding the failed lookup. The order of steps therefore decides which id is reported when
    // several are missing: if both tv_time_sent and tv_user_name are absent, tv_time_sent is
    // checked first and is the one named.
    missingId: {
      id = R.id.civ_avatar;
      // findChildViewById is generic and its result is assigned to the declared type, so a view of
      // another class under this id fails with ClassCastException rather than returning null and
      // breaking out.
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.iv_attach_image_preview;
      ImageView ivAttachImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachImagePreview == null) {
        break missingId;
      }

      id = R.id.iv_attach_video_play_icon;
      ImageView ivAttachVideoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachVideoPlayIcon == null) {
        break missingId;
      }

      id = R.id.iv_attach_video_preview;
      ImageView ivAttachVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachVideoPreview == null) {
        break missingId;
      }

      id = R.id.iv_message_status;
      ImageView ivMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStatus == null) {
        break missingId;
      }

      id = R.id.ll_attach_file_info_container;
      LinearLayout llAttachFileInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAttachFileInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_attach_video_info_container;
      LinearLayout llAttachVideoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAttachVideoInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_file_forwarded_container;
      LinearLayout llFileForwardedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFileForwardedContainer == null) {
        break missingId;
      }

      id = R.id.ll_forwarded_container;
      LinearLayout llForwardedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llForwardedContainer == null) {
        break missingId;
      }

      id = R.id.ll_image_forwarded_container;
      LinearLayout llImageForwardedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llImageForwardedContainer == null) {
        break missingId;
      }

      id = R.id.ll_message_body_container;
      LinearLayout llMessageBodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageBodyContainer == null) {
        break missingId;
      }

      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.ll_message_info_container;
      LinearLayout llMessageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageInfoContainer == null) {
        break missingId;
      }

      // The root is used as is rather than searched for, so this cast is where a root that is not
      // a LinearLayout fails; because it sits here, it runs only after the thirteen lookups before
      // it have succeeded.
      LinearLayout llRootMessageItem = (LinearLayout) rootView;

      // Lookups resume in field order after the root assignment, and every later one follows the
      // same store-id, search, break-on-null pattern.
      id = R.id.ll_video_forwarded_container;
      LinearLayout llVideoForwardedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVideoForwardedContainer == null) {
        break missingId;
      }

      id = R.id.pb_attach_file;
      ProgressBar pbAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (pbAttachFile == null) {
        break missingId;
      }

      id = R.id.pb_attach_image;
      ProgressBar pbAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (pbAttachImage == null) {
        break missingId;
      }

      id = R.id.pb_attach_video;
      ProgressBar pbAttachVideo = ViewBindings.findChildViewById(rootView, id);
      if (pbAttachVideo == null) {
        break missingId;
      }

      id = R.id.rl_avatar_container;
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

      id = R.id.rl_image_attach_container;
      RelativeLayout rlImageAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImageAttachContainer == null) {
        break missingId;
      }

      id = R.id.rl_video_attach_container;
      RelativeLayout rlVideoAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoAttachContainer == null) {
        break missingId;
      }

      id = R.id.rl_video_attach_preview_container;
      RelativeLayout rlVideoAttachPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoAttachPreviewContainer == null) {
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

      id = R.id.tv_attach_video_name;
      TextView tvAttachVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachVideoName == null) {
        break missingId;
      }

      id = R.id.tv_attach_video_size;
      TextView tvAttachVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachVideoSize == null) {
        break missingId;
      }

      id = R.id.tv_avatar_title;
      TextView tvAvatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTitle == null) {
        break missingId;
      }

      id = R.id.tv_file_forward_from;
      TextView tvFileForwardFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFileForwardFrom == null) {
        break missingId;
      }

      id = R.id.tv_file_forward_from_user;
      TextView tvFileForwardFromUser = ViewBindings.findChildViewById(rootView, id);
      if (tvFileForwardFromUser == null) {
        break missingId;
      }

      id = R.id.tv_forwarded_from;
      TextView tvForwardedFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardedFrom == null) {
        break missingId;
      }

      id = R.id.tv_forwarded_from_user;
      TextView tvForwardedFromUser = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardedFromUser == null) {
        break missingId;
      }

      id = R.id.tv_image_forward_from;
      TextView tvImageForwardFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvImageForwardFrom == null) {
        break missingId;
      }

      id = R.id.tv_image_forward_from_user;
      TextView tvImageForwardFromUser = ViewBindings.findChildViewById(rootView, id);
      if (tvImageForwardFromUser == null) {
        break missingId;
      }

      id = R.id.tv_message_body;
      TextView tvMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBody == null) {
        break missingId;
      }

      id = R.id.tv_time_sent;
      TextView tvTimeSent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSent == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_video_forward_from;
      TextView tvVideoForwardFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoForwardFrom == null) {
        break missingId;
      }

      id = R.id.tv_video_forward_from_user;
      TextView tvVideoForwardFromUser = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoForwardFromUser == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView is cast again for the root field,
      // yielding the same object already held in llRootMessageItem.
      return new ListItemMessageRightBinding((LinearLayout) rootView, civAvatar, ivAttachImagePreview,
          ivAttachVideoPlayIcon, ivAttachVideoPreview, ivMessageStatus, llAttachFileInfoContainer,
          llAttachVideoInfoContainer, llFileForwardedContainer, llForwardedContainer,
          llImageForwardedContainer, llMessageBodyContainer, llMessageContainer,
          llMessageInfoContainer, llRootMessageItem, llVideoForwardedContainer, pbAttachFile,
          pbAttachImage, pbAttachVideo, rlAvatarContainer, rlFileAttachContainer,
          rlFileAttachPreviewContainer, rlImageAttachContainer, rlVideoAttachContainer,
          rlVideoAttachPreviewContainer, tvAttachFileName, tvAttachFileSize, tvAttachVideoName,
          tvAttachVideoSize, tvAvatarTitle, tvFileForwardFrom, tvFileForwardFromUser,
          tvForwardedFrom, tvForwardedFromUser, tvImageForwardFrom, tvImageForwardFromUser,
          tvMessageBody, tvTimeSent, tvUserName, tvVideoForwardFrom, tvVideoForwardFromUser);
    }
    // Control arrives here only through a break, with id still set to the failed lookup;
    // getResourceName turns that number into the full package:type/entry name, so the message
    // names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding; the message is the fixed
    // prefix followed by that resource name, for example one ending in tv_message_body when only
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
