/*
 * Binds the clinic list item layout, whose root is a CheckableFrameLayout, to six typed fields.
 * Both inflate overloads end in bind, which finds the five child views in a fixed order and stops
 * at the first one that is absent, so a binding object exists only when every view was found. The
 * root itself is not looked up: it is stored twice, as rootView behind getRoot and as the public
 * cflItemClinic.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.maintab.R;

public final class ItemClinicBinding implements ViewBinding {
  @NonNull
  private final CheckableFrameLayout rootView;

  @NonNull
  public final ImageView imgItemClinic;

  @NonNull
  public final RatingLabelView rlvItemClinicRating;

  @NonNull
  public final TextView txtItemClinicAddress;

  @NonNull
  public final TextView txtItemClinicName;

  @NonNull
  public final FrameLayout vgItemClinicImage;

  @NonNull
  public final CheckableFrameLayout cflItemClinic;

  private ItemClinicBinding(@NonNull CheckableFrameLayout rootView, @NonNull ImageView imgItemClinic, @NonNull RatingLabelView rlvItemClinicRating, @NonNull TextView txtItemClinicAddress, @NonNull TextView txtItemClinicName, @NonNull FrameLayout vgItemClinicImage) {
    this.rootView = rootView;
    this.imgItemClinic = imgItemClinic;
    this.rlvItemClinicRating = rlvItemClinicRating;
    this.txtItemClinicAddress = txtItemClinicAddress;
    this.txtItemClinicName = txtItemClinicName;
    this.vgItemClinicImage = vgItemClinicImage;
    // Same object as rootView, so changing the checked state through this field changes the root
    // returned by getRoot.
    this.cflItemClinic = rootView;
  }

  @Override
  @NonNull
  public CheckableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClinicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClinicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; the root is added by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_clinic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClinicBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break id still names the missing view. For
    // example, with the image found but the rating view absent, id holds
    // R.id.rlv_item_clinic_rating and the error below reads "Missing required view with ID:
    // <package>:id/rlv_item_clinic_rating".
    missingId: {
      id = R.id.img_item_clinic;
      ImageView imgItemClinic = ViewBindings.findChildViewById(rootView, id);
      if (imgItemClinic == null) {
        break missingId;
      }

      id = R.id.rlv_item_clinic_rating;
      RatingLabelView rlvItemClinicRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvItemClinicRating == null) {
        break missingId;
      }

      id = R.id.txt_item_clinic_address;
      TextView txtItemClinicAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtItemClinicAddress == null) {
        break missingId;
      }

      id = R.id.txt_item_clinic_name;
      TextView txtItemClinicName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemClinicName == null) {
        break missingId;
      }

      id = R.id.vg_item_clinic_image;
      FrameLayout vgItemClinicImage = ViewBindings.findChildViewById(rootView, id);
      if (vgItemClinicImage == null) {
        break missingId;
      }

      return new ItemClinicBinding((CheckableFrameLayout) rootView, imgItemClinic, rlvItemClinicRating, txtItemClinicAddress, txtItemClinicName, vgItemClinicImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
