/*
 * Holds the views of the item_dialog_clinic layout: a CheckableLinearLayout root with a clinic
 * address chip group, an image, a rating label, a name TextView and a rounded image frame. Both
 * inflate overloads inflate the layout and pass its root to bind, which is also the entry point
 * for a root inflated elsewhere. bind casts the root and resolves five children in a fixed order.
 * It then either returns a holder whose fields are all non-null or throws. The holder keeps no
 * other state and does nothing beyond exposing the views.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.ClinicAddressChipGroup;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;

public final class ItemDialogClinicBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  /**
   * The same object as rootView, exposed under a second name so the root is reachable as a public
   * field.
   */
  @NonNull
  public final CheckableLinearLayout btnItemDialogDoctorChooseClinic;

  @NonNull
  public final ClinicAddressChipGroup cacgItemDialogDoctorChooseClinicData;

  @NonNull
  public final ImageView imgItemDialogDoctorChooseClinic;

  @NonNull
  public final RatingLabelView rlvItemDialogDoctorChooseClinicRating;

  @NonNull
  public final TextView txtItemDialogDoctorChooseClinicName;

  @NonNull
  public final RoundedFrameLayout vgItemDialogDoctorChooseClinicImage;

  private ItemDialogClinicBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull CheckableLinearLayout btnItemDialogDoctorChooseClinic,
      @NonNull ClinicAddressChipGroup cacgItemDialogDoctorChooseClinicData,
      @NonNull ImageView imgItemDialogDoctorChooseClinic,
      @NonNull RatingLabelView rlvItemDialogDoctorChooseClinicRating,
      @NonNull TextView txtItemDialogDoctorChooseClinicName,
      @NonNull RoundedFrameLayout vgItemDialogDoctorChooseClinicImage) {
    this.rootView = rootView;
    this.btnItemDialogDoctorChooseClinic = btnItemDialogDoctorChooseClinic;
    this.cacgItemDialogDoctorChooseClinicData = cacgItemDialogDoctorChooseClinicData;
    this.imgItemDialogDoctorChooseClinic = imgItemDialogDoctorChooseClinic;
    this.rlvItemDialogDoctorChooseClinicRating = rlvItemDialogDoctorChooseClinicRating;
    this.txtItemDialogDoctorChooseClinicName = txtItemDialogDoctorChooseClinicName;
    this.vgItemDialogDoctorChooseClinicImage = vgItemDialogDoctorChooseClinicImage;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogClinicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the call returns the item root instead of parent. The
    // attach happens explicitly below and needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_dialog_clinic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogClinicBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a root that is not a CheckableLinearLayout fails with
    // ClassCastException before any missing child is reported.
    CheckableLinearLayout btnItemDialogDoctorChooseClinic = (CheckableLinearLayout) rootView;

    int id;
    // Each step stores the next resource id in id, then searches beneath rootView, and the first
    // null result breaks out with id still set to that step. For instance, if the chip group and
    // image are found but the rating label is not, the block exits at the third check and the
    // exception names rlv_item_dialog_doctor_choose_clinic_rating. The name view and the image
    // frame are then never searched.
    missingId: {
      id = R.id.cacg_item_dialog_doctor_choose_clinic_data;
      ClinicAddressChipGroup cacgItemDialogDoctorChooseClinicData = ViewBindings.findChildViewById(rootView, id);
      if (cacgItemDialogDoctorChooseClinicData == null) {
        break missingId;
      }

      id = R.id.img_item_dialog_doctor_choose_clinic;
      ImageView imgItemDialogDoctorChooseClinic = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDialogDoctorChooseClinic == null) {
        break missingId;
      }

      id = R.id.rlv_item_dialog_doctor_choose_clinic_rating;
      RatingLabelView rlvItemDialogDoctorChooseClinicRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvItemDialogDoctorChooseClinicRating == null) {
        break missingId;
      }

      id = R.id.txt_item_dialog_doctor_choose_clinic_name;
      TextView txtItemDialogDoctorChooseClinicName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDialogDoctorChooseClinicName == null) {
        break missingId;
      }

      id = R.id.vg_item_dialog_doctor_choose_clinic_image;
      RoundedFrameLayout vgItemDialogDoctorChooseClinicImage = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDialogDoctorChooseClinicImage == null) {
        break missingId;
      }

      return new ItemDialogClinicBinding((CheckableLinearLayout) rootView,
          btnItemDialogDoctorChooseClinic, cacgItemDialogDoctorChooseClinicData,
          imgItemDialogDoctorChooseClinic, rlvItemDialogDoctorChooseClinicRating,
          txtItemDialogDoctorChooseClinicName, vgItemDialogDoctorChooseClinicImage);
    }
    // Reached only through a break, so id always holds the lookup that returned null. The error is
    // a NullPointerException carrying the resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
