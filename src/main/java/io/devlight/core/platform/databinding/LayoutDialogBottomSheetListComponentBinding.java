/*
 * Wraps a layout whose root is a RecyclerView in a binding object. Both inflate overloads funnel
 * into bind, which casts the root once and exposes the same view as getRoot() and as
 * rvDialogBsList.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.R;

public final class LayoutDialogBottomSheetListComponentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvDialogBsList;

  private LayoutDialogBottomSheetListComponentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvDialogBsList) {
    this.rootView = rootView;
    this.rvDialogBsList = rvDialogBsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBottomSheetListComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBottomSheetListComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching happens below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_bottom_sheet_list_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBottomSheetListComponentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done because the list is the root itself; a root that is not a
    // RecyclerView fails this cast with ClassCastException.
    RecyclerView rvDialogBsList = (RecyclerView) rootView;

    return new LayoutDialogBottomSheetListComponentBinding((RecyclerView) rootView,
        rvDialogBsList);
  }
}
