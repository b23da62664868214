/*
 * Binds the widget_srl_header layout by inflating it into a required parent and binding that
 * parent as root. Its only required child is a ProgressWheel. If that child is absent, bind throws
 * NullPointerException naming its id.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.ProgressWheel;

public final class WidgetSrlHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressWheel pwRhlSpinner;

  private WidgetSrlHeaderBinding(@NonNull View rootView, @NonNull ProgressWheel pwRhlSpinner) {
    this.rootView = rootView;
    this.pwRhlSpinner = pwRhlSpinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSrlHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard, since @NonNull alone does not reject null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches directly to parent; bind then looks inside parent's subtree for the spinner.
    inflater.inflate(R.layout.widget_srl_header, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetSrlHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pw_rhl_spinner;
      // The generic lookup casts on assignment, so a non-ProgressWheel view with this id throws
      // ClassCastException.
      ProgressWheel pwRhlSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwRhlSpinner == null) {
        break missingId;
      }

      // No cast on rootView, so any View can serve as root.
      return new WidgetSrlHeaderBinding(rootView, pwRhlSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
