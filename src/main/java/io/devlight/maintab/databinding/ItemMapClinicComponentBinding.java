/*
 * Holds typed references to the clinic card's RoundedFrameLayout root and nine children from
 * item_map_clinic_component, several of them project widgets such as ClinicAddressChipGroup,
 * RatingLabelView and ProgressWheel. It is used on its own through inflate or nested by
 * ItemMapClinicBinding, which calls bind on its included view. bind looks the children up in field
 * order, reports the first absent one by resource name, and builds the holder only when all nine
 * are present.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.ClinicAddressChipGroup;
import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.maintab.R;

/**
 * The constructor is private, so every instance comes from bind with all nine references found;
 * they are final and not re-resolved afterward.
 */
public final class ItemMapClinicComponentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as RoundedFrameLayout instead of a plain View.
   */
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView btnItemMapClinicNavigate;

  @NonNull
  public final ClinicAddressChipGroup cacgItemMapClinicAddressData;

  @NonNull
  public final ImageView imgItemMapClinic;

  @NonNull
  public final ProgressWheel pwItemMapClinicSpinner;

  @NonNull
  public final RatingLabelView rlvItemMapClinicRating;

  @NonNull
  public final TextView txtItemMapClinicDoctorCount;

  @NonNull
  public final TextView txtItemMapClinicName;

  @NonNull
  public final RoundedFrameLayout vgItemMapClinicImage;

  /**
   * Typed as ViewSwitcher, so callers can flip between its children with showNext or
   * setDisplayedChild; bind does not check how many children it has.
   */
  @NonNull
  public final ViewSwitcher vsItemMapClinicDoctorCount;

  private ItemMapClinicComponentBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView btnItemMapClinicNavigate,
      @NonNull ClinicAddressChipGroup cacgItemMapClinicAddressData,
      @NonNull ImageView imgItemMapClinic, @NonNull ProgressWheel pwItemMapClinicSpinner,
      @NonNull RatingLabelView rlvItemMapClinicRating,
      @NonNull TextView txtItemMapClinicDoctorCount, @NonNull TextView txtItemMapClinicName,
      @NonNull RoundedFrameLayout vgItemMapClinicImage,
      @NonNull ViewSwitcher vsItemMapClinicDoctorCount) {
    this.rootView = rootView;
    this.btnItemMapClinicNavigate = btnItemMapClinicNavigate;
    this.cacgItemMapClinicAddressData = cacgItemMapClinicAddressData;
    this.imgItemMapClinic = imgItemMapClinic;
    this.pwItemMapClinicSpinner = pwItemMapClinicSpinner;
    this.rlvItemMapClinicRating = rlvItemMapClinicRating;
    this.txtItemMapClinicDoctorCount = txtItemMapClinicDoctorCount;
    this.txtItemMapClinicName = txtItemMapClinicName;
    this.vgItemMapClinicImage = vgItemMapClinicImage;
    this.vsItemMapClinicDoctorCount = vsItemMapClinicDoctorCount;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapClinicComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the card detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapClinicComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the inflated card, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_map_clinic_component, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapClinicComponentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    missingId: {
      // The order here sets which ID is reported: with both btn_item_map_clinic_navigate and
      // txt_item_map_clinic_name absent, the navigate button's ID is named.
      id = R.id.btn_item_map_clinic_navigate;
      ImageView btnItemMapClinicNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMapClinicNavigate == null) {
        break missingId;
      }

      id = R.id.cacg_item_map_clinic_address_data;
      // The generic lookup casts on assignment, so a view with this ID of another class throws
      // ClassCastException instead of the missing-view error; the same holds for each typed lookup
      // below.
      ClinicAddressChipGroup cacgItemMapClinicAddressData = ViewBindings.findChildViewById(rootView, id);
      if (cacgItemMapClinicAddressData == null) {
        break missingId;
      }

      id = R.id.img_item_map_clinic;
      ImageView imgItemMapClinic = ViewBindings.findChildViewById(rootView, id);
      if (imgItemMapClinic == null) {
        break missingId;
      }

      id = R.id.pw_item_map_clinic_spinner;
      ProgressWheel pwItemMapClinicSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwItemMapClinicSpinner == null) {
        break missingId;
      }

      id = R.id.rlv_item_map_clinic_rating;
      RatingLabelView rlvItemMapClinicRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvItemMapClinicRating == null) {
        break missingId;
      }

      id = R.id.txt_item_map_clinic_doctor_count;
      TextView txtItemMapClinicDoctorCount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMapClinicDoctorCount == null) {
        break missingId;
      }

      id = R.id.txt_item_map_clinic_name;
      TextView txtItemMapClinicName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMapClinicName == null) {
        break missingId;
      }

      id = R.id.vg_item_map_clinic_image;
      RoundedFrameLayout vgItemMapClinicImage = ViewBindings.findChildViewById(rootView, id);
      if (vgItemMapClinicImage == null) {
        break missingId;
      }

      id = R.id.vs_item_map_clinic_doctor_count;
      // This is the last lookup, so reaching the return means all nine were found.
      ViewSwitcher vsItemMapClinicDoctorCount = ViewBindings.findChildViewById(rootView, id);
      if (vsItemMapClinicDoctorCount == null) {
        break missingId;
      }

      // The cast requires a RoundedFrameLayout root, both after inflate and when
      // ItemMapClinicBinding binds its included view.
      return new ItemMapClinicComponentBinding((RoundedFrameLayout) rootView,
          btnItemMapClinicNavigate, cacgItemMapClinicAddressData, imgItemMapClinic,
          pwItemMapClinicSpinner, rlvItemMapClinicRating, txtItemMapClinicDoctorCount,
          txtItemMapClinicName, vgItemMapClinicImage, vsItemMapClinicDoctorCount);
    }
    // id still holds the failed lookup; getResourceName yields its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
