/*
 * Gives typed access to the banner row built from item_doctor_header_banner: its FrameLayout root,
 * a View and an ImageView. Both inflate overloads build the tree and hand it to bind, which
 * resolves the two children and only then builds the holder.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.maintab.R;

public final class ItemDoctorHeaderBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnItemDoctorListBanner;

  @NonNull
  public final ImageView imgItemDoctorListBanner;

  private ItemDoctorHeaderBannerBinding(@NonNull FrameLayout rootView,
      @NonNull View btnItemDoctorListBanner, @NonNull ImageView imgItemDoctorListBanner) {
    this.rootView = rootView;
    this.btnItemDoctorListBanner = btnItemDoctorListBanner;
    this.imgItemDoctorListBanner = imgItemDoctorListBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorHeaderBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorHeaderBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root rather than the parent;
    // attaching, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.item_doctor_header_banner, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorHeaderBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    missingId: {
      id = R.id.btn_item_doctor_list_banner;
      View btnItemDoctorListBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnItemDoctorListBanner == null) {
        break missingId;
      }

      id = R.id.img_item_doctor_list_banner;
      ImageView imgItemDoctorListBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDoctorListBanner == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemDoctorHeaderBannerBinding((FrameLayout) rootView, btnItemDoctorListBanner,
          imgItemDoctorListBanner);
    }
    // Reached only by a break, so id holds the failed lookup, e.g. img_item_doctor_list_banner
    // when only the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
