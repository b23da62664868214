/*
 * Binds the clinic search item layout to typed fields so callers reach its views without repeated
 * lookups. inflate inflates R.layout.item_search_clinic and hands the root to bind, and bind can
 * also be called directly on an already inflated view. bind uses the root itself as the clickable
 * LinearLayout and requires a divider and two text views beneath it. The first view it cannot find
 * ends the lookup and is reported by resource name in a NullPointerException.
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

public final class ItemSearchClinicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout btnItemSearchClinic;

  @NonNull
  public final View dividerItemSearchClinic;

  @NonNull
  public final TextView txtItemSearchClinicAddress;

  @NonNull
  public final TextView txtItemSearchClinicName;

  private ItemSearchClinicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnItemSearchClinic, @NonNull View dividerItemSearchClinic,
      @NonNull TextView txtItemSearchClinicAddress, @NonNull TextView txtItemSearchClinicName) {
    this.rootView = rootView;
    this.btnItemSearchClinic = btnItemSearchClinic;
    this.dividerItemSearchClinic = dividerItemSearchClinic;
    this.txtItemSearchClinicAddress = txtItemSearchClinicAddress;
    this.txtItemSearchClinicName = txtItemSearchClinicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchClinicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // attaching it, and attaching happens just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_clinic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchClinicBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The root doubles as the button, so a root that is not a LinearLayout fails here with a
      // ClassCastException before any child lookup runs.
      LinearLayout btnItemSearchClinic = (LinearLayout) rootView;

      id = R.id.divider_item_search_clinic;
      View dividerItemSearchClinic = ViewBindings.findChildViewById(rootView, id);
      if (dividerItemSearchClinic == null) {
        break missingId;
      }

      id = R.id.txt_item_search_clinic_address;
      TextView txtItemSearchClinicAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearchClinicAddress == null) {
        break missingId;
      }

      id = R.id.txt_item_search_clinic_name;
      TextView txtItemSearchClinicName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearchClinicName == null) {
        break missingId;
      }

      return new ItemSearchClinicBinding((LinearLayout) rootView, btnItemSearchClinic,
          dividerItemSearchClinic, txtItemSearchClinicAddress, txtItemSearchClinicName);
    }
    // getResourceName gives the package:type/entry form, so the message names the first missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
