/*
 * Binds the item_medicament_order layout, whose root is a LinearLayout, to references for its
 * three TextViews. inflate builds the view and delegates to bind. bind finds each TextView by id
 * or throws a NullPointerException naming the first absent one. Only after all three are found
 * does the private constructor store them.
 */
package io.devlight.pharmacy.order.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.pharmacy.order.create.R;

public final class ItemMedicamentOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtMedicamentCount;

  @NonNull
  public final TextView txtMedicamentName;

  @NonNull
  public final TextView txtMedicamentPrice;

  private ItemMedicamentOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtMedicamentCount, @NonNull TextView txtMedicamentName,
      @NonNull TextView txtMedicamentPrice) {
    this.rootView = rootView;
    this.txtMedicamentCount = txtMedicamentCount;
    this.txtMedicamentName = txtMedicamentName;
    this.txtMedicamentPrice = txtMedicamentPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicamentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicamentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, and the root is added by hand.
    // Passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_medicament_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicamentOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed check breaks to the throw with id naming that view. For example, if
    // txt_medicament_name is missing, the count view was already found, id equals
    // R.id.txt_medicament_name, and the price view is never looked up.
    missingId: {
      id = R.id.txt_medicament_count;
      TextView txtMedicamentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentCount == null) {
        break missingId;
      }

      id = R.id.txt_medicament_name;
      TextView txtMedicamentName = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentName == null) {
        break missingId;
      }

      id = R.id.txt_medicament_price;
      TextView txtMedicamentPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all three lookups succeeded.
      return new ItemMedicamentOrderBinding((LinearLayout) rootView, txtMedicamentCount,
          txtMedicamentName, txtMedicamentPrice);
    }
    // getResourceName turns the id of the first missing view into its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
