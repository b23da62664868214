/*
 * Wraps the item_chip_deletable layout, a RoundedFrameLayout root with a remove ImageView and a
 * TextView, in one holder. Both inflate overloads inflate the layout and hand the root to bind.
 * bind looks up each child in a fixed order and fails on the first one that is absent.
 */
package io.devlight.chipadapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.chipadapter.R;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

public final class ItemChipDeletableBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView btnItemChipRemove;

  @NonNull
  public final TextView txtItemChip;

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
    // attachToRoot is false so the inflater returns the item's own root. Attaching is left to
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chip_deletable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipDeletableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup breaks out of the block, id still
      // names the view that was not found.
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

      // vgItemChip is the root itself. The cast happens only after both children are found, so a
      // missing child is reported before a wrong root type.
      RoundedFrameLayout vgItemChip = (RoundedFrameLayout) rootView;

      return new ItemChipDeletableBinding((RoundedFrameLayout) rootView, btnItemChipRemove,
          txtItemChip, vgItemChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
