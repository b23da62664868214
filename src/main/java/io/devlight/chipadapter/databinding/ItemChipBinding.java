/*
 * Wraps the item_chip layout, a CheckableFrameLayout root holding a CheckableTextView, and exposes
 * both views as fields. Callers either inflate the layout through inflate, which always ends in
 * bind, or pass an existing root view to bind directly. bind checks for the required child and
 * builds the holder.
 */
package io.devlight.chipadapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.chipadapter.R;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableTextView;

public final class ItemChipBinding implements ViewBinding {
  @NonNull
  private final CheckableFrameLayout rootView;

  @NonNull
  public final CheckableFrameLayout btnItemChip;

  @NonNull
  public final CheckableTextView txtItemChip;

  private ItemChipBinding(@NonNull CheckableFrameLayout rootView,
      @NonNull CheckableFrameLayout btnItemChip, @NonNull CheckableTextView txtItemChip) {
    this.rootView = rootView;
    this.btnItemChip = btnItemChip;
    this.txtItemChip = txtItemChip;
  }

  @Override
  @NonNull
  public CheckableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the item root rather than
    // parent, while parent still supplies the layout params. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipBinding bind(@NonNull View rootView) {
    // btnItemChip and rootView are the same object. A root of another type throws
    // ClassCastException before any child lookup.
    CheckableFrameLayout btnItemChip = (CheckableFrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.txt_item_chip;
      CheckableTextView txtItemChip = ViewBindings.findChildViewById(rootView, id);
      if (txtItemChip == null) {
        break missingId;
      }

      return new ItemChipBinding((CheckableFrameLayout) rootView, btnItemChip, txtItemChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
