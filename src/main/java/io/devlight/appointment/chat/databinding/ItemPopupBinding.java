/*
 * Wraps the R.layout.item_popup layout, whose root is a single TextView with no looked-up
 * children, so the binding holds only that root. inflate builds the view and passes it to bind,
 * which casts it and needs no id lookups.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.appointment.chat.R;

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
  public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below and produce a binding whose getRoot
    // returns null, since there is no child lookup to catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the TextView, so any other root type throws ClassCastException here.
    return new ItemPopupBinding((TextView) rootView);
  }
}
