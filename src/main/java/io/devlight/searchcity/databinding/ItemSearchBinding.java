/*
 * Binds the item_search layout, a LinearLayout root holding a divider and a text view, to final
 * fields. inflate creates the tree and passes it to bind. bind finds both children by id, or
 * throws naming the first one absent, and the private constructor stores them.
 */
package io.devlight.searchcity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.searchcity.R;

public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view carrying the divider_item_search id passes the lookup.
   */
  @NonNull
  public final View dividerItemSearch;

  @NonNull
  public final TextView txtItemSearch;

  private ItemSearchBinding(@NonNull LinearLayout rootView, @NonNull View dividerItemSearch,
      @NonNull TextView txtItemSearch) {
    this.rootView = rootView;
    this.dividerItemSearch = dividerItemSearch;
    this.txtItemSearch = txtItemSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added below only when asked, and a null parent then
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // After a break, id holds the failed lookup; if both children are missing, divider_item_search
    // is named because it is tried first.
    missingId: {
      id = R.id.divider_item_search;
      View dividerItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (dividerItemSearch == null) {
        break missingId;
      }

      id = R.id.txt_item_search;
      TextView txtItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemSearchBinding((LinearLayout) rootView, dividerItemSearch, txtItemSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
