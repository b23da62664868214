/*
 * Binds the activity_self_pickup_delivery layout, a LinearLayout root, to sixteen typed child
 * references. These include an EditText from the platform's custom input package, a
 * FragmentContainerView and a LinearGradientView. Callers get it through inflate, which creates
 * the tree and delegates to bind, or call bind directly on a tree they already have. bind checks
 * all sixteen ids in field order and only then builds the object, so every public field of a
 * returned binding is non-null. The fields are final and the binding keeps no other state, so it
 * mirrors the tree it was built from.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.feature.pharmacy.delivery.selfpickup.R;

public final class ActivitySelfPickupDeliveryBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the passed view to LinearLayout only at the constructor call, so
   * a tree with another root type throws ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddressSearchClear;

  @NonNull
  public final ImageView btnAddressSearchMap;

  /**
   * Typed as the EditText from io.devlight.core.platform.widget.custom.input, which the imports
   * select instead of android.widget.EditText.
   */
  @NonNull
  public final EditText etxtAdressSearch;

  /**
   * The binding only holds this container reference; nothing here adds a fragment to it.
   */
  @NonNull
  public final FragmentContainerView fcvContainer;

  @NonNull
  public final ImageView imgAdressSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearGradientView lgvAdressSearch;

  @NonNull
  public final LinearLayout llMarkOnTheMap;

  @NonNull
  public final FrameLayout searchWrap;

  @NonNull
  public final ImageView selectAddressArrowButton;

  @NonNull
  public final LinearLayout selectAddressWrap;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSelectAddress;

  @NonNull
  public final TextView txtCity;

  @NonNull
  public final TextView txtMarkOnTheMap;

  @NonNull
  public final LinearLayout vgAdressSearchContainer;

  /**
   * Private: every instance is built by bind after all sixteen lookups returned non-null.
   */
  private ActivitySelfPickupDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAddressSearchClear, @NonNull ImageView btnAddressSearchMap,
      @NonNull EditText etxtAdressSearch, @NonNull FragmentContainerView fcvContainer,
      @NonNull ImageView imgAdressSearch, @NonNull ImageView ivBack,
      @NonNull LinearGradientView lgvAdressSearch, @NonNull LinearLayout llMarkOnTheMap,
      @NonNull FrameLayout searchWrap, @NonNull ImageView selectAddressArrowButton,
      @NonNull LinearLayout selectAddressWrap, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleSelectAddress, @NonNull TextView txtCity,
      @NonNull TextView txtMarkOnTheMap, @NonNull LinearLayout vgAdressSearchContainer) {
    this.rootView = rootView;
    this.btnAddressSearchClear = btnAddressSearchClear;
    this.btnAddressSearchMap = btnAddressSearchMap;
    this.etxtAdressSearch = etxtAdressSearch;
    this.fcvContainer = fcvContainer;
    this.imgAdressSearch = imgAdressSearch;
    this.ivBack = ivBack;
    this.lgvAdressSearch = lgvAdressSearch;
    this.llMarkOnTheMap = llMarkOnTheMap;
    this.searchWrap = searchWrap;
    this.selectAddressArrowButton = selectAddressArrowButton;
    this.selectAddressWrap = selectAddressWrap;
    this.tvTitle = tvTitle;
    this.tvTitleSelectAddress = tvTitleSelectAddress;
    this.txtCity = txtCity;
    this.txtMarkOnTheMap = txtMarkOnTheMap;
    this.vgAdressSearchContainer = vgAdressSearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, narrower than the View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ActivitySelfPickupDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so the layout_ attributes on the XML root are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfPickupDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, supplies layout params.
    // Attachment goes through addView, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_self_pickup_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfPickupDeliveryBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // Lookups run in field order, and a break jumps past the constructor with id set to the failed
    // lookup. For example, a missing tv_title stops the search after eleven successes, and the
    // message names tv_title.
    missingId: {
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

      id = R.id.etxt_adress_search;
      EditText etxtAdressSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtAdressSearch == null) {
        break missingId;
      }

      id = R.id.fcv_container;
      FragmentContainerView fcvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvContainer == null) {
        break missingId;
      }

      id = R.id.img_adress_search;
      ImageView imgAdressSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgAdressSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lgv_adress_search;
      LinearGradientView lgvAdressSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvAdressSearch == null) {
        break missingId;
      }

      id = R.id.ll_mark_on_the_map;
      LinearLayout llMarkOnTheMap = ViewBindings.findChildViewById(rootView, id);
      if (llMarkOnTheMap == null) {
        break missingId;
      }

      id = R.id.search_wrap;
      FrameLayout searchWrap = ViewBindings.findChildViewById(rootView, id);
      if (searchWrap == null) {
        break missingId;
      }

      id = R.id.select_address_arrow_button;
      ImageView selectAddressArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAddressArrowButton == null) {
        break missingId;
      }

      id = R.id.select_address_wrap;
      LinearLayout selectAddressWrap = ViewBindings.findChildViewById(rootView, id);
      if (selectAddressWrap == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_select_address;
      TextView tvTitleSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelectAddress == null) {
        break missingId;
      }

      id = R.id.txt_city;
      TextView txtCity = ViewBindings.findChildViewById(rootView, id);
      if (txtCity == null) {
        break missingId;
      }

      id = R.id.txt_mark_on_the_map;
      TextView txtMarkOnTheMap = ViewBindings.findChildViewById(rootView, id);
      if (txtMarkOnTheMap == null) {
        break missingId;
      }

      id = R.id.vg_adress_search_container;
      LinearLayout vgAdressSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgAdressSearchContainer == null) {
        break missingId;
      }

      // Each argument was null-checked above, matching the @NonNull constructor parameters.
      return new ActivitySelfPickupDeliveryBinding((LinearLayout) rootView, btnAddressSearchClear,
          btnAddressSearchMap, etxtAdressSearch, fcvContainer, imgAdressSearch, ivBack,
          lgvAdressSearch, llMarkOnTheMap, searchWrap, selectAddressArrowButton, selectAddressWrap,
          tvTitle, tvTitleSelectAddress, txtCity, txtMarkOnTheMap, vgAdressSearchContainer);
    }
    // Reached only through a break. getResourceName renders the id as package:type/name, which is
    // appended to the fixed message before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
