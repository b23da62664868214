/*
 * Holds typed references to the views of the activity_select_date_address layout, so callers can
 * reach them without repeated id lookups. Either inflate overload inflates the layout, optionally
 * adds it to a parent and hands the new root to bind. bind can also be called directly on a view
 * inflated elsewhere. bind resolves 42 required descendants by id in a fixed order and then calls
 * the private constructor, or throws NullPointerException naming the first id it could not find.
 * Once built, the object only stores the references and sets no listeners, text or visibility.
 */
package io.devlight.pharmacy.delivery.courier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.pharmacy.delivery.courier.R;

/**
 * Instances come only from bind, since the constructor is private, and getRoot is the ViewBinding
 * entry point for code that handles bindings generically.
 */
@SuppressWarnings("all")
public final class ActivitySelectDateAddressBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. Its type is FrameLayout
   * because bind casts the given view to it, and every public field below is a view found under
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set once by the constructor. bind constructs only after every
   * lookup has returned a view, so none is null for the life of the binding. Field names are the
   * camel-case forms of the layout ids, as btn_address_search_clear becomes this one.
   */
  @NonNull
  public final ImageView btnAddressSearchClear;

  @NonNull
  public final ImageView btnAddressSearchMap;

  @NonNull
  public final LoadingButton btnSelectDateAddressConfirm;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  /**
   * This EditText is the imported io.devlight.core.platform.widget.custom.input.EditText, not
   * android.widget.EditText, so its API is that class's and not the platform one's.
   */
  @NonNull
  public final EditText etxtAdressSearch;

  @NonNull
  public final FrameLayout fmContainer;

  /**
   * The apartment, building, comment and floor InputLayouts are all required by bind, so removing
   * any of their ids from the layout makes bind throw rather than leave the field null.
   */
  @NonNull
  public final InputLayout ilAddressApartment;

  @NonNull
  public final InputLayout ilAddressBuilding;

  @NonNull
  public final InputLayout ilAddressComment;

  @NonNull
  public final InputLayout ilAddressFloor;

  @NonNull
  public final ImageView imgAdressSearch;

  @NonNull
  public final ImageView imgItemDeliveryIcon;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final LinearGradientView lgvAdressSearch;

  @NonNull
  public final LinearLayout llDatePickerHour;

  @NonNull
  public final LinearLayout llDeliveryContainer;

  @NonNull
  public final LinearLayout llDeliveryDetailContainer;

  @NonNull
  public final LinearLayout llInnerContainer;

  @NonNull
  public final LinearLayout llPaymentSelect;

  @NonNull
  public final LinearLayout llPharmacyOrderAddressContainer;

  @NonNull
  public final LinearLayout llSelectAddressError;

  @NonNull
  public final LinearLayout llSelectDateAddressDeliverySum;

  /**
   * Both notSelectedPharmacy and selectedPharmacy are required lookups, so the layout must contain
   * both at once; this class does not decide which one is visible.
   */
  @NonNull
  public final ConstraintLayout notSelectedPharmacy;

  @NonNull
  public final NestedScrollView nsvSelectDateAddress;

  /**
   * The four radio buttons and the two radio groups are separate fields, and nothing here links a
   * button to a group or sets a checked state, so that comes from the layout or the calling code.
   */
  @NonNull
  public final RadioButton rbDeliverySelectDate;

  @NonNull
  public final RadioButton rbDeliveryUrgent;

  @NonNull
  public final RadioButton rbPaymentOnline;

  @NonNull
  public final RadioButton rbPaymentSelf;

  @NonNull
  public final RadioGroup rgDeliveryDate;

  @NonNull
  public final RadioGroup rgPayment;

  /**
   * Its id, R.id.roundedFrameLayout, is in camel case like the field, unlike the snake-case ids of
   * most lookups; textView3 is the same.
   */
  @NonNull
  public final RoundedFrameLayout roundedFrameLayout;

  /**
   * Both RecyclerViews are handed out as found, with no adapter or layout manager set here, so the
   * caller must attach those before any items appear.
   */
  @NonNull
  public final RecyclerView rvAppointmentDatePickerHour;

  @NonNull
  public final RecyclerView rvDelivery;

  @NonNull
  public final ConstraintLayout selectedPharmacy;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TabLayout tlAppointmentDetail;

  @NonNull
  public final TextView txtAppointmentCreateAdress;

  @NonNull
  public final TextView txtAppointmentCreateName;

  @NonNull
  public final TextView txtAppointmentCreateWork;

  @NonNull
  public final TextView txtAppointmentDatePickerHourTitle;

  @NonNull
  public final TextView txtSelectAddressError;

  @NonNull
  public final LinearLayout vgAdressSearchContainer;

  /**
   * Only bind calls this constructor. Its 43 parameters are matched by position and many share a
   * type, so swapping two same-typed arguments in the call would still compile and bind the wrong
   * views. Keep the parameter order and the argument order in step.
   */
  private ActivitySelectDateAddressBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnAddressSearchClear, @NonNull ImageView btnAddressSearchMap,
      @NonNull LoadingButton btnSelectDateAddressConfirm,
      @NonNull CollapsingAppBarLayout collapsingAppBar, @NonNull EditText etxtAdressSearch,
      @NonNull FrameLayout fmContainer, @NonNull InputLayout ilAddressApartment,
      @NonNull InputLayout ilAddressBuilding, @NonNull InputLayout ilAddressComment,
      @NonNull InputLayout ilAddressFloor, @NonNull ImageView imgAdressSearch,
      @NonNull ImageView imgItemDeliveryIcon, @NonNull LinearGradientView lgv,
      @NonNull LinearGradientView lgvAdressSearch, @NonNull LinearLayout llDatePickerHour,
      @NonNull LinearLayout llDeliveryContainer, @NonNull LinearLayout llDeliveryDetailContainer,
      @NonNull LinearLayout llInnerContainer, @NonNull LinearLayout llPaymentSelect,
      @NonNull LinearLayout llPharmacyOrderAddressContainer,
      @NonNull LinearLayout llSelectAddressError,
      @NonNull LinearLayout llSelectDateAddressDeliverySum,
      @NonNull ConstraintLayout notSelectedPharmacy,
      @NonNull NestedScrollView nsvSelectDateAddress,
      @NonNull RadioButton rbDeliverySelectDate, @NonNull RadioButton rbDeliveryUrgent,
      @NonNull RadioButton rbPaymentOnline, @NonNull RadioButton rbPaymentSelf,
      @NonNull RadioGroup rgDeliveryDate, @NonNull RadioGroup rgPayment,
      @NonNull RoundedFrameLayout roundedFrameLayout,
      @NonNull RecyclerView rvAppointmentDatePickerHour, @NonNull RecyclerView rvDelivery,
      @NonNull ConstraintLayout selectedPharmacy, @NonNull TextView textView3,
      @NonNull TabLayout tlAppointmentDetail, @NonNull TextView txtAppointmentCreateAdress,
      @NonNull TextView txtAppointmentCreateName, @NonNull TextView txtAppointmentCreateWork,
      @NonNull TextView txtAppointmentDatePickerHourTitle, @NonNull TextView txtSelectAddressError,
      @NonNull LinearLayout vgAdressSearchContainer) {
    // These are plain stores with no null checks, so the non-null guarantee rests entirely on bind
    // having checked every lookup before calling.
    this.rootView = rootView;
    this.btnAddressSearchClear = btnAddressSearchClear;
    this.btnAddressSearchMap = btnAddressSearchMap;
    this.btnSelectDateAddressConfirm = btnSelectDateAddressConfirm;
    this.collapsingAppBar = collapsingAppBar;
    this.etxtAdressSearch = etxtAdressSearch;
    this.fmContainer = fmContainer;
    this.ilAddressApartment = ilAddressApartment;
    this.ilAddressBuilding = ilAddressBuilding;
    this.ilAddressComment = ilAddressComment;
    this.ilAddressFloor = ilAddressFloor;
    this.imgAdressSearch = imgAdressSearch;
    this.imgItemDeliveryIcon = imgItemDeliveryIcon;
    this.lgv = lgv;
    this.lgvAdressSearch = lgvAdressSearch;
    this.llDatePickerHour = llDatePickerHour;
    this.llDeliveryContainer = llDeliveryContainer;
    this.llDeliveryDetailContainer = llDeliveryDetailContainer;
    this.llInnerContainer = llInnerContainer;
    this.llPaymentSelect = llPaymentSelect;
    this.llPharmacyOrderAddressContainer = llPharmacyOrderAddressContainer;
    this.llSelectAddressError = llSelectAddressError;
    this.llSelectDateAddressDeliverySum = llSelectDateAddressDeliverySum;
    this.notSelectedPharmacy = notSelectedPharmacy;
    this.nsvSelectDateAddress = nsvSelectDateAddress;
    this.rbDeliverySelectDate = rbDeliverySelectDate;
    this.rbDeliveryUrgent = rbDeliveryUrgent;
    this.rbPaymentOnline = rbPaymentOnline;
    this.rbPaymentSelf = rbPaymentSelf;
    this.rgDeliveryDate = rgDeliveryDate;
    this.rgPayment = rgPayment;
    this.roundedFrameLayout = roundedFrameLayout;
    this.rvAppointmentDatePickerHour = rvAppointmentDatePickerHour;
    this.rvDelivery = rvDelivery;
    this.selectedPharmacy = selectedPharmacy;
    this.textView3 = textView3;
    this.tlAppointmentDetail = tlAppointmentDetail;
    this.txtAppointmentCreateAdress = txtAppointmentCreateAdress;
    this.txtAppointmentCreateName = txtAppointmentCreateName;
    this.txtAppointmentCreateWork = txtAppointmentCreateWork;
    this.txtAppointmentDatePickerHourTitle = txtAppointmentDatePickerHourTitle;
    this.txtSelectAddressError = txtSelectAddressError;
    this.vgAdressSearchContainer = vgAdressSearchContainer;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the root as its layout
   * type with no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes get no
   * LayoutParams from a parent. The caller decides where the returned root goes.
   */
  @NonNull
  public static ActivitySelectDateAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static ActivitySelectDateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams from parent
    // without adding the view. The add is done separately, so bind always gets the layout root
    // itself and not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_select_date_address, parent, false);
    if (attachToParent) {
      // The root is appended as the parent's last child, already carrying the LayoutParams the
      // inflater derived from that parent.
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  /**
   * rootView must be the layout's FrameLayout root, because the lookups search beneath it and the
   * final cast throws ClassCastException for any other type. That cast is reached only after all
   * 42 lookups succeed, so a missing view is reported first.
   */
  @NonNull
  public static ActivitySelectDateAddressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // The labeled block is the only route to the constructor. Every failed lookup leaves it by
    // break and falls through to the throw below, so the method either returns a full binding or
    // throws.
    missingId: {
      // id is assigned before each lookup so that, on break, it still holds the id that failed.
      // For example, if only il_address_floor is missing, the nine lookups before it succeed, id
      // is R.id.il_address_floor at the break, and the message names that id.
      id = R.id.btn_address_search_clear;
      ImageView btnAddressSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnAddressSearchClear == null) {
        break missingId;
      }

      id = R.id.btn_address_search_map;
      ImageView btnAddressSearchMap = ViewBindings.findChildViewById(rootView, id);
      if (btnAddressSearchMap == null) {
        break missingId;
      }

      id = R.id.btn_select_date_address_confirm;
      LoadingButton btnSelectDateAddressConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDateAddressConfirm == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.etxt_adress_search;
      EditText etxtAdressSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtAdressSearch == null) {
        break missingId;
      }

      id = R.id.fm_container;
      FrameLayout fmContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmContainer == null) {
        break missingId;
      }

      id = R.id.il_address_apartment;
      InputLayout ilAddressApartment = ViewBindings.findChildViewById(rootView, id);
      if (ilAddressApartment == null) {
        break missingId;
      }

      id = R.id.il_address_building;
      InputLayout ilAddressBuilding = ViewBindings.findChildViewById(rootView, id);
      if (ilAddressBuilding == null) {
        break missingId;
      }

      id = R.id.il_address_comment;
      InputLayout ilAddressComment = ViewBindings.findChildViewById(rootView, id);
      if (ilAddressComment == null) {
        break missingId;
      }

      id = R.id.il_address_floor;
      InputLayout ilAddressFloor = ViewBindings.findChildViewById(rootView, id);
      if (ilAddressFloor == null) {
        break missingId;
      }

      id = R.id.img_adress_search;
      ImageView imgAdressSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgAdressSearch == null) {
        break missingId;
      }

      id = R.id.img_item_delivery_icon;
      ImageView imgItemDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgItemDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.lgv_adress_search;
      LinearGradientView lgvAdressSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvAdressSearch == null) {
        break missingId;
      }

      id = R.id.ll_date_picker_hour;
      LinearLayout llDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (llDatePickerHour == null) {
        break missingId;
      }

      id = R.id.ll_delivery_container;
      LinearLayout llDeliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.ll_delivery_detail_container;
      LinearLayout llDeliveryDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryDetailContainer == null) {
        break missingId;
      }

      id = R.id.ll_inner_container;
      LinearLayout llInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInnerContainer == null) {
        break missingId;
      }

      id = R.id.ll_payment_select;
      LinearLayout llPaymentSelect = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentSelect == null) {
        break missingId;
      }

      id = R.id.ll_pharmacy_order_address_container;
      LinearLayout llPharmacyOrderAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPharmacyOrderAddressContainer == null) {
        break missingId;
      }

      id = R.id.ll_select_address_error;
      LinearLayout llSelectAddressError = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAddressError == null) {
        break missingId;
      }

      id = R.id.ll_select_date_address_delivery_sum;
      LinearLayout llSelectDateAddressDeliverySum = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDateAddressDeliverySum == null) {
        break missingId;
      }

      id = R.id.not_selected_pharmacy;
      ConstraintLayout notSelectedPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (notSelectedPharmacy == null) {
        break missingId;
      }

      id = R.id.nsv_select_date_address;
      NestedScrollView nsvSelectDateAddress = ViewBindings.findChildViewById(rootView, id);
      if (nsvSelectDateAddress == null) {
        break missingId;
      }

      id = R.id.rb_delivery_select_date;
      RadioButton rbDeliverySelectDate = ViewBindings.findChildViewById(rootView, id);
      if (rbDeliverySelectDate == null) {
        break missingId;
      }

      id = R.id.rb_delivery_urgent;
      RadioButton rbDeliveryUrgent = ViewBindings.findChildViewById(rootView, id);
      if (rbDeliveryUrgent == null) {
        break missingId;
      }

      id = R.id.rb_payment_online;
      RadioButton rbPaymentOnline = ViewBindings.findChildViewById(rootView, id);
      if (rbPaymentOnline == null) {
        break missingId;
      }

      id = R.id.rb_payment_self;
      RadioButton rbPaymentSelf = ViewBindings.findChildViewById(rootView, id);
      if (rbPaymentSelf == null) {
        break missingId;
      }

      id = R.id.rg_delivery_date;
      RadioGroup rgDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (rgDeliveryDate == null) {
        break missingId;
      }

      id = R.id.rg_payment;
      RadioGroup rgPayment = ViewBindings.findChildViewById(rootView, id);
      if (rgPayment == null) {
        break missingId;
      }

      id = R.id.roundedFrameLayout;
      RoundedFrameLayout roundedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundedFrameLayout == null) {
        break missingId;
      }

      id = R.id.rv_appointment_date_picker_hour;
      RecyclerView rvAppointmentDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentDatePickerHour == null) {
        break missingId;
      }

      id = R.id.rv_delivery;
      RecyclerView rvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (rvDelivery == null) {
        break missingId;
      }

      id = R.id.selected_pharmacy;
      ConstraintLayout selectedPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (selectedPharmacy == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tl_appointment_detail;
      TabLayout tlAppointmentDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlAppointmentDetail == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_adress;
      TextView txtAppointmentCreateAdress = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateAdress == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_name;
      TextView txtAppointmentCreateName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateName == null) {
        break missingId;
      }

      id = R.id.txt_appointment_create_work;
      TextView txtAppointmentCreateWork = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentCreateWork == null) {
        break missingId;
      }

      id = R.id.txt_appointment_date_picker_hour_title;
      TextView txtAppointmentDatePickerHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDatePickerHourTitle == null) {
        break missingId;
      }

      id = R.id.txt_select_address_error;
      TextView txtSelectAddressError = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectAddressError == null) {
        break missingId;
      }

      // This is the last required lookup, so reaching the return below means all 42 views were
      // found.
      id = R.id.vg_adress_search_container;
      LinearLayout vgAdressSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgAdressSearchContainer == null) {
        break missingId;
      }

      // Adding a view means adding a field, a constructor parameter, a lookup block and an
      // argument here, kept in the same position in all four.
      return new ActivitySelectDateAddressBinding((FrameLayout) rootView, btnAddressSearchClear,
          btnAddressSearchMap, btnSelectDateAddressConfirm, collapsingAppBar, etxtAdressSearch,
          fmContainer, ilAddressApartment, ilAddressBuilding, ilAddressComment, ilAddressFloor,
          imgAdressSearch, imgItemDeliveryIcon, lgv, lgvAdressSearch, llDatePickerHour,
          llDeliveryContainer, llDeliveryDetailContainer, llInnerContainer, llPaymentSelect,
          llPharmacyOrderAddressContainer, llSelectAddressError, llSelectDateAddressDeliverySum,
          notSelectedPharmacy, nsvSelectDateAddress, rbDeliverySelectDate, rbDeliveryUrgent,
          rbPaymentOnline, rbPaymentSelf, rgDeliveryDate, rgPayment, roundedFrameLayout,
          rvAppointmentDatePickerHour, rvDelivery, selectedPharmacy, textView3, tlAppointmentDetail,
          txtAppointmentCreateAdress, txtAppointmentCreateName, txtAppointmentCreateWork,
          txtAppointmentDatePickerHourTitle, txtSelectAddressError, vgAdressSearchContainer);
    }
    // getResourceName turns the failing integer id into its package:type/entry name, such as one
    // ending in id/il_address_floor, which is readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare nothing and callers are not
    // forced to handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
