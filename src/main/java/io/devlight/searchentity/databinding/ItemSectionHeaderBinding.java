/*
 * Wraps the section header layout, which is one TextView with no children, in a binding. inflate
 * inflates R.layout.item_section_header and hands the root to bind. bind rejects a null root, then
 * casts it, so rootView and btnItemSearchSectionHeader are the same TextView.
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

public final class ItemSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView btnItemSearchSectionHeader;

  private ItemSectionHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView btnItemSearchSectionHeader) {
    this.rootView = rootView;
    this.btnItemSearchSectionHeader = btnItemSearchSectionHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionHeaderBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException named rootView before the cast, and a
    // non-TextView root fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView btnItemSearchSectionHeader = (TextView) rootView;

    return new ItemSectionHeaderBinding((TextView) rootView, btnItemSearchSectionHeader);
  }
}
