/*
 * Binds the recent-search item layout: a FrameLayout root that is also the tap target, a delete
 * ImageView, a divider and a TextView. inflate inflates R.layout.item_search_recent and passes the
 * root to bind. bind finds the delete button, casts the root, then finds the divider and the text
 * view. The first view it cannot find becomes the resource name in a thrown NullPointerException;
 * otherwise all five references are stored in a new binding.
 */
package io.devlight.searchentity.databinding;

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

import io.devlight.searchentity.R;

public final class ItemSearchRecentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final FrameLayout btnItemSearchRecent;

  @NonNull
  public final View dividerItemSearchRecent;

  @NonNull
  public final TextView txtItemSearchRecent;

  private ItemSearchRecentBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnDelete,
      @NonNull FrameLayout btnItemSearchRecent, @NonNull View dividerItemSearchRecent,
      @NonNull TextView txtItemSearchRecent) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnItemSearchRecent = btnItemSearchRecent;
    this.dividerItemSearchRecent = dividerItemSearchRecent;
    this.txtItemSearchRecent = txtItemSearchRecent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other item bindings, the root is added to parent only after inflation and only
    // when attachToParent is true, so parent may be null only when that flag is false.
    View root = inflater.inflate(R.layout.item_search_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecentBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The delete button is looked up before the root is cast, so a missing btn_delete is
      // reported even on a root that is not a FrameLayout.
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // With btn_delete found, a root of the wrong type throws ClassCastException here instead of
      // reaching the remaining lookups.
      FrameLayout btnItemSearchRecent = (FrameLayout) rootView;

      id = R.id.divider_item_search_recent;
      View dividerItemSearchRecent = ViewBindings.findChildViewById(rootView, id);
      if (dividerItemSearchRecent == null) {
        break missingId;
      }

      id = R.id.txt_item_search_recent;
      TextView txtItemSearchRecent = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearchRecent == null) {
        break missingId;
      }

      return new ItemSearchRecentBinding((FrameLayout) rootView, btnDelete, btnItemSearchRecent,
          dividerItemSearchRecent, txtItemSearchRecent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
