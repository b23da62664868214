/*
 * Gives typed access to R.layout.layout_feedback_component: a LinearLayout root holding a body
 * component and a header component, each exposed as its own nested binding rather than a bare
 * view. inflate creates the view tree and passes its root to bind. bind looks up the two children
 * by id in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package io.devlight.feedbackadapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.databinding.LayoutFeedbackBodyComponentBinding;
import io.devlight.core.platform.databinding.LayoutFeedbackHeaderComponentBinding;
import io.devlight.feedbackadapter.R;

public final class LayoutFeedbackComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by passing the child with id vg_layout_feedback_body_component to
   * LayoutFeedbackBodyComponentBinding.bind, so that component's own views are reached through
   * this field.
   */
  @NonNull
  public final LayoutFeedbackBodyComponentBinding vgLayoutFeedbackBodyComponent;

  @NonNull
  public final LayoutFeedbackHeaderComponentBinding vgLayoutFeedbackHeaderComponent;

  private LayoutFeedbackComponentBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutFeedbackBodyComponentBinding vgLayoutFeedbackBodyComponent,
      @NonNull LayoutFeedbackHeaderComponentBinding vgLayoutFeedbackHeaderComponent) {
    this.rootView = rootView;
    this.vgLayoutFeedbackBodyComponent = vgLayoutFeedbackBodyComponent;
    this.vgLayoutFeedbackHeaderComponent = vgLayoutFeedbackHeaderComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root instead of parent, which is what bind
    // needs; parent, when given, still shapes the root's layout params, and attaching happens by
    // hand below.
    View root = inflater.inflate(R.layout.layout_feedback_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackComponentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // The body is looked up before the header, so if both are missing the message names
      // vg_layout_feedback_body_component only.
      id = R.id.vg_layout_feedback_body_component;
      View vgLayoutFeedbackBodyComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutFeedbackBodyComponent == null) {
        break missingId;
      }
      // The found child is handed to the nested binding's own bind before the header is even
      // searched for.
      LayoutFeedbackBodyComponentBinding binding_vgLayoutFeedbackBodyComponent = LayoutFeedbackBodyComponentBinding.bind(vgLayoutFeedbackBodyComponent);

      id = R.id.vg_layout_feedback_header_component;
      View vgLayoutFeedbackHeaderComponent = ViewBindings.findChildViewById(rootView, id);
      if (vgLayoutFeedbackHeaderComponent == null) {
        break missingId;
      }
      LayoutFeedbackHeaderComponentBinding binding_vgLayoutFeedbackHeaderComponent = LayoutFeedbackHeaderComponentBinding.bind(vgLayoutFeedbackHeaderComponent);

      // Reached only once both children were found; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new LayoutFeedbackComponentBinding((LinearLayout) rootView,
          binding_vgLayoutFeedbackBodyComponent, binding_vgLayoutFeedbackHeaderComponent);
    }
    // id still holds the id whose lookup broke out, so getResourceName turns it into a readable
    // "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
