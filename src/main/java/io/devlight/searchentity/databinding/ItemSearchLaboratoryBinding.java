/*
 * Binds the laboratory search item layout, a LinearLayout root that acts as the tap target and
 * holds a name TextView. inflate inflates R.layout.item_search_laboratory and passes the result to
 * bind, which casts the root and looks up the single name view. If that view is missing, bind
 * throws a NullPointerException carrying its resource name; otherwise it returns a binding whose
 * button field is the root itself.
 */
package io.devlight.searchentity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.searchentity.R;

public final class ItemSearchLaboratoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnItemSearchLaboratory;

  @NonNull
  public final TextView txtItemSearchLaboratoryName;

  private ItemSearchLaboratoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnItemSearchLaboratory,
      @NonNull TextView txtItemSearchLaboratoryName) {
    this.rootView = rootView;
    this.btnItemSearchLaboratory = btnItemSearchLaboratory;
    this.txtItemSearchLaboratoryName = txtItemSearchLaboratoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLaboratoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLaboratoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root, so
    // attachToParent true also requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.item_search_laboratory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLaboratoryBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The cast comes before the child lookup, so a wrong root type is reported as
      // ClassCastException even when the name view is also missing.
      LinearLayout btnItemSearchLaboratory = (LinearLayout) rootView;

      id = R.id.txt_item_search_laboratory_name;
      TextView txtItemSearchLaboratoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearchLaboratoryName == null) {
        break missingId;
      }

      return new ItemSearchLaboratoryBinding((LinearLayout) rootView, btnItemSearchLaboratory,
          txtItemSearchLaboratoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
