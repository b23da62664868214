/*
 * Holds typed references to the tab screen's views: a search button, a tab strip inside a bar
 * container, and a ViewPager2 for the pages. inflate creates the hierarchy from the layout
 * resource, using the given parent for layout params, optionally adds it to that parent, and
 * passes the root to bind. bind resolves the four children by id in a fixed order and returns the
 * holder only when all are found. Otherwise it throws NullPointerException naming the first
 * missing id.
 */
package io.devlight.appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.devlight.appointment.R;

public final class FragmentTabAppointmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnTabAppointmentSearch;

  @NonNull
  public final TabLayout tlTabAppointment;

  @NonNull
  public final FrameLayout vgTabAppointmentTabBar;

  @NonNull
  public final ViewPager2 vpTabAppointment;

  private FragmentTabAppointmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnTabAppointmentSearch, @NonNull TabLayout tlTabAppointment,
      @NonNull FrameLayout vgTabAppointmentTabBar, @NonNull ViewPager2 vpTabAppointment) {
    this.rootView = rootView;
    this.btnTabAppointmentSearch = btnTabAppointmentSearch;
    this.tlTabAppointment = tlTabAppointment;
    this.vgTabAppointmentTabBar = vgTabAppointmentTabBar;
    this.vpTabAppointment = vpTabAppointment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params of the XML root are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabAppointmentBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id kept for the error message.
    int id;
    // id is reassigned before each lookup, so when the block is left early it still holds the id
    // that failed; for example, a layout lacking only the ViewPager2 reports the
    // vp_tab_appointment entry.
    missingId: {
      id = R.id.btn_tab_appointment_search;
      ImageView btnTabAppointmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnTabAppointmentSearch == null) {
        break missingId;
      }

      id = R.id.tl_tab_appointment;
      TabLayout tlTabAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tlTabAppointment == null) {
        break missingId;
      }

      id = R.id.vg_tab_appointment_tab_bar;
      FrameLayout vgTabAppointmentTabBar = ViewBindings.findChildViewById(rootView, id);
      if (vgTabAppointmentTabBar == null) {
        break missingId;
      }

      id = R.id.vp_tab_appointment;
      ViewPager2 vpTabAppointment = ViewBindings.findChildViewById(rootView, id);
      if (vpTabAppointment == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new FragmentTabAppointmentBinding((FrameLayout) rootView, btnTabAppointmentSearch,
          tlTabAppointment, vgTabAppointmentTabBar, vpTabAppointment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
