/*
 * Binds the feedback body layout, which is inflated directly into a caller-supplied parent rather
 * than as a detached root. inflate attaches the layout's views to parent and then calls bind on
 * parent, so the binding's root is that parent and every lookup searches it. bind resolves six
 * required children in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;

public final class LayoutFeedbackBodyComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerLayoutFeedback;

  @NonNull
  public final TextView txtLayoutFeedbackMessage;

  @NonNull
  public final TextView txtLayoutFeedbackResponseDate;

  @NonNull
  public final TextView txtLayoutFeedbackResponseMessage;

  @NonNull
  public final TextView txtLayoutFeedbackResponseName;

  @NonNull
  public final LinearLayout vgLayoutFeedbackResponse;

  private LayoutFeedbackBodyComponentBinding(@NonNull View rootView,
      @NonNull View dividerLayoutFeedback, @NonNull TextView txtLayoutFeedbackMessage,
      @NonNull TextView txtLayoutFeedbackResponseDate,
      @NonNull TextView txtLayoutFeedbackResponseMessage,
      @NonNull TextView txtLayoutFeedbackResponseName,
      @NonNull LinearLayout vgLayoutFeedbackResponse) {
    this.rootView = rootView;
    this.dividerLayoutFeedback = dividerLayoutFeedback;
    this.txtLayoutFeedbackMessage = txtLayoutFeedbackMessage;
    this.txtLayoutFeedbackResponseDate = txtLayoutFeedbackResponseDate;
    this.txtLayoutFeedbackResponseMessage = txtLayoutFeedbackResponseMessage;
    this.txtLayoutFeedbackResponseName = txtLayoutFeedbackResponseName;
    this.vgLayoutFeedbackResponse = vgLayoutFeedbackResponse;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackBodyComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the layout is inflated into parent; without one there is nothing to attach
    // to or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed and bind receives parent directly.
    inflater.inflate(R.layout.layout_feedback_body_component, parent);
    // Binding the parent means getRoot() returns the caller's container, not a view created from
    // this layout.
    return bind(parent);
  }

  @NonNull
  public static LayoutFeedbackBodyComponentBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing lookup's id survives the break and feeds the
    // error message.
    int id;
    missingId: {
      id = R.id.divider_layout_feedback;
      // Looked up as a plain View, so any view type with this id is accepted; the TextView and
      // LinearLayout lookups below throw ClassCastException on a mismatched type.
      View dividerLayoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (dividerLayoutFeedback == null) {
        break missingId;
      }

      id = R.id.txt_layout_feedback_message;
      TextView txtLayoutFeedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.txt_layout_feedback_response_date;
      TextView txtLayoutFeedbackResponseDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackResponseDate == null) {
        break missingId;
      }

      id = R.id.txt_layout_feedback_response_message;
      TextView txtLayoutFeedbackResponseMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackResponseMessage == null) {
        break missingId;
      }

      id = R.id.txt_layout_feedback_response_name;
      TextView txtLayoutFeedbackResponseName = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutFeedbackResponseName == null) {
        break missingId;
      }

      id = R.id.vg_layout_feedback_response;
      LinearLayout vgLayoutFeedbackResponse = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutFeedbackResponse == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; rootView is stored uncast because the root may
      // be any View.
      return new LayoutFeedbackBodyComponentBinding(rootView, dividerLayoutFeedback, txtLayoutFeedbackMessage, txtLayoutFeedbackResponseDate, txtLayoutFeedbackResponseMessage, txtLayoutFeedbackResponseName, vgLayoutFeedbackResponse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
