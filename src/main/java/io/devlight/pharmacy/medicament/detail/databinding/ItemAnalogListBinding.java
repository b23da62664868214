/*
 * Wraps the analog list item layout, a LinearLayout holding an image, a name text and a price
 * text. `inflate` creates the view and hands it to `bind`. `bind` looks up the three children by
 * id and throws NullPointerException naming the first one it cannot find. The root is exposed
 * twice, through `getRoot` and through `vgItemAnalogListRoot`, and both point to the same view.
 */
package io.devlight.pharmacy.medicament.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.pharmacy.medicament.detail.R;

public final class ItemAnalogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView txtItemAnalogListName;

  @NonNull
  public final TextView txtItemAnalogListPrice;

  /**
   * The same object as `rootView`, assigned in `bind` rather than found by id lookup.
   */
  @NonNull
  public final LinearLayout vgItemAnalogListRoot;

  private ItemAnalogListBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView txtItemAnalogListName, @NonNull TextView txtItemAnalogListPrice,
      @NonNull LinearLayout vgItemAnalogListRoot) {
    this.rootView = rootView;
    this.image = image;
    this.txtItemAnalogListName = txtItemAnalogListName;
    this.txtItemAnalogListPrice = txtItemAnalogListPrice;
    this.vgItemAnalogListRoot = vgItemAnalogListRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, `parent` only supplies LayoutParams, and attaching is done
    // separately with `addView`. This also means `parent` must be non-null when `attachToParent`
    // is true.
    View root = inflater.inflate(R.layout.item_analog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalogListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checks run in the order image, name, price. If both the name and the price are absent, the
      // name's id is reported.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.txt_item_analog_list_name;
      TextView txtItemAnalogListName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAnalogListName == null) {
        break missingId;
      }

      id = R.id.txt_item_analog_list_price;
      TextView txtItemAnalogListPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemAnalogListPrice == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up. `ViewBindings.findChildViewById`
      // searches only the root's children, so it would not return the root itself.
      LinearLayout vgItemAnalogListRoot = (LinearLayout) rootView;

      return new ItemAnalogListBinding((LinearLayout) rootView, image, txtItemAnalogListName,
          txtItemAnalogListPrice, vgItemAnalogListRoot);
    }
    // The failing id's resource name becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
