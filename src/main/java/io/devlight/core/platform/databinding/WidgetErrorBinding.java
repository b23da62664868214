/*
 * Binds the widget_error layout: a title text, a LoadingButton, idle and loading containers, an
 * idle text and a ProgressWheel spinner. inflate attaches the layout to the parent and binds it.
 * bind looks up six IDs in order and throws a NullPointerException naming the first one missing,
 * so a returned binding always holds all six views.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.ProgressWheel;

import java.util.Objects;

/**
 * Offers field access only; this class does no switching between the idle and loading views
 * itself.
 */
public final class WidgetErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingButton btnError;

  @NonNull
  public final LinearLayout btnErrorIdle;

  @NonNull
  public final FrameLayout btnErrorLoading;

  @NonNull
  public final ProgressWheel pwErrorSpinner;

  @NonNull
  public final TextView txtErrorIdle;

  @NonNull
  public final TextView txtErrorTitle;

  /**
   * Private; the only caller is bind, after each argument has passed its null check.
   */
  private WidgetErrorBinding(@NonNull View rootView, @NonNull LoadingButton btnError,
      @NonNull LinearLayout btnErrorIdle, @NonNull FrameLayout btnErrorLoading,
      @NonNull ProgressWheel pwErrorSpinner, @NonNull TextView txtErrorIdle,
      @NonNull TextView txtErrorTitle) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.btnErrorIdle = btnErrorIdle;
    this.btnErrorLoading = btnErrorLoading;
    this.pwErrorSpinner = pwErrorSpinner;
    this.txtErrorIdle = txtErrorIdle;
    this.txtErrorTitle = txtErrorTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws NullPointerException with the message "parent" before the inflater is touched.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_error, parent);
    return bind(parent);
  }

  /**
   * rootView must be the view that contains the error layout's children, such as the parent passed
   * to inflate.
   */
  @NonNull
  public static WidgetErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      id = R.id.btn_error;
      LoadingButton btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.btn_error_idle;
      LinearLayout btnErrorIdle = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorIdle == null) {
        break missingId;
      }

      id = R.id.btn_error_loading;
      FrameLayout btnErrorLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorLoading == null) {
        break missingId;
      }

      id = R.id.pw_error_spinner;
      ProgressWheel pwErrorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwErrorSpinner == null) {
        break missingId;
      }

      id = R.id.txt_error_idle;
      TextView txtErrorIdle = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorIdle == null) {
        break missingId;
      }

      id = R.id.txt_error_title;
      TextView txtErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorTitle == null) {
        break missingId;
      }

      // Built only when all six finds returned non-null.
      return new WidgetErrorBinding(rootView, btnError, btnErrorIdle, btnErrorLoading,
          pwErrorSpinner, txtErrorIdle, txtErrorTitle);
    }
    // id is the last value assigned before the break. For example, it is R.id.pw_error_spinner if
    // the first three lookups succeed and the fourth fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
