/*
 * Wraps the specialty item layout, whose whole content is a single TextView, in a binding. inflate
 * inflates R.layout.item_search_entity_specialty and passes the root to bind. bind checks only
 * that the root is non-null and casts it, so rootView and btnItemSearchEntitySpecialty end up as
 * the same object.
 */
package io.devlight.searchentity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.searchentity.R;

public final class ItemSearchEntitySpecialtyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView btnItemSearchEntitySpecialty;

  private ItemSearchEntitySpecialtyBinding(@NonNull TextView rootView,
      @NonNull TextView btnItemSearchEntitySpecialty) {
    this.rootView = rootView;
    this.btnItemSearchEntitySpecialty = btnItemSearchEntitySpecialty;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchEntitySpecialtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchEntitySpecialtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_entity_specialty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchEntitySpecialtyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here, and with no child views to
    // look up there is no missing-id path.
    TextView btnItemSearchEntitySpecialty = (TextView) rootView;

    return new ItemSearchEntitySpecialtyBinding((TextView) rootView,
        btnItemSearchEntitySpecialty);
  }
}
