/*
 * Wraps the item_coference_right_message layout: a join-message container, join and body text
 * views, and a nested header bound as an ItemInfoBinding, all under a ConstraintLayout root. It
 * carries no avatar views, unlike the left-message binding. The inflate overloads inflate
 * detached, optionally add the root to the parent, and hand it to bind. bind checks the four ids
 * in order and throws naming the first one absent.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ItemCoferenceRightMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clJoinMessage;

  @NonNull
  public final ItemInfoBinding headerRoot;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvText;

  private ItemCoferenceRightMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clJoinMessage, @NonNull ItemInfoBinding headerRoot,
      @NonNull TextView tvJoin, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clJoinMessage = clJoinMessage;
    this.headerRoot = headerRoot;
    this.tvJoin = tvJoin;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoferenceRightMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoferenceRightMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_coference_right_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoferenceRightMessageBinding bind(@NonNull View rootView) {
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
      // Binding the header here means a header missing tvName or tvTime fails inside
      // ItemInfoBinding.bind, before tvJoin and tvText are looked up.
      ItemInfoBinding binding_headerRoot = ItemInfoBinding.bind(headerRoot);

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

      // Reached only when all lookups succeed; the cast throws if the root is not a
      // ConstraintLayout.
      return new ItemCoferenceRightMessageBinding((ConstraintLayout) rootView, clJoinMessage,
          binding_headerRoot, tvJoin, tvText);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
