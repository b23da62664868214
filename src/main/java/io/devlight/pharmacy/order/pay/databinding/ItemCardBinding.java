/*
 * Binds the item_card layout, a RoundedFrameLayout holding a description TextView and a mask
 * TextView, to typed fields. inflate ends in bind, which looks up the two text views by id and
 * throws a NullPointerException naming the first one that is missing. vgItemCardEmpty is taken
 * from the root itself rather than from a child lookup, so it and getRoot refer to the same view.
 */
package io.devlight.pharmacy.order.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.pharmacy.order.pay.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final TextView txtItemCardDescription;

  @NonNull
  public final TextView txtItemCardMask;

  /**
   * Same object as rootView: bind assigns the root to this field without an id lookup, so this
   * field can never cause the missing-view error.
   */
  @NonNull
  public final RoundedFrameLayout vgItemCardEmpty;

  private ItemCardBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull TextView txtItemCardDescription, @NonNull TextView txtItemCardMask,
      @NonNull RoundedFrameLayout vgItemCardEmpty) {
    this.rootView = rootView;
    this.txtItemCardDescription = txtItemCardDescription;
    this.txtItemCardMask = txtItemCardMask;
    this.vgItemCardEmpty = vgItemCardEmpty;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so the binding's root is always the card itself, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Only the two TextView lookups can fail; a break leaves id set to the missing one for the
    // error message below.
    missingId: {
      id = R.id.txt_item_card_description;
      TextView txtItemCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCardDescription == null) {
        break missingId;
      }

      id = R.id.txt_item_card_mask;
      TextView txtItemCardMask = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCardMask == null) {
        break missingId;
      }

      // The root is reused here instead of being searched for; a root that is not a
      // RoundedFrameLayout throws ClassCastException at this cast.
      RoundedFrameLayout vgItemCardEmpty = (RoundedFrameLayout) rootView;

      return new ItemCardBinding((RoundedFrameLayout) rootView, txtItemCardDescription,
          txtItemCardMask, vgItemCardEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
