/*
 * Holds the two required buttons of R.layout.fragment_main_tab_appointment under a LinearLayout
 * root. inflate creates the layout, and bind resolves both ids, throwing a NullPointerException
 * that names the first one not found.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import io.devlight.core.platform.widget.custom.MainSectionButton;
import io.devlight.maintab.R;

public final class FragmentMainTabAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainSectionButton btnMainAppointmentClinic;

  @NonNull
  public final MainSectionButton btnMainAppointmentDoctorHomeCall;

  private FragmentMainTabAppointmentBinding(@NonNull LinearLayout rootView, @NonNull MainSectionButton btnMainAppointmentClinic, @NonNull MainSectionButton btnMainAppointmentDoctorHomeCall) {
    this.rootView = rootView;
    this.btnMainAppointmentClinic = btnMainAppointmentClinic;
    this.btnMainAppointmentDoctorHomeCall = btnMainAppointmentDoctorHomeCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTabAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens below rather than in the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_tab_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTabAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // The clinic button is checked first, so if both buttons are absent the error names
    // btn_main_appointment_clinic.
    missingId: {
      id = R.id.btn_main_appointment_clinic;
      MainSectionButton btnMainAppointmentClinic = ViewBindings.findChildViewById(rootView, id);
      if (btnMainAppointmentClinic == null) {
        break missingId;
      }

      id = R.id.btn_main_appointment_doctor_home_call;
      MainSectionButton btnMainAppointmentDoctorHomeCall = ViewBindings.findChildViewById(rootView, id);
      if (btnMainAppointmentDoctorHomeCall == null) {
        break missingId;
      }

      // Only reached with both buttons found; a root that is not a LinearLayout makes the cast
      // throw.
      return new FragmentMainTabAppointmentBinding((LinearLayout) rootView, btnMainAppointmentClinic, btnMainAppointmentDoctorHomeCall);
    }
    // id still holds the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
