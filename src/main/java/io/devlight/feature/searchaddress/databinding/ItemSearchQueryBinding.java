/*
 * Gives typed access to the item_search_query layout, a LinearLayout root with one required
 * TextView, tv_query. A caller either inflates the layout, which ends in bind, or binds an
 * existing root directly. The root doubles as the container field, so only the text view is looked
 * up. A missing text view makes bind throw instead of returning a partial binding.
 */
package io.devlight.feature.searchaddress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.feature.searchaddress.R;

public final class ItemSearchQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearchQueryContainer;

  @NonNull
  public final TextView tvQuery;

  private ItemSearchQueryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchQueryContainer, @NonNull TextView tvQuery) {
    this.rootView = rootView;
    this.llSearchQueryContainer = llSearchQueryContainer;
    this.tvQuery = tvQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is returned rather than parent, because attachToRoot is false; parent is used
    // only for layout params.
    View root = inflater.inflate(R.layout.item_search_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchQueryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Same object as the root, so llSearchQueryContainer and getRoot() return one view.
      LinearLayout llSearchQueryContainer = (LinearLayout) rootView;

      id = R.id.tv_query;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object; both need the root to be a
      // LinearLayout.
      return new ItemSearchQueryBinding((LinearLayout) rootView, llSearchQueryContainer, tvQuery);
    }
    // The message is built from tv_query's resource name, since that is the only id that can be
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
