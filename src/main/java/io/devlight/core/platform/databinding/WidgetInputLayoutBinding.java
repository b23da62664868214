/*
 * Binds the widget_input_layout views: an input container, left, right and clear image views, the
 * project's EditText, a plain divider View, and an error container with its error text. inflate
 * adds the layout to the parent and binds the parent. bind checks eight IDs in declaration order
 * and either returns a binding holding all of them or throws a NullPointerException naming the
 * first missing ID.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.input.EditText;

import java.util.Objects;

public final class WidgetInputLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as AppCompatImageView, unlike the other two image fields typed as ImageView, so callers
   * get the AppCompat API for this one without a cast.
   */
  @NonNull
  public final AppCompatImageView btnIlClear;

  @NonNull
  public final ImageView btnIlLeft;

  @NonNull
  public final ImageView btnIlRight;

  /**
   * The project's input EditText from widget.custom.input, not android.widget.EditText.
   */
  @NonNull
  public final EditText etxtIl;

  @NonNull
  public final TextView txtIlError;

  /**
   * Bound as a bare View, so only base View operations are available without a cast.
   */
  @NonNull
  public final View vIlDivider;

  @NonNull
  public final FrameLayout vgIlError;

  @NonNull
  public final LinearLayout vgIlInput;

  private WidgetInputLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView btnIlClear,
      @NonNull ImageView btnIlLeft, @NonNull ImageView btnIlRight, @NonNull EditText etxtIl,
      @NonNull TextView txtIlError, @NonNull View vIlDivider, @NonNull FrameLayout vgIlError,
      @NonNull LinearLayout vgIlInput) {
    this.rootView = rootView;
    this.btnIlClear = btnIlClear;
    this.btnIlLeft = btnIlLeft;
    this.btnIlRight = btnIlRight;
    this.etxtIl = etxtIl;
    this.txtIlError = txtIlError;
    this.vIlDivider = vIlDivider;
    this.vgIlError = vgIlError;
    this.vgIlInput = vgIlInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Calls bind on parent, so the binding's root and the parent are the same object.
   */
  @NonNull
  public static WidgetInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_input_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetInputLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      id = R.id.btn_il_clear;
      AppCompatImageView btnIlClear = ViewBindings.findChildViewById(rootView, id);
      if (btnIlClear == null) {
        break missingId;
      }

      id = R.id.btn_il_left;
      ImageView btnIlLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnIlLeft == null) {
        break missingId;
      }

      id = R.id.btn_il_right;
      ImageView btnIlRight = ViewBindings.findChildViewById(rootView, id);
      if (btnIlRight == null) {
        break missingId;
      }

      id = R.id.etxt_il;
      // If the view under etxt_il is of a class other than this EditText, the assignment's cast
      // throws ClassCastException before the null check.
      EditText etxtIl = ViewBindings.findChildViewById(rootView, id);
      if (etxtIl == null) {
        break missingId;
      }

      id = R.id.txt_il_error;
      TextView txtIlError = ViewBindings.findChildViewById(rootView, id);
      if (txtIlError == null) {
        break missingId;
      }

      id = R.id.v_il_divider;
      View vIlDivider = ViewBindings.findChildViewById(rootView, id);
      if (vIlDivider == null) {
        break missingId;
      }

      id = R.id.vg_il_error;
      FrameLayout vgIlError = ViewBindings.findChildViewById(rootView, id);
      if (vgIlError == null) {
        break missingId;
      }

      id = R.id.vg_il_input;
      LinearLayout vgIlInput = ViewBindings.findChildViewById(rootView, id);
      if (vgIlInput == null) {
        break missingId;
      }

      return new WidgetInputLayoutBinding(rootView, btnIlClear, btnIlLeft, btnIlRight, etxtIl,
          txtIlError, vIlDivider, vgIlError, vgIlInput);
    }
    // The resource name is looked up only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
