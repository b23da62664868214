/*
 * Wraps the sort-option row layout, whose root is a checkable linear layout, and holds typed
 * references to its order text switcher and its name text. Callers either inflate the layout
 * through one of the two inflate overloads, which both end in bind, or call bind directly on a
 * view they already have. bind resolves every child once, so later code reads the final fields
 * instead of searching the view tree again.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;

public final class ItemDialogSortBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of looking up a
   * child, so listeners or checked state set here act on the root.
   */
  @NonNull
  public final CheckableLinearLayout btnItemSort;

  @NonNull
  public final TextSwitcher tsItemDialogSortOrder;

  @NonNull
  public final TextView txtItemDialogSortName;

  private ItemDialogSortBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull CheckableLinearLayout btnItemSort, @NonNull TextSwitcher tsItemDialogSortOrder,
      @NonNull TextView txtItemDialogSortName) {
    this.rootView = rootView;
    this.btnItemSort = btnItemSort;
    this.tsItemDialogSortOrder = tsItemDialogSortOrder;
    this.txtItemDialogSortName = txtItemDialogSortName;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root that container's layout params, but false
    // keeps it detached; attaching happens only in the next step, so parent must be non-null
    // whenever attachToParent is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_dialog_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSortBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource id in id before searching, so a break out of this block
    // leaves id naming the first missing view and skips the views after it.
    missingId: {
      CheckableLinearLayout btnItemSort = (CheckableLinearLayout) rootView;

      id = R.id.ts_item_dialog_sort_order;
      TextSwitcher tsItemDialogSortOrder = ViewBindings.findChildViewById(rootView, id);
      if (tsItemDialogSortOrder == null) {
        break missingId;
      }

      id = R.id.txt_item_dialog_sort_name;
      TextView txtItemDialogSortName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDialogSortName == null) {
        break missingId;
      }

      return new ItemDialogSortBinding((CheckableLinearLayout) rootView, btnItemSort,
          tsItemDialogSortOrder, txtItemDialogSortName);
    }
    // Turns the numeric id into its full resource name for the message; a missing child fails here
    // as a NullPointerException instead of leaving a null field in the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
