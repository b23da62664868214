/*
 * Links a layout holding a text field, a clear image, a linear container, a toolbar and several
 * text views to typed fields. inflate creates the tree from R.layout.fragment_chat_name and hands
 * the root to bind. bind resolves eight required children by id in declaration order and then
 * passes them, with the root, to the private constructor. Callers read these fields rather than
 * calling findViewById. The first absent id aborts the bind with NullPointerException, so no
 * partly filled binding is returned.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class FragmentChatNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etChatName;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llEditText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvNameHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after all eight lookups have succeeded, so every stored field is
   * non-null.
   */
  private FragmentChatNameBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etChatName,
      @NonNull FrameLayout flBack, @NonNull ImageView ivClear, @NonNull LinearLayout llEditText,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvNameHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etChatName = etChatName;
    this.flBack = flBack;
    this.ivClear = ivClear;
    this.llEditText = llEditText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvNameHint = tvNameHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater use the parent's layout params
    // without adding the view twice. addView below needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_chat_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are absent the error names whichever
    // comes first. For example, with both ivClear and tvTitle missing, the message cites ivClear.
    missingId: {
      id = R.id.etChatName;
      // findChildViewById is generic, so the result is cast to EditText at this assignment. A view
      // with this id but another class fails here with ClassCastException, not with the
      // missing-view error.
      EditText etChatName = ViewBindings.findChildViewById(rootView, id);
      if (etChatName == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llEditText;
      LinearLayout llEditText = ViewBindings.findChildViewById(rootView, id);
      if (llEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvNameHint;
      TextView tvNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup passes. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException only when all children exist.
      return new FragmentChatNameBinding((ConstraintLayout) rootView, etChatName, flBack, ivClear,
          llEditText, toolbar, toolbarTitle, tvNameHint, tvTitle);
    }
    // getResourceName turns the int id into a readable package:type/entry name. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
