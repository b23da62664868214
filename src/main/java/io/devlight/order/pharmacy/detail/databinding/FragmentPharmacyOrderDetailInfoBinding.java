/*
 * Gives typed access to the pharmacy order detail info views under a SmartRefreshLayout root,
 * namely address, delivery, patient, cost, promocode and payment rows. inflate builds the layout
 * without attaching it, optionally adds it to the parent, then calls bind. bind looks up seventeen
 * children by id in a fixed order and casts the root to SmartRefreshLayout partway through. It
 * builds the binding only if nothing is missing; the first absent id stops the remaining lookups
 * and is reported by its resource name.
 */
package io.devlight.order.pharmacy.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.order.pharmacy.detail.R;

public final class FragmentPharmacyOrderDetailInfoBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * The declared type is LinearLayout, so the view under btn_pharmacy_order_detail_info_address
   * must be a LinearLayout or a subclass. Otherwise bind throws ClassCastException when it assigns
   * the lookup result.
   */
  @NonNull
  public final LinearLayout btnPharmacyOrderDetailInfoAddress;

  @NonNull
  public final TextView btnPharmacyOrderDetailInfoGoToMedicament;

  @NonNull
  public final ImageView imgPharmacyOrderDetailInfoAddressNavigate;

  /**
   * This refers to the same SmartRefreshLayout as rootView and getRoot. It is taken from the root
   * by a cast, not found by id, so it never triggers the missing-view exception.
   */
  @NonNull
  public final SmartRefreshLayout srlPharmacyOrderDetailInfo;

  @NonNull
  public final TextView txtPharmacyOrderDetailInfoAddressName;

  @NonNull
  public final TextView txtPharmacyOrderDetailInfoCost;

  @NonNull
  public final TextView txtPharmacyOrderDetailInfoDate;

  @NonNull
  public final TextView txtPharmacyOrderDetailInfoDeliveryName;

  @NonNull
  public final TextView txtPharmacyOrderDetailInfoPatientInfo;

  @NonNull
  public final TextView txtPharmacyOrderDetailInfoPatientName;

  @NonNull
  public final TextView txtPharmacyOrderDetailInfoPayTitle;

  @NonNull
  public final TextView txtPharmacyOrderDetailInfoPromocode;

  @NonNull
  public final TextView txtPharmacyOrderDetailInfoSumToPay;

  /**
   * Each of the five LinearLayout groups is required in its own right, alongside the text views.
   * Removing any group from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout vgPharmacyOrderDetailInfoCost;

  @NonNull
  public final LinearLayout vgPharmacyOrderDetailInfoDeliveryInfo;

  @NonNull
  public final LinearLayout vgPharmacyOrderDetailInfoPatient;

  @NonNull
  public final LinearLayout vgPharmacyOrderDetailInfoPrice;

  @NonNull
  public final LinearLayout vgPharmacyOrderDetailInfoPromocode;

  private FragmentPharmacyOrderDetailInfoBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LinearLayout btnPharmacyOrderDetailInfoAddress,
      @NonNull TextView btnPharmacyOrderDetailInfoGoToMedicament,
      @NonNull ImageView imgPharmacyOrderDetailInfoAddressNavigate,
      @NonNull SmartRefreshLayout srlPharmacyOrderDetailInfo,
      @NonNull TextView txtPharmacyOrderDetailInfoAddressName,
      @NonNull TextView txtPharmacyOrderDetailInfoCost,
      @NonNull TextView txtPharmacyOrderDetailInfoDate,
      @NonNull TextView txtPharmacyOrderDetailInfoDeliveryName,
      @NonNull TextView txtPharmacyOrderDetailInfoPatientInfo,
      @NonNull TextView txtPharmacyOrderDetailInfoPatientName,
      @NonNull TextView txtPharmacyOrderDetailInfoPayTitle,
      @NonNull TextView txtPharmacyOrderDetailInfoPromocode,
      @NonNull TextView txtPharmacyOrderDetailInfoSumToPay,
      @NonNull LinearLayout vgPharmacyOrderDetailInfoCost,
      @NonNull LinearLayout vgPharmacyOrderDetailInfoDeliveryInfo,
      @NonNull LinearLayout vgPharmacyOrderDetailInfoPatient,
      @NonNull LinearLayout vgPharmacyOrderDetailInfoPrice,
      @NonNull LinearLayout vgPharmacyOrderDetailInfoPromocode) {
    this.rootView = rootView;
    this.btnPharmacyOrderDetailInfoAddress = btnPharmacyOrderDetailInfoAddress;
    this.btnPharmacyOrderDetailInfoGoToMedicament = btnPharmacyOrderDetailInfoGoToMedicament;
    this.imgPharmacyOrderDetailInfoAddressNavigate = imgPharmacyOrderDetailInfoAddressNavigate;
    this.srlPharmacyOrderDetailInfo = srlPharmacyOrderDetailInfo;
    this.txtPharmacyOrderDetailInfoAddressName = txtPharmacyOrderDetailInfoAddressName;
    this.txtPharmacyOrderDetailInfoCost = txtPharmacyOrderDetailInfoCost;
    this.txtPharmacyOrderDetailInfoDate = txtPharmacyOrderDetailInfoDate;
    this.txtPharmacyOrderDetailInfoDeliveryName = txtPharmacyOrderDetailInfoDeliveryName;
    this.txtPharmacyOrderDetailInfoPatientInfo = txtPharmacyOrderDetailInfoPatientInfo;
    this.txtPharmacyOrderDetailInfoPatientName = txtPharmacyOrderDetailInfoPatientName;
    this.txtPharmacyOrderDetailInfoPayTitle = txtPharmacyOrderDetailInfoPayTitle;
    this.txtPharmacyOrderDetailInfoPromocode = txtPharmacyOrderDetailInfoPromocode;
    this.txtPharmacyOrderDetailInfoSumToPay = txtPharmacyOrderDetailInfoSumToPay;
    this.vgPharmacyOrderDetailInfoCost = vgPharmacyOrderDetailInfoCost;
    this.vgPharmacyOrderDetailInfoDeliveryInfo = vgPharmacyOrderDetailInfoDeliveryInfo;
    this.vgPharmacyOrderDetailInfoPatient = vgPharmacyOrderDetailInfoPatient;
    this.vgPharmacyOrderDetailInfoPrice = vgPharmacyOrderDetailInfoPrice;
    this.vgPharmacyOrderDetailInfoPromocode = vgPharmacyOrderDetailInfoPromocode;
  }

  /**
   * Returns the SmartRefreshLayout root, which is the same object as srlPharmacyOrderDetailInfo.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPharmacyOrderDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPharmacyOrderDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for the root, while attachToRoot
    // false keeps the return value the root itself. The later addView uses those params. A null
    // parent with attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pharmacy_order_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPharmacyOrderDetailInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The first three lookups run before the root cast below. A missing address row, medicament
      // button or navigate icon is therefore reported even when the root has the wrong type.
      id = R.id.btn_pharmacy_order_detail_info_address;
      LinearLayout btnPharmacyOrderDetailInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderDetailInfoAddress == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_detail_info_go_to_medicament;
      TextView btnPharmacyOrderDetailInfoGoToMedicament = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderDetailInfoGoToMedicament == null) {
        break missingId;
      }

      id = R.id.img_pharmacy_order_detail_info_address_navigate;
      ImageView imgPharmacyOrderDetailInfoAddressNavigate = ViewBindings.findChildViewById(rootView, id);
      if (imgPharmacyOrderDetailInfoAddressNavigate == null) {
        break missingId;
      }

      // This cast sits mid-sequence. If the first three views exist but the root is not a
      // SmartRefreshLayout, ClassCastException is thrown here and the remaining fourteen ids are
      // never searched.
      SmartRefreshLayout srlPharmacyOrderDetailInfo = (SmartRefreshLayout) rootView;

      // Each step overwrites id before searching, so after a break it names the view whose lookup
      // just failed. For example, if the address name and cost are present but the date is
      // missing, id ends as txt_pharmacy_order_detail_info_date.
      id = R.id.txt_pharmacy_order_detail_info_address_name;
      TextView txtPharmacyOrderDetailInfoAddressName = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailInfoAddressName == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_info_cost;
      TextView txtPharmacyOrderDetailInfoCost = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailInfoCost == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_info_date;
      TextView txtPharmacyOrderDetailInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailInfoDate == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_info_delivery_name;
      TextView txtPharmacyOrderDetailInfoDeliveryName = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailInfoDeliveryName == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_info_patient_info;
      TextView txtPharmacyOrderDetailInfoPatientInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailInfoPatientInfo == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_info_patient_name;
      TextView txtPharmacyOrderDetailInfoPatientName = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailInfoPatientName == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_info_pay_title;
      TextView txtPharmacyOrderDetailInfoPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailInfoPayTitle == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_info_promocode;
      TextView txtPharmacyOrderDetailInfoPromocode = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailInfoPromocode == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_detail_info_sum_to_pay;
      TextView txtPharmacyOrderDetailInfoSumToPay = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderDetailInfoSumToPay == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_detail_info_cost;
      LinearLayout vgPharmacyOrderDetailInfoCost = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderDetailInfoCost == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_detail_info_delivery_info;
      LinearLayout vgPharmacyOrderDetailInfoDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderDetailInfoDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_detail_info_patient;
      LinearLayout vgPharmacyOrderDetailInfoPatient = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderDetailInfoPatient == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_detail_info_price;
      LinearLayout vgPharmacyOrderDetailInfoPrice = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderDetailInfoPrice == null) {
        break missingId;
      }

      // This is the last lookup. Control reaches the constructor call only when it also succeeds.
      id = R.id.vg_pharmacy_order_detail_info_promocode;
      LinearLayout vgPharmacyOrderDetailInfoPromocode = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderDetailInfoPromocode == null) {
        break missingId;
      }

      // This cast and the earlier one give the same object, so the rootView and
      // srlPharmacyOrderDetailInfo fields hold one view.
      return new FragmentPharmacyOrderDetailInfoBinding((SmartRefreshLayout) rootView,
          btnPharmacyOrderDetailInfoAddress, btnPharmacyOrderDetailInfoGoToMedicament,
          imgPharmacyOrderDetailInfoAddressNavigate, srlPharmacyOrderDetailInfo,
          txtPharmacyOrderDetailInfoAddressName, txtPharmacyOrderDetailInfoCost,
          txtPharmacyOrderDetailInfoDate, txtPharmacyOrderDetailInfoDeliveryName,
          txtPharmacyOrderDetailInfoPatientInfo, txtPharmacyOrderDetailInfoPatientName,
          txtPharmacyOrderDetailInfoPayTitle, txtPharmacyOrderDetailInfoPromocode,
          txtPharmacyOrderDetailInfoSumToPay, vgPharmacyOrderDetailInfoCost,
          vgPharmacyOrderDetailInfoDeliveryInfo, vgPharmacyOrderDetailInfoPatient,
          vgPharmacyOrderDetailInfoPrice, vgPharmacyOrderDetailInfoPromocode);
    }
    // Reached only by a break, so id belongs to the first absent view. For example, the message
    // names the promocode group with its package and type prefix when that group is the only view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
