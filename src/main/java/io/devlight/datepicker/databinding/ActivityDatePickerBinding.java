/*
 * Holds typed references to the views of the date picker activity layout: a FrameLayout root with
 * a loading button, a collapsing app bar, a day list and an hour list, a SmartRefreshLayout around
 * the hours, two text views and two LinearLayouts. A caller either goes through inflate, which
 * builds the layout and hands its root to bind, or passes an already inflated root straight to
 * bind. bind looks up nine required children by ID in a fixed order and stops at the first one it
 * cannot find. A binding is therefore only ever built with every reference non-null, and getRoot
 * gives back the root view.
 */
package io.devlight.datepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.datepicker.R;

/** @noinspection ALL */
public final class ActivityDatePickerBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to FrameLayout; if the layout's root is any other type,
   * bind fails with a ClassCastException after all lookups succeed.
   */
  private final FrameLayout rootView;

  public final LoadingButton btnAppointmentDatePicker;

  public final CollapsingAppBarLayout collapsingAppBar;

  public final LinearLayout llDatePickerHour;

  public final RecyclerView rvAppointmentDatePickerDay;

  public final RecyclerView rvAppointmentDatePickerHour;

  public final SmartRefreshLayout srlAppointmentDatePickerHour;

  public final TextView txtAppointmentDatePickerDayDate;

  public final TextView txtAppointmentDatePickerHourTitle;

  public final LinearLayout vgAppointmentDatePickerDay;

  /**
   * Private so that every instance comes from bind, which has already checked each of the nine
   * children for null.
   */
  private ActivityDatePickerBinding(FrameLayout rootView, LoadingButton btnAppointmentDatePicker,
      CollapsingAppBarLayout collapsingAppBar, LinearLayout llDatePickerHour,
      RecyclerView rvAppointmentDatePickerDay, RecyclerView rvAppointmentDatePickerHour,
      SmartRefreshLayout srlAppointmentDatePickerHour, TextView txtAppointmentDatePickerDayDate,
      TextView txtAppointmentDatePickerHourTitle, LinearLayout vgAppointmentDatePickerDay) {
    this.rootView = rootView;
    this.btnAppointmentDatePicker = btnAppointmentDatePicker;
    this.collapsingAppBar = collapsingAppBar;
    this.llDatePickerHour = llDatePickerHour;
    this.rvAppointmentDatePickerDay = rvAppointmentDatePickerDay;
    this.rvAppointmentDatePickerHour = rvAppointmentDatePickerHour;
    this.srlAppointmentDatePickerHour = srlAppointmentDatePickerHour;
    this.txtAppointmentDatePickerDayDate = txtAppointmentDatePickerDayDate;
    this.txtAppointmentDatePickerHourTitle = txtAppointmentDatePickerHourTitle;
    this.vgAppointmentDatePickerDay = vgAppointmentDatePickerDay;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout_ attributes get no parent to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so inflate returns the new root and not
    // the parent. A parent is still passed so it can supply layout params. If attachToParent is
    // true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each lookup stores its ID in id before searching, so a break leaves id naming
    // the view that was missing. For example, if the button is found but collapsing_app_bar is
    // not, id holds R.id.collapsing_app_bar and the message ends with that resource's name.
    missingId: {
      id = R.id.btn_appointment_date_picker;
      // Searches below rootView for the ID and returns null when no descendant has it, which
      // triggers the break.
      LoadingButton btnAppointmentDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentDatePicker == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.ll_date_picker_hour;
      LinearLayout llDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (llDatePickerHour == null) {
        break missingId;
      }

      id = R.id.rv_appointment_date_picker_day;
      RecyclerView rvAppointmentDatePickerDay = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentDatePickerDay == null) {
        break missingId;
      }

      id = R.id.rv_appointment_date_picker_hour;
      RecyclerView rvAppointmentDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentDatePickerHour == null) {
        break missingId;
      }

      id = R.id.srl_appointment_date_picker_hour;
      SmartRefreshLayout srlAppointmentDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (srlAppointmentDatePickerHour == null) {
        break missingId;
      }

      id = R.id.txt_appointment_date_picker_day_date;
      TextView txtAppointmentDatePickerDayDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDatePickerDayDate == null) {
        break missingId;
      }

      id = R.id.txt_appointment_date_picker_hour_title;
      TextView txtAppointmentDatePickerHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAppointmentDatePickerHourTitle == null) {
        break missingId;
      }

      id = R.id.vg_appointment_date_picker_day;
      LinearLayout vgAppointmentDatePickerDay = ViewBindings.findChildViewById(rootView, id);
      if (vgAppointmentDatePickerDay == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new ActivityDatePickerBinding((FrameLayout) rootView, btnAppointmentDatePicker,
          collapsingAppBar, llDatePickerHour, rvAppointmentDatePickerDay, rvAppointmentDatePickerHour,
          srlAppointmentDatePickerHour, txtAppointmentDatePickerDayDate, txtAppointmentDatePickerHourTitle,
          vgAppointmentDatePickerDay);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry name for
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never gets a binding with some fields
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
