/*
 * Binds the day picker layout: a frame root containing a RecyclerView list and a frame of
 * dividers. Both inflate overloads end in bind, which finds the list first and then the divider
 * frame, throwing with the resource name of the first one missing, and otherwise returns a binding
 * whose fields are fixed for its lifetime.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;

public final class LayoutDialogBottomSheetDayPickerComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDialogBsDayPickerList;

  @NonNull
  public final FrameLayout vgDialogBsDayPickerDividers;

  private LayoutDialogBottomSheetDayPickerComponentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDialogBsDayPickerList,
      @NonNull FrameLayout vgDialogBsDayPickerDividers) {
    this.rootView = rootView;
    this.rvDialogBsDayPickerList = rvDialogBsDayPickerList;
    this.vgDialogBsDayPickerDividers = vgDialogBsDayPickerDividers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBottomSheetDayPickerComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBottomSheetDayPickerComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but attaches only in the next step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_bottom_sheet_day_picker_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBottomSheetDayPickerComponentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so if the list is missing the divider frame is never looked up
    // and the message names the list's id.
    missingId: {
      id = R.id.rv_dialog_bs_day_picker_list;
      // A view with this id that is not a RecyclerView throws ClassCastException here instead of
      // taking the missing-id path.
      RecyclerView rvDialogBsDayPickerList = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogBsDayPickerList == null) {
        break missingId;
      }

      id = R.id.vg_dialog_bs_day_picker_dividers;
      FrameLayout vgDialogBsDayPickerDividers = ViewBindings.findChildViewById(rootView, id);
      if (vgDialogBsDayPickerDividers == null) {
        break missingId;
      }

      // Runs only when both children were found; the root cast still throws ClassCastException if
      // the top view is not a FrameLayout.
      return new LayoutDialogBottomSheetDayPickerComponentBinding((FrameLayout) rootView,
          rvDialogBsDayPickerList, vgDialogBsDayPickerDividers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
