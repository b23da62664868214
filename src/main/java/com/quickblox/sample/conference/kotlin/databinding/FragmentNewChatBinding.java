/*
 * Links a layout with a back area, a progress bar, a RecyclerView list, a SearchView, a toolbar
 * and three text views to typed fields. inflate creates the tree from R.layout.fragment_new_chat,
 * and bind resolves the eight children by id in a fixed order before the private constructor
 * stores them. Callers use these fields directly, for example to fill rvUsers or to show
 * tvPlaceHolder. The first child not found stops bind with NullPointerException carrying that id's
 * resource name, so every field of a returned binding is set.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class FragmentNewChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvPlaceHolder;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Private, so construction goes through bind, which has checked every view first.
   */
  private FragmentNewChatBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flBack,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvUsers,
      @NonNull SearchView searchView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvPlaceHolder, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.progressBar = progressBar;
    this.rvUsers = rvUsers;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvPlaceHolder = tvPlaceHolder;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params. The explicit addView then attaches the
    // root, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of these lookups decides which id the error names. If searchView and tvSubTitle
    // are both absent, bind stops at searchView and never checks the later ones.
    missingId: {
      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The generic result is cast to the appcompat SearchView at assignment. A view with this id
      // but another class, such as the framework SearchView, throws ClassCastException here.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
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

      id = R.id.tvPlaceHolder;
      TextView tvPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root is cast after all children are found. A root that is not a ConstraintLayout
      // raises ClassCastException at this point instead of the missing-view error.
      return new FragmentNewChatBinding((ConstraintLayout) rootView, flBack, progressBar, rvUsers,
          searchView, toolbar, toolbarTitle, tvPlaceHolder, tvSubTitle);
    }
    // For example, if only tvSubTitle is missing, the seven earlier lookups succeed, id ends as
    // R.id.tvSubTitle, and the message gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
