/*
 * Gives typed access to the item_search_saved layout: a LinearLayout root that is also the
 * container, plus two required TextViews, tv_saved and tv_saved_detail. Both inflate overloads
 * route through bind, which first reuses the root as the container and then looks up the two text
 * views in turn. A binding is returned only when both are found. Otherwise bind throws, naming the
 * first id that was absent.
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

public final class ItemSearchSavedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearchSavedContainer;

  @NonNull
  public final TextView tvSaved;

  @NonNull
  public final TextView tvSavedDetail;

  private ItemSearchSavedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchSavedContainer, @NonNull TextView tvSaved,
      @NonNull TextView tvSavedDetail) {
    this.rootView = rootView;
    this.llSearchSavedContainer = llSearchSavedContainer;
    this.tvSaved = tvSaved;
    this.tvSavedDetail = tvSavedDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSavedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view cast, not a separate lookup, so it cannot be reported
      // missing.
      LinearLayout llSearchSavedContainer = (LinearLayout) rootView;

      // Looked up before the detail view, so if both are absent the error names tv_saved.
      id = R.id.tv_saved;
      TextView tvSaved = ViewBindings.findChildViewById(rootView, id);
      if (tvSaved == null) {
        break missingId;
      }

      // id is reassigned before this lookup, so a failure here reports tv_saved_detail rather than
      // tv_saved.
      id = R.id.tv_saved_detail;
      TextView tvSavedDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedDetail == null) {
        break missingId;
      }

      return new ItemSearchSavedBinding((LinearLayout) rootView, llSearchSavedContainer, tvSaved,
          tvSavedDetail);
    }
    // id holds whichever of the two text-view ids failed, and getResourceName turns it into a
    // readable package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
