/*
 * Binds the item_date_picker_hour layout: a CheckableFrameLayout root holding a CheckableTextView.
 * The inflate overloads produce the root and always finish in bind. bind casts the root, finds the
 * text child, and either returns the holder or throws with the name of the missing id.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableTextView;

public final class ItemDatePickerHourBinding implements ViewBinding {
  @NonNull
  private final CheckableFrameLayout rootView;

  @NonNull
  public final CheckableFrameLayout cflItemDatePickerHour;

  @NonNull
  public final CheckableTextView txtItemDatePickerHour;

  private ItemDatePickerHourBinding(@NonNull CheckableFrameLayout rootView,
      @NonNull CheckableFrameLayout cflItemDatePickerHour,
      @NonNull CheckableTextView txtItemDatePickerHour) {
    this.rootView = rootView;
    this.cflItemDatePickerHour = cflItemDatePickerHour;
    this.txtItemDatePickerHour = txtItemDatePickerHour;
  }

  @Override
  @NonNull
  public CheckableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDatePickerHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDatePickerHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the returned view is the item root and parent
    // only supplies layout params. Attaching is done by addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_date_picker_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDatePickerHourBinding bind(@NonNull View rootView) {
    // cflItemDatePickerHour is rootView itself. The cast runs before the lookup, so a wrong root
    // type fails with ClassCastException even when the child is present.
    CheckableFrameLayout cflItemDatePickerHour = (CheckableFrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.txt_item_date_picker_hour;
      // If the view found under this id is not a CheckableTextView, this assignment throws
      // ClassCastException rather than taking the missing-id path.
      CheckableTextView txtItemDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDatePickerHour == null) {
        break missingId;
      }

      return new ItemDatePickerHourBinding((CheckableFrameLayout) rootView, cflItemDatePickerHour,
          txtItemDatePickerHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
