/*
 * Wraps the item_appointment_consultation layout, whose root is a RoundedFrameLayout and which
 * declares no child views to bind. inflate builds the tree and passes its root to bind, which only
 * checks it for null and casts it.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.maintab.R;

import java.util.Objects;

public final class ItemAppointmentConsultationBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  private ItemAppointmentConsultationBinding(@NonNull RoundedFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_appointment_consultation, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentConsultationBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is what rejects a null root, throwing
    // NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other type throws ClassCastException.
    return new ItemAppointmentConsultationBinding((RoundedFrameLayout) rootView);
  }
}
