/*
 * Binds the capital-letter header item layout: a FrameLayout root holding one required TextView.
 * Both inflate overloads inflate without attaching, add the root to the parent themselves when
 * asked, and end in bind, which looks the text view up once and keeps it in a final field.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.TextView;
import io.devlight.maintab.R;

public final class ItemCapitalLetterHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtCapitalLetterHeader;

  private ItemCapitalLetterHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView txtCapitalLetterHeader) {
    this.rootView = rootView;
    this.txtCapitalLetterHeader = txtCapitalLetterHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCapitalLetterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCapitalLetterHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply layout params while the
    // layout's own root is returned; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_capital_letter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCapitalLetterHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_capital_letter_header;
      TextView txtCapitalLetterHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtCapitalLetterHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ItemCapitalLetterHeaderBinding((FrameLayout) rootView, txtCapitalLetterHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
