/*
 * Binds the fragment_doctor_detail_slot layout to fields for the date and time titles, two lists,
 * a rounded wrapper, a plain view and a content group. The inflate overloads build the root and
 * end in bind. bind resolves each id under that root in order, builds the binding once all seven
 * are present, and otherwise throws with the missing view's resource name.
 */
package io.devlight.maintab.databinding;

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

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.maintab.R;

public final class FragmentDoctorDetailSlotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView choseDateTitle;

  @NonNull
  public final TextView choseTimeTitle;

  @NonNull
  public final RecyclerView rvAppointmentDatePicker;

  @NonNull
  public final RecyclerView rvAppointmentDatePickerHour;

  @NonNull
  public final RoundedFrameLayout slotsWrap;

  /**
   * Uses the same id name as the view in the detail-info layout. Because each bind searches only
   * its own root, the two layouts do not interfere.
   */
  @NonNull
  public final View vDoctorDetailInfoElevationFix;

  @NonNull
  public final LinearLayout vgConsultationSettingsTimeContent;

  private FragmentDoctorDetailSlotBinding(@NonNull FrameLayout rootView,
      @NonNull TextView choseDateTitle, @NonNull TextView choseTimeTitle,
      @NonNull RecyclerView rvAppointmentDatePicker,
      @NonNull RecyclerView rvAppointmentDatePickerHour, @NonNull RoundedFrameLayout slotsWrap,
      @NonNull View vDoctorDetailInfoElevationFix,
      @NonNull LinearLayout vgConsultationSettingsTimeContent) {
    this.rootView = rootView;
    this.choseDateTitle = choseDateTitle;
    this.choseTimeTitle = choseTimeTitle;
    this.rvAppointmentDatePicker = rvAppointmentDatePicker;
    this.rvAppointmentDatePickerHour = rvAppointmentDatePickerHour;
    this.slotsWrap = slotsWrap;
    this.vDoctorDetailInfoElevationFix = vDoctorDetailInfoElevationFix;
    this.vgConsultationSettingsTimeContent = vgConsultationSettingsTimeContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorDetailSlotBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the layout resource are not applied, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorDetailSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, because attaching would make it return the parent and bind
    // would then receive the wrong view. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_doctor_detail_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorDetailSlotBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.chose_date_title;
      // The lookup matches descendants of rootView only. A null result means no such id under the
      // root, and it jumps straight past the remaining lookups.
      TextView choseDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (choseDateTitle == null) {
        break missingId;
      }

      id = R.id.chose_time_title;
      TextView choseTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (choseTimeTitle == null) {
        break missingId;
      }

      id = R.id.rv_appointment_date_picker;
      RecyclerView rvAppointmentDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentDatePicker == null) {
        break missingId;
      }

      id = R.id.rv_appointment_date_picker_hour;
      RecyclerView rvAppointmentDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentDatePickerHour == null) {
        break missingId;
      }

      id = R.id.slots_wrap;
      // A view with this id that is not a RoundedFrameLayout throws ClassCastException at this
      // assignment, rather than reaching the missing-id message.
      RoundedFrameLayout slotsWrap = ViewBindings.findChildViewById(rootView, id);
      if (slotsWrap == null) {
        break missingId;
      }

      id = R.id.v_doctor_detail_info_elevation_fix;
      View vDoctorDetailInfoElevationFix = ViewBindings.findChildViewById(rootView, id);
      if (vDoctorDetailInfoElevationFix == null) {
        break missingId;
      }

      id = R.id.vg_consultation_settings_time_content;
      LinearLayout vgConsultationSettingsTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationSettingsTimeContent == null) {
        break missingId;
      }

      // Only here is rootView cast to FrameLayout, after all lookups have passed. A root of
      // another type throws ClassCastException.
      return new FragmentDoctorDetailSlotBinding((FrameLayout) rootView, choseDateTitle,
          choseTimeTitle, rvAppointmentDatePicker, rvAppointmentDatePickerHour, slotsWrap,
          vDoctorDetailInfoElevationFix, vgConsultationSettingsTimeContent);
    }
    // Reached only through break, with id set to the first lookup that failed. For example, a
    // missing slots_wrap is reported by name even if the later content group is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
