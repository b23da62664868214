/*
 * Binds the doctor search item layout, where a LinearLayout root also serves as the tap target, to
 * typed fields for a divider and the name and specialty text views. Both inflate overloads end in
 * bind, which casts the root and then looks up each child in a fixed order: divider, name, then
 * specialty. A successful bind returns a binding holding all four views. A failed lookup leaves
 * the loop through the labeled block and throws a NullPointerException naming the first id that
 * was absent.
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

public final class ItemSearchDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same instance as rootView; there is no separate button view inside the layout.
   */
  @NonNull
  public final LinearLayout btnItemSearchDoctor;

  @NonNull
  public final View dividerItemSearchDoctor;

  @NonNull
  public final TextView txtItemSearchDoctorName;

  @NonNull
  public final TextView txtItemSearchDoctorSpecialty;

  private ItemSearchDoctorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnItemSearchDoctor, @NonNull View dividerItemSearchDoctor,
      @NonNull TextView txtItemSearchDoctorName, @NonNull TextView txtItemSearchDoctorSpecialty) {
    this.rootView = rootView;
    this.btnItemSearchDoctor = btnItemSearchDoctor;
    this.dividerItemSearchDoctor = dividerItemSearchDoctor;
    this.txtItemSearchDoctorName = txtItemSearchDoctorName;
    this.txtItemSearchDoctorSpecialty = txtItemSearchDoctorSpecialty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only when asked, so a null parent works
    // only with attachToParent false.
    View root = inflater.inflate(R.layout.item_search_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDoctorBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      LinearLayout btnItemSearchDoctor = (LinearLayout) rootView;

      // Lookups run in this order, so when several views are missing only the divider, or else the
      // earliest missing one, appears in the error.
      id = R.id.divider_item_search_doctor;
      View dividerItemSearchDoctor = ViewBindings.findChildViewById(rootView, id);
      if (dividerItemSearchDoctor == null) {
        break missingId;
      }

      id = R.id.txt_item_search_doctor_name;
      TextView txtItemSearchDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearchDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_item_search_doctor_specialty;
      TextView txtItemSearchDoctorSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (txtItemSearchDoctorSpecialty == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded, because every failure breaks out of
      // the block first.
      return new ItemSearchDoctorBinding((LinearLayout) rootView, btnItemSearchDoctor,
          dividerItemSearchDoctor, txtItemSearchDoctorName, txtItemSearchDoctorSpecialty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
