/*
 * Holds typed references to the pharmacy order detail views. These are a FrameLayout root with a
 * back button, two LoadingButton actions in a LinearLayout row, a CheckableFrameLayout cart
 * button, a delivery type image and text, order id and status text, a TabLayout and a ViewPager2.
 * The one-argument inflate delegates to the three-argument one, which inflates the layout and
 * passes its root to bind. bind resolves all eleven children by id and returns a binding only when
 * every one exists. Otherwise it throws, naming the first missing id.
 */
package io.devlight.order.pharmacy.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.order.pharmacy.detail.R;

public final class ActivityPharmacyOrderDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The left and right action buttons are separate LoadingButton children with their own ids. bind
   * fails if either one is absent, even when the other is present.
   */
  @NonNull
  public final LoadingButton btnPharmacyOrderDetailActionLeft;

  @NonNull
  public final LoadingButton btnPharmacyOrderDetailActionRight;

  /**
   * findChildViewById is generic, so its result is cast only when it is assigned to this
   * CheckableFrameLayout variable in bind. A view of another type under
   * btn_pharmacy_order_detail_cart therefore surfaces as a ClassCastException, not as a missing
   * view.
   */
  @NonNull
  public final CheckableFrameLayout btnPharmacyOrderDetailCart;

  @NonNull
  public final ImageView imgPharmacyOrderDetailDeliveryType;

  @NonNull
  public final TabLayout tlPharmacyOrderDetail;

  @NonNull
  public final TextView txtPharmacyOrderDetailDeliveryType;

  @NonNull
  public final TextView txtPharmacyOrderDetailId;

  @NonNull
  public final TextView txtPharmacyOrderDetailStatus;

  @NonNull
  public final LinearLayout vgPharmacyOrderDetailActionButtons;

  @NonNull
  public final ViewPager2 vpPharmacyOrderDetail;

  /**
   * This constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityPharmacyOrderDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull LoadingButton btnPharmacyOrderDetailActionLeft,
      @NonNull LoadingButton btnPharmacyOrderDetailActionRight,
      @NonNull CheckableFrameLayout btnPharmacyOrderDetailCart,
      @NonNull ImageView imgPharmacyOrderDetailDeliveryType, @NonNull TabLayout tlPharmacyOrderDetail,
      @NonNull TextView txtPharmacyOrderDetailDeliveryType,
      @NonNull TextView txtPharmacyOrderDetailId, @NonNull TextView txtPharmacyOrderDetailStatus,
      @NonNull LinearLayout vgPharmacyOrderDetailActionButtons,
      @NonNull ViewPager2 vpPharmacyOrderDetail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPharmacyOrderDetailActionLeft = btnPharmacyOrderDetailActionLeft;
    this.btnPharmacyOrderDetailActionRight = btnPharmacyOrderDetailActionRight;
    this.btnPharmacyOrderDetailCart = btnPharmacyOrderDetailCart;
    this.imgPharmacyOrderDetailDeliveryType = imgPharmacyOrderDetailDeliveryType;
    this.tlPharmacyOrderDetail = tlPharmacyOrderDetail;
    this.txtPharmacyOrderDetailDeliveryType = txtPharmacyOrderDetailDeliveryType;
    this.txtPharmacyOrderDetailId = txtPharmacyOrderDetailId;
    this.txtPharmacyOrderDetailStatus = txtPharmacyOrderDetailStatus;
    this.vgPharmacyOrderDetailActionButtons = vgPharmacyOrderDetailActionButtons;
    this.vpPharmacyOrderDetail = vpPharmacyOrderDetail;
  }

  /**
   * Returns the same FrameLayout that was handed to bind, so callers can attach or show it
   * directly.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPharmacyOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPharmacyOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout root itself, which bind
    // casts to FrameLayout. Attaching happens afterwards through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pharmacy_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPharmacyOrderDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If btn_back and the left
      // action button are both absent, only btn_back is reported.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_detail_action_left;
      LoadingButton btnPharmacyOrderDetailActionLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderDetailActionLeft == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_detail_action_right;
      LoadingButton btnPharmacyOrderDetailActionRight = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderDetailActionRight == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_detail_cart;
      CheckableFrameLayout btnPharmacyOrderDetailCart = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderDetailCart == null) {
        break missingId;
      }

      id = R.id.img_pharmacy_order_detail_delivery_type;
      ImageView imgPharmacyOrderDetailDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (imgPharmacyOrderDetailDeliveryType == null) {
        break missingId;
      }

      // The TabLayout and the ViewPager2 below are bound independently. Nothing in this class
      // links one to the other.
      id = R.id.tl_pharmacy_order_detail;
      TabLayout tlPharmacyOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlPharmacyOrderDetail == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_delivery_type;
      TextView txtPharmacyOrderDetailDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailDeliveryType == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_id;
      TextView txtPharmacyOrderDetailId = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailId == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_status;
      TextView txtPharmacyOrderDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailStatus == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_detail_action_buttons;
      LinearLayout vgPharmacyOrderDetailActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderDetailActionButtons == null) {
        break missingId;
      }

      id = R.id.vp_pharmacy_order_detail;
      ViewPager2 vpPharmacyOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpPharmacyOrderDetail == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eleven lookups succeed. A wrong root type
      // with every child present therefore throws ClassCastException instead of the missing-view
      // exception.
      return new ActivityPharmacyOrderDetailBinding((FrameLayout) rootView, btnBack,
          btnPharmacyOrderDetailActionLeft, btnPharmacyOrderDetailActionRight,
          btnPharmacyOrderDetailCart, imgPharmacyOrderDetailDeliveryType, tlPharmacyOrderDetail,
          txtPharmacyOrderDetailDeliveryType, txtPharmacyOrderDetailId, txtPharmacyOrderDetailStatus,
          vgPharmacyOrderDetailActionButtons, vpPharmacyOrderDetail);
    }
    // Converts the id of the first absent view into its full resource name. If only the pager is
    // missing, the message names vp_pharmacy_order_detail with its package and type prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
