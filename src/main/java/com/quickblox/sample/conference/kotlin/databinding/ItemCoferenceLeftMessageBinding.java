/*
 * Wraps the item_coference_left_message layout in a holder of typed references: a join-message
 * container, an avatar image with its container and text, join and body text views, and the nested
 * header bound as an ItemInfoBinding. Views come either from the inflate overloads, which inflate
 * without attaching and then call bind, or from bind on an existing root. bind checks each id in
 * turn and hands the header to ItemInfoBinding.bind. It builds the holder only when every view is
 * present; otherwise it throws naming the missing id.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ItemCoferenceLeftMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clJoinMessage;

  /**
   * Holds the nested header's own binding rather than a plain View, so its tvName and tvTime are
   * reached through it.
   */
  @NonNull
  public final ItemInfoBinding headerRoot;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlAvatarContainer;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvText;

  private ItemCoferenceLeftMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clJoinMessage, @NonNull ItemInfoBinding headerRoot,
      @NonNull ImageView ivAvatar, @NonNull RelativeLayout rlAvatarContainer,
      @NonNull TextView tvAvatar, @NonNull TextView tvJoin, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clJoinMessage = clJoinMessage;
    this.headerRoot = headerRoot;
    this.ivAvatar = ivAvatar;
    this.rlAvatarContainer = rlAvatarContainer;
    this.tvAvatar = tvAvatar;
    this.tvJoin = tvJoin;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoferenceLeftMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoferenceLeftMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only lends layout params; adding by hand
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_coference_left_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoferenceLeftMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clJoinMessage;
      ConstraintLayout clJoinMessage = ViewBindings.findChildViewById(rootView, id);
      if (clJoinMessage == null) {
        break missingId;
      }

      id = R.id.headerRoot;
      View headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }
      // The nested bind throws on its own if tvName or tvTime is missing inside the header, so the
      // message may name one of those ids instead of an id checked here.
      ItemInfoBinding binding_headerRoot = ItemInfoBinding.bind(headerRoot);

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rlAvatarContainer;
      RelativeLayout rlAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarContainer == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemCoferenceLeftMessageBinding((ConstraintLayout) rootView, clJoinMessage,
          binding_headerRoot, ivAvatar, rlAvatarContainer, tvAvatar, tvJoin, tvText);
    }
    // id still holds the lookup that failed; for instance a layout lacking only tvJoin reports
    // tvJoin, and tvText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
