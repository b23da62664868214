/*
 * Holds typed references to the icon and the two text views of one medicament row, which has a
 * LinearLayout root. inflate builds the row and passes it to bind. bind looks up the three
 * children by id and either wraps them in a new binding or throws a NullPointerException naming
 * the first one it cannot find.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.databinding;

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

import io.devlight.feature.pharmacy.delivery.selfpickup.R;

public final class ItemMedicamentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMedicamentIcon;

  @NonNull
  public final TextView tvMedicamentName;

  @NonNull
  public final TextView tvMedicamentQuantity;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ItemMedicamentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMedicamentIcon,
      @NonNull TextView tvMedicamentName, @NonNull TextView tvMedicamentQuantity) {
    this.rootView = rootView;
    this.ivMedicamentIcon = ivMedicamentIcon;
    this.tvMedicamentName = tvMedicamentName;
    this.tvMedicamentQuantity = tvMedicamentQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicamentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row itself; parent, if given, only supplies
    // layout params, and the addView below needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_medicament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicamentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run icon, then name, then quantity, and id is set before each one; a row lacking
    // only the quantity view therefore reports tv_medicament_quantity.
    missingId: {
      id = R.id.iv_medicament_icon;
      ImageView ivMedicamentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMedicamentIcon == null) {
        break missingId;
      }

      id = R.id.tv_medicament_name;
      TextView tvMedicamentName = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicamentName == null) {
        break missingId;
      }

      id = R.id.tv_medicament_quantity;
      TextView tvMedicamentQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicamentQuantity == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top view is not a LinearLayout throws
      // ClassCastException here.
      return new ItemMedicamentBinding((LinearLayout) rootView, ivMedicamentIcon, tvMedicamentName,
          tvMedicamentQuantity);
    }
    // Runs only after a break; getResourceName turns the stored id into its readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
