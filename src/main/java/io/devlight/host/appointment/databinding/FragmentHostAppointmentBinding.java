/*
 * Gives typed access to R.layout.fragment_host_appointment, whose root is a FragmentContainerView.
 * inflate creates the view and hands it to bind, which checks the root for null and casts it. No
 * child lookup happens, because the one exposed view is the root itself.
 */
package io.devlight.host.appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.devlight.host.appointment.R;

public final class FragmentHostAppointmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as rootView, so this field and getRoot() return one view.
   */
  @NonNull
  public final FragmentContainerView fcvHostAppointment;

  private FragmentHostAppointmentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fcvHostAppointment) {
    this.rootView = rootView;
    this.fcvHostAppointment = fcvHostAppointment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, while parent still
    // supplies its layout params; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_host_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostAppointmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so it is cast directly instead of being searched for by
    // id; a root of another type throws ClassCastException.
    FragmentContainerView fcvHostAppointment = (FragmentContainerView) rootView;

    return new FragmentHostAppointmentBinding((FragmentContainerView) rootView, fcvHostAppointment);
  }
}
