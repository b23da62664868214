/*
 * Binds the widget_sms_input_layout layout by inflating it into a required parent and binding that
 * parent. It requires an SmsInputEditText, an error TextView and the error FrameLayout. bind
 * checks them in that order and throws NullPointerException naming the first id it cannot find.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.input.sms.SmsInputEditText;

public final class WidgetSmsInputLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SmsInputEditText sietSil;

  @NonNull
  public final TextView txtSilError;

  @NonNull
  public final FrameLayout vgSilError;

  private WidgetSmsInputLayoutBinding(@NonNull View rootView, @NonNull SmsInputEditText sietSil,
      @NonNull TextView txtSilError, @NonNull FrameLayout vgSilError) {
    this.rootView = rootView;
    this.sietSil = sietSil;
    this.txtSilError = txtSilError;
    this.vgSilError = vgSilError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmsInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not prevent null at runtime, so the parent is checked here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, and bind then searches parent's
    // subtree.
    inflater.inflate(R.layout.widget_sms_input_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetSmsInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first. If both the input and the error views are absent, the message names
      // siet_sil.
      id = R.id.siet_sil;
      SmsInputEditText sietSil = ViewBindings.findChildViewById(rootView, id);
      if (sietSil == null) {
        break missingId;
      }

      id = R.id.txt_sil_error;
      TextView txtSilError = ViewBindings.findChildViewById(rootView, id);
      if (txtSilError == null) {
        break missingId;
      }

      id = R.id.vg_sil_error;
      FrameLayout vgSilError = ViewBindings.findChildViewById(rootView, id);
      if (vgSilError == null) {
        break missingId;
      }

      // rootView is kept as the caller's parent with no cast.
      return new WidgetSmsInputLayoutBinding(rootView, sietSil, txtSilError, vgSilError);
    }
    // id holds whichever lookup failed last, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
