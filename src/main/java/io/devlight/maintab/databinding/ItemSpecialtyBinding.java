/*
 * Binds the item_specialty layout, whose root is a CheckableLinearLayout exposed twice, as
 * rootView and as cllItemSpecialty, plus one required TextView found beneath it. inflate builds
 * the tree and passes the root to bind. If the text view is absent, bind throws a
 * NullPointerException naming its id.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;
import io.devlight.maintab.R;

public final class ItemSpecialtyBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  /**
   * Same object as rootView; bind assigns both from casting the one root view.
   */
  @NonNull
  public final CheckableLinearLayout cllItemSpecialty;

  @NonNull
  public final TextView txtItemSpecialtyName;

  private ItemSpecialtyBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull CheckableLinearLayout cllItemSpecialty, @NonNull TextView txtItemSpecialtyName) {
    this.rootView = rootView;
    this.cllItemSpecialty = cllItemSpecialty;
    this.txtItemSpecialtyName = txtItemSpecialtyName;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_specialty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialtyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any id is set. A wrong root type throws ClassCastException rather
      // than the missing-view error, and the cast never breaks out of the block.
      CheckableLinearLayout cllItemSpecialty = (CheckableLinearLayout) rootView;

      id = R.id.txt_item_specialty_name;
      TextView txtItemSpecialtyName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSpecialtyName == null) {
        break missingId;
      }

      return new ItemSpecialtyBinding((CheckableLinearLayout) rootView, cllItemSpecialty,
          txtItemSpecialtyName);
    }
    // Only the text view lookup can break, so this message always names txt_item_specialty_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
