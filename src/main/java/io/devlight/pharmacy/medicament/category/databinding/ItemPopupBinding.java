/*
 * Wraps the popup item layout, whose root is a single TextView with no children to look up, so
 * bind only rejects null and casts. Both inflate methods route through bind.
 */
package io.devlight.pharmacy.medicament.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.pharmacy.medicament.category.R;

import java.util.Objects;

public final class ItemPopupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPopupBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent still provides layout parameters; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupBinding bind(@NonNull View rootView) {
    // With no child to find, this is the only check: a null view is rejected with a
    // NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a TextView fails this cast with a ClassCastException.
    return new ItemPopupBinding((TextView) rootView);
  }
}
