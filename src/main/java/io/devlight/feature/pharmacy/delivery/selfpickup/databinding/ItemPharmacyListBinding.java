/*
 * Holds typed references to the views of a pharmacy card whose root is a RoundedFrameLayout. The
 * card has the same children as ItemPharmacyBottomListBinding except that it has no distance text
 * view. inflate builds the card and passes it to bind. FragmentSelfPickupDeliveryMapBinding also
 * calls bind on its pharmacy_item view, so that view must be a RoundedFrameLayout holding all of
 * these ids. bind checks each id in a fixed order and throws a NullPointerException naming the
 * first absent one; otherwise it wraps the found views in a new binding.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.feature.pharmacy.delivery.selfpickup.R;

public final class ItemPharmacyListBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout countWrap;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivDirection;

  @NonNull
  public final ImageView ivPharmacyIcon;

  @NonNull
  public final LoadingButton lbConfirm;

  @NonNull
  public final ImageView medicamentMoreArrowButton;

  /**
   * Assigned from the root by bind rather than found by id, so it is the same object as getRoot().
   */
  @NonNull
  public final RoundedFrameLayout rflItemPharmacy;

  @NonNull
  public final RoundedFrameLayout rflPharmacyIcon;

  @NonNull
  public final RecyclerView rvMedicament;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitleProducts;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWorkTimeSchedule;

  /**
   * Private; only bind constructs it, and only once every view has been found.
   */
  private ItemPharmacyListBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout countWrap, @NonNull View divider, @NonNull Guideline guideline2,
      @NonNull ImageView ivDirection, @NonNull ImageView ivPharmacyIcon,
      @NonNull LoadingButton lbConfirm, @NonNull ImageView medicamentMoreArrowButton,
      @NonNull RoundedFrameLayout rflItemPharmacy, @NonNull RoundedFrameLayout rflPharmacyIcon,
      @NonNull RecyclerView rvMedicament, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull TextView tvTitleProducts, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvWorkTimeSchedule) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.constraintLayout = constraintLayout;
    this.countWrap = countWrap;
    this.divider = divider;
    this.guideline2 = guideline2;
    this.ivDirection = ivDirection;
    this.ivPharmacyIcon = ivPharmacyIcon;
    this.lbConfirm = lbConfirm;
    this.medicamentMoreArrowButton = medicamentMoreArrowButton;
    this.rflItemPharmacy = rflItemPharmacy;
    this.rflPharmacyIcon = rflPharmacyIcon;
    this.rvMedicament = rvMedicament;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvTitleProducts = tvTitleProducts;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWorkTimeSchedule = tvWorkTimeSchedule;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPharmacyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPharmacyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the card as the returned view; parent, when given, only contributes layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.item_pharmacy_list, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPharmacyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so breaking out leaves it holding the first missing id in
    // this sequence; a card missing both lb_confirm and tv_name reports lb_confirm.
    missingId: {
      id = R.id.cl_container;
      // findChildViewById gives null when no child of rootView carries the id, and that null
      // triggers the break.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.count_wrap;
      LinearLayout countWrap = ViewBindings.findChildViewById(rootView, id);
      if (countWrap == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_direction;
      ImageView ivDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivDirection == null) {
        break missingId;
      }

      id = R.id.iv_pharmacy_icon;
      ImageView ivPharmacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPharmacyIcon == null) {
        break missingId;
      }

      id = R.id.lb_confirm;
      LoadingButton lbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lbConfirm == null) {
        break missingId;
      }

      id = R.id.medicament_more_arrow_button;
      ImageView medicamentMoreArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (medicamentMoreArrowButton == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a RoundedFrameLayout throws
      // ClassCastException before rfl_pharmacy_icon and the later ids are checked.
      RoundedFrameLayout rflItemPharmacy = (RoundedFrameLayout) rootView;

      id = R.id.rfl_pharmacy_icon;
      RoundedFrameLayout rflPharmacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rflPharmacyIcon == null) {
        break missingId;
      }

      id = R.id.rv_medicament;
      RecyclerView rvMedicament = ViewBindings.findChildViewById(rootView, id);
      if (rvMedicament == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title_products;
      TextView tvTitleProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProducts == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_work_time_schedule;
      TextView tvWorkTimeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTimeSchedule == null) {
        break missingId;
      }

      // The same root object fills both the root field and rflItemPharmacy.
      return new ItemPharmacyListBinding((RoundedFrameLayout) rootView, clContainer,
          constraintLayout, countWrap, divider, guideline2, ivDirection, ivPharmacyIcon,
          lbConfirm, medicamentMoreArrowButton, rflItemPharmacy, rflPharmacyIcon, rvMedicament,
          tvLocation, tvName, tvTitleProducts, tvTotalPrice, tvWorkTimeSchedule);
    }
    // Only a break reaches this line; the resource name turns the numeric id into readable text
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
