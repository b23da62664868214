/*
 * Binds the laboratory filter screen layout to typed fields: two loading buttons, a RecyclerView
 * and a setting button under a FrameLayout root. inflate builds the tree and defers to bind. bind
 * checks the four children in field order and constructs the binding only when all of them are
 * present. A failed lookup ends bind with a NullPointerException that names the missing id, so a
 * partly filled binding is never returned.
 */
package io.devlight.laboratory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.SettingButton;
import io.devlight.laboratory.R;

public final class FragmentLaboratoryFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null is guaranteed by bind, which refuses to build the binding if this or any other child
   * is absent.
   */
  @NonNull
  public final LoadingButton lbLaboratoryFilterReset;

  @NonNull
  public final LoadingButton lbLaboratoryFilterResult;

  @NonNull
  public final RecyclerView rvLaboratoryFilter;

  @NonNull
  public final SettingButton sbLaboratoryFilterCity;

  private FragmentLaboratoryFilterBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton lbLaboratoryFilterReset,
      @NonNull LoadingButton lbLaboratoryFilterResult, @NonNull RecyclerView rvLaboratoryFilter,
      @NonNull SettingButton sbLaboratoryFilterCity) {
    this.rootView = rootView;
    this.lbLaboratoryFilterReset = lbLaboratoryFilterReset;
    this.lbLaboratoryFilterResult = lbLaboratoryFilterResult;
    this.rvLaboratoryFilter = rvLaboratoryFilter;
    this.sbLaboratoryFilterCity = sbLaboratoryFilterCity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root parent-aware layout params, while the
    // flag below decides whether the view is attached.
    View root = inflater.inflate(R.layout.fragment_laboratory_filter, parent, false);
    // Attaching by hand lets the method still return the new root; with attachToParent true a
    // parent must be supplied, which is why the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and the first one missing decides which id the error names,
      // for example the reset button when both buttons are absent.
      id = R.id.lb_laboratory_filter_reset;
      LoadingButton lbLaboratoryFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (lbLaboratoryFilterReset == null) {
        break missingId;
      }

      id = R.id.lb_laboratory_filter_result;
      LoadingButton lbLaboratoryFilterResult = ViewBindings.findChildViewById(rootView, id);
      if (lbLaboratoryFilterResult == null) {
        break missingId;
      }

      id = R.id.rv_laboratory_filter;
      RecyclerView rvLaboratoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryFilter == null) {
        break missingId;
      }

      id = R.id.sb_laboratory_filter_city;
      SettingButton sbLaboratoryFilterCity = ViewBindings.findChildViewById(rootView, id);
      if (sbLaboratoryFilterCity == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup passes, so a root of another type
      // fails here rather than earlier.
      return new FragmentLaboratoryFilterBinding((FrameLayout) rootView, lbLaboratoryFilterReset,
          lbLaboratoryFilterResult, rvLaboratoryFilter, sbLaboratoryFilterCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
