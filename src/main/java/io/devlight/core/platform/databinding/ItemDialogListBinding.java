/*
 * Wraps the item_dialog_list layout, whose root is a single CheckableTextView exposed both as the
 * root and as btnItemDialog. inflate inflates the layout and passes it to bind, which checks for
 * null and casts the root without any child lookups.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.cb.CheckableTextView;

public final class ItemDialogListBinding implements ViewBinding {
  @NonNull
  private final CheckableTextView rootView;

  @NonNull
  public final CheckableTextView btnItemDialog;

  private ItemDialogListBinding(@NonNull CheckableTextView rootView,
      @NonNull CheckableTextView btnItemDialog) {
    this.rootView = rootView;
    this.btnItemDialog = btnItemDialog;
  }

  @Override
  @NonNull
  public CheckableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the item itself. Attaching through
    // addView requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogListBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null root is rejected explicitly here. A root that
    // is not a CheckableTextView then fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckableTextView btnItemDialog = (CheckableTextView) rootView;


    return new ItemDialogListBinding((CheckableTextView) rootView, btnItemDialog);
  }
}
