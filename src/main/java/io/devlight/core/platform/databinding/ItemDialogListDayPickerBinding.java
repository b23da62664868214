/*
 * Wraps the item_dialog_list_day_picker layout, a lone TextView that serves as both the root and
 * txtItemDialogList. The inflate overloads inflate the layout and always pass the result to bind,
 * which validates and casts the root; there are no children to look up.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.R;

public final class ItemDialogListDayPickerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtItemDialogList;

  private ItemDialogListDayPickerBinding(@NonNull TextView rootView,
      @NonNull TextView txtItemDialogList) {
    this.rootView = rootView;
    this.txtItemDialogList = txtItemDialogList;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogListDayPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogListDayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the TextView itself rather than parent. When
    // attaching is requested, addView does it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_dialog_list_day_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogListDayPickerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to this one TextView, and a root of any other type throws
    // ClassCastException here.
    TextView txtItemDialogList = (TextView) rootView;


    return new ItemDialogListDayPickerBinding((TextView) rootView, txtItemDialogList);
  }
}
