/*
 * Wraps an inflated item_chip_deletable layout: a RoundedFrameLayout root holding a TextView and
 * an ImageView found by id. inflate produces the view and hands it to bind, which checks both
 * children and then builds the instance. vgItemChip is the root itself, so it and getRoot() return
 * the same object.
 */
package io.devlight.pharmacy.medicament.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.pharmacy.medicament.list.R;

public final class ItemChipDeletableBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView btnItemChipRemove;

  @NonNull
  public final TextView txtItemChip;

  /**
   * Filled by bind with the root view rather than a child lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final RoundedFrameLayout vgItemChip;

  private ItemChipDeletableBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView btnItemChipRemove, @NonNull TextView txtItemChip,
      @NonNull RoundedFrameLayout vgItemChip) {
    this.rootView = rootView;
    this.btnItemChipRemove = btnItemChipRemove;
    this.txtItemChip = txtItemChip;
    this.vgItemChip = vgItemChip;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipDeletableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipDeletableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the chip root itself is returned to bind; a non-null parent
    // only supplies layout params, and attachToParent true requires one since addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_chip_deletable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipDeletableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id holding the missing identifier; btn_item_chip_remove is
    // checked first, so it is reported when both children are absent.
    missingId: {
      id = R.id.btn_item_chip_remove;
      ImageView btnItemChipRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnItemChipRemove == null) {
        break missingId;
      }

      id = R.id.txt_item_chip;
      TextView txtItemChip = ViewBindings.findChildViewById(rootView, id);
      if (txtItemChip == null) {
        break missingId;
      }

      // The same root is cast again in the constructor call, so both references point to one
      // RoundedFrameLayout.
      RoundedFrameLayout vgItemChip = (RoundedFrameLayout) rootView;

      return new ItemChipDeletableBinding((RoundedFrameLayout) rootView, btnItemChipRemove,
          txtItemChip, vgItemChip);
    }
    // Turns the identifier left in id into its package:id/name resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
