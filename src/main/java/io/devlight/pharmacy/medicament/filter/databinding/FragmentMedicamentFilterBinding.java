/*
 * Wraps an inflated fragment_medicament_filter layout so callers reach its eleven child views
 * through typed final fields instead of repeated findViewById calls. Either inflate overload
 * inflates the layout and hands the root to bind, or callers can call bind directly on a view they
 * inflated themselves. bind resolves every child once and fails before construction if any is
 * absent. The constructor only stores what it receives, so after an instance exists all fields are
 * non-null and never reassigned.
 */
package io.devlight.pharmacy.medicament.filter.databinding;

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

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RangeSeekBar;
import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.pharmacy.medicament.filter.R;

public final class FragmentMedicamentFilterBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the given view to FrameLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckableFrameLayout cflMedicamentFilterIsAvailable;

  @NonNull
  public final ImageView idMedicamentFilterCategoryRemove;

  @NonNull
  public final InputLayout ilMedicamentFilterPriceFrom;

  @NonNull
  public final InputLayout ilMedicamentFilterPriceTo;

  @NonNull
  public final LoadingButton lbMedicamentFilterReset;

  @NonNull
  public final LoadingButton lbMedicamentFilterResult;

  @NonNull
  public final RangeSeekBar rsbMedicamentFilter;

  @NonNull
  public final SettingButton sbMedicamentFilterCategory;

  @NonNull
  public final SettingButton sbMedicamentFilterCity;

  @NonNull
  public final TextView txtMedicamentFilterCategory;

  @NonNull
  public final LinearLayout vgMedicamentFilterCategory;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument it
   * passes in.
   */
  private FragmentMedicamentFilterBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableFrameLayout cflMedicamentFilterIsAvailable,
      @NonNull ImageView idMedicamentFilterCategoryRemove,
      @NonNull InputLayout ilMedicamentFilterPriceFrom,
      @NonNull InputLayout ilMedicamentFilterPriceTo,
      @NonNull LoadingButton lbMedicamentFilterReset,
      @NonNull LoadingButton lbMedicamentFilterResult,
      @NonNull RangeSeekBar rsbMedicamentFilter,
      @NonNull SettingButton sbMedicamentFilterCategory,
      @NonNull SettingButton sbMedicamentFilterCity,
      @NonNull TextView txtMedicamentFilterCategory,
      @NonNull LinearLayout vgMedicamentFilterCategory) {
    this.rootView = rootView;
    this.cflMedicamentFilterIsAvailable = cflMedicamentFilterIsAvailable;
    this.idMedicamentFilterCategoryRemove = idMedicamentFilterCategoryRemove;
    this.ilMedicamentFilterPriceFrom = ilMedicamentFilterPriceFrom;
    this.ilMedicamentFilterPriceTo = ilMedicamentFilterPriceTo;
    this.lbMedicamentFilterReset = lbMedicamentFilterReset;
    this.lbMedicamentFilterResult = lbMedicamentFilterResult;
    this.rsbMedicamentFilter = rsbMedicamentFilter;
    this.sbMedicamentFilterCategory = sbMedicamentFilterCategory;
    this.sbMedicamentFilterCity = sbMedicamentFilterCity;
    this.txtMedicamentFilterCategory = txtMedicamentFilterCategory;
    this.vgMedicamentFilterCategory = vgMedicamentFilterCategory;
  }

  /**
   * Returns the exact FrameLayout given to bind, so generic ViewBinding code can reach the root
   * without knowing this class.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the root's layout_
   * attributes get no parent to build layout params from.
   */
  @NonNull
  public static FragmentMedicamentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedicamentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching so that inflate returns the layout root itself rather than
    // the parent; the parent is used only to build the root's layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_medicament_filter, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicamentFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, with id
    // still holding the identifier that was not found; falling through to the return means all
    // eleven children exist.
    missingId: {
      // Lookups run in alphabetical order of id name and stop at the first miss, so when several
      // views are absent only the first in that order is reported.
      id = R.id.cfl_medicament_filter_is_available;
      CheckableFrameLayout cflMedicamentFilterIsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (cflMedicamentFilterIsAvailable == null) {
        break missingId;
      }

      id = R.id.id_medicament_filter_category_remove;
      ImageView idMedicamentFilterCategoryRemove = ViewBindings.findChildViewById(rootView, id);
      if (idMedicamentFilterCategoryRemove == null) {
        break missingId;
      }

      id = R.id.il_medicament_filter_price_from;
      InputLayout ilMedicamentFilterPriceFrom = ViewBindings.findChildViewById(rootView, id);
      if (ilMedicamentFilterPriceFrom == null) {
        break missingId;
      }

      id = R.id.il_medicament_filter_price_to;
      InputLayout ilMedicamentFilterPriceTo = ViewBindings.findChildViewById(rootView, id);
      if (ilMedicamentFilterPriceTo == null) {
        break missingId;
      }

      id = R.id.lb_medicament_filter_reset;
      LoadingButton lbMedicamentFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (lbMedicamentFilterReset == null) {
        break missingId;
      }

      id = R.id.lb_medicament_filter_result;
      LoadingButton lbMedicamentFilterResult = ViewBindings.findChildViewById(rootView, id);
      if (lbMedicamentFilterResult == null) {
        break missingId;
      }

      id = R.id.rsb_medicament_filter;
      RangeSeekBar rsbMedicamentFilter = ViewBindings.findChildViewById(rootView, id);
      if (rsbMedicamentFilter == null) {
        break missingId;
      }

      id = R.id.sb_medicament_filter_category;
      SettingButton sbMedicamentFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (sbMedicamentFilterCategory == null) {
        break missingId;
      }

      id = R.id.sb_medicament_filter_city;
      SettingButton sbMedicamentFilterCity = ViewBindings.findChildViewById(rootView, id);
      if (sbMedicamentFilterCity == null) {
        break missingId;
      }

      id = R.id.txt_medicament_filter_category;
      TextView txtMedicamentFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentFilterCategory == null) {
        break missingId;
      }

      id = R.id.vg_medicament_filter_category;
      LinearLayout vgMedicamentFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentFilterCategory == null) {
        break missingId;
      }

      // The cast here is the only check on the root's type; the children were already typed by
      // findChildViewById's generic return.
      return new FragmentMedicamentFilterBinding((FrameLayout) rootView,
          cflMedicamentFilterIsAvailable, idMedicamentFilterCategoryRemove,
          ilMedicamentFilterPriceFrom, ilMedicamentFilterPriceTo, lbMedicamentFilterReset,
          lbMedicamentFilterResult, rsbMedicamentFilter, sbMedicamentFilterCategory,
          sbMedicamentFilterCity, txtMedicamentFilterCategory, vgMedicamentFilterCategory);
    }
    // Example: if il_medicament_filter_price_to were absent, the first three lookups pass, id is
    // left at that identifier, and the message ends with its full resource name in package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
