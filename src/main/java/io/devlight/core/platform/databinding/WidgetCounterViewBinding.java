/*
 * Binds the widget_counter_view layout's two image buttons and custom TextSwitcher to fields.
 * inflate attaches the layout to the parent and binds the parent. bind checks btn_cv_down,
 * btn_cv_up and ts_cv_value in that order and throws a NullPointerException naming the first one
 * that is absent.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.TextSwitcher;

import java.util.Objects;

public final class WidgetCounterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnCvDown;

  @NonNull
  public final ImageButton btnCvUp;

  /**
   * The project's own TextSwitcher from widget.custom, not the android.widget class of the same
   * name.
   */
  @NonNull
  public final TextSwitcher tsCvValue;

  private WidgetCounterViewBinding(@NonNull View rootView, @NonNull ImageButton btnCvDown,
      @NonNull ImageButton btnCvUp, @NonNull TextSwitcher tsCvValue) {
    this.rootView = rootView;
    this.btnCvDown = btnCvDown;
    this.btnCvUp = btnCvUp;
    this.tsCvValue = tsCvValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCounterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before any inflation, so a null parent never gets as
    // far as the inflater.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_counter_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCounterViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      id = R.id.btn_cv_down;
      ImageButton btnCvDown = ViewBindings.findChildViewById(rootView, id);
      if (btnCvDown == null) {
        break missingId;
      }

      id = R.id.btn_cv_up;
      ImageButton btnCvUp = ViewBindings.findChildViewById(rootView, id);
      if (btnCvUp == null) {
        break missingId;
      }

      id = R.id.ts_cv_value;
      TextSwitcher tsCvValue = ViewBindings.findChildViewById(rootView, id);
      if (tsCvValue == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new WidgetCounterViewBinding(rootView, btnCvDown, btnCvUp, tsCvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
