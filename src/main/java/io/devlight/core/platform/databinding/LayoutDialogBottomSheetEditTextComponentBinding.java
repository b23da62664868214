/*
 * Binds a layout whose binding exposes only its FrameLayout root, with no child fields. bind does
 * no lookups: it rejects null and casts, so any view that is a FrameLayout is accepted.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.R;

public final class LayoutDialogBottomSheetEditTextComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutDialogBottomSheetEditTextComponentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBottomSheetEditTextComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBottomSheetEditTextComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_bottom_sheet_edit_text_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBottomSheetEditTextComponentBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime and a null cast would succeed, so this check keeps
    // getRoot from ever returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutDialogBottomSheetEditTextComponentBinding((FrameLayout) rootView);
  }
}
