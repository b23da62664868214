/*
 * Binds a layout made only of a DatePicker, so the root and its single field are the same view and
 * no child lookup is needed. bind checks for null, then casts; a root that is not a DatePicker
 * throws ClassCastException.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.R;

public final class LayoutDialogBottomSheetDatePickerComponentBinding implements ViewBinding {
  @NonNull
  private final DatePicker rootView;

  @NonNull
  public final DatePicker dpDialogBsDatePicker;

  private LayoutDialogBottomSheetDatePickerComponentBinding(@NonNull DatePicker rootView,
      @NonNull DatePicker dpDialogBsDatePicker) {
    this.rootView = rootView;
    this.dpDialogBsDatePicker = dpDialogBsDatePicker;
  }

  @Override
  @NonNull
  public DatePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBottomSheetDatePickerComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBottomSheetDatePickerComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_dialog_bottom_sheet_date_picker_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBottomSheetDatePickerComponentBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null would succeed, so this check is what
    // keeps a null root from producing a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as rootView, cast separately; both fields end up pointing at one DatePicker.
    DatePicker dpDialogBsDatePicker = (DatePicker) rootView;

    return new LayoutDialogBottomSheetDatePickerComponentBinding((DatePicker) rootView,
        dpDialogBsDatePicker);
  }
}
