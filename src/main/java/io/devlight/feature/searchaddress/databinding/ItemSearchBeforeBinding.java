/*
 * Gives typed access to the item_search_before layout, whose LinearLayout root also serves as the
 * container view. inflate creates the hierarchy, optionally adds it to a parent, and hands the
 * root to bind. bind needs just one lookup, for the tv_before text. On success it returns a
 * binding whose root and container fields are the same object; otherwise it throws, naming the
 * missing id.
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

public final class ItemSearchBeforeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearchBeforeContainer;

  @NonNull
  public final TextView tvBefore;

  private ItemSearchBeforeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchBeforeContainer, @NonNull TextView tvBefore) {
    this.rootView = rootView;
    this.llSearchBeforeContainer = llSearchBeforeContainer;
    this.tvBefore = tvBefore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the item root that bind expects; attaching, if asked
    // for, is done by addView afterwards.
    View root = inflater.inflate(R.layout.item_search_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBeforeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so this cast cannot come back null and needs no id
      // check. rootView and llSearchBeforeContainer end up as the same LinearLayout.
      LinearLayout llSearchBeforeContainer = (LinearLayout) rootView;

      id = R.id.tv_before;
      TextView tvBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBefore == null) {
        break missingId;
      }

      return new ItemSearchBeforeBinding((LinearLayout) rootView, llSearchBeforeContainer,
          tvBefore);
    }
    // By this point id has always been set to tv_before's id, since that lookup is the only place
    // a break can occur.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
