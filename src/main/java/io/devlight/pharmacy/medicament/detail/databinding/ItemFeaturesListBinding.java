/*
 * Binds the features list item layout, a LinearLayout with a title text and a values text.
 * `inflate` creates the view and passes it to `bind`. `bind` finds both children by id and builds
 * the object only when both exist; otherwise it throws NullPointerException with the missing id's
 * resource name.
 */
package io.devlight.pharmacy.medicament.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.pharmacy.medicament.detail.R;

public final class ItemFeaturesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView medicamentFeaturesTitle;

  @NonNull
  public final TextView medicamentFeaturesValues;

  private ItemFeaturesListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView medicamentFeaturesTitle, @NonNull TextView medicamentFeaturesValues) {
    this.rootView = rootView;
    this.medicamentFeaturesTitle = medicamentFeaturesTitle;
    this.medicamentFeaturesValues = medicamentFeaturesValues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is always false here, so `bind` receives the item root rather than `parent`.
    // `parent` must be non-null when `attachToParent` is true.
    View root = inflater.inflate(R.layout.item_features_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturesListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The title is checked first. If both views are missing, only the title's id appears in the
      // message.
      id = R.id.medicament_features_title;
      TextView medicamentFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (medicamentFeaturesTitle == null) {
        break missingId;
      }

      id = R.id.medicament_features_values;
      TextView medicamentFeaturesValues = ViewBindings.findChildViewById(rootView, id);
      if (medicamentFeaturesValues == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemFeaturesListBinding((LinearLayout) rootView, medicamentFeaturesTitle,
          medicamentFeaturesValues);
    }
    // Turns the numeric id into its "package:type/entry" name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
