/*
 * Binds the widget_state layout, whose root is a ViewFlipper that switches among a content
 * FrameLayout and two included sub-layouts for error and loading. Either inflate overload produces
 * the root and passes it to bind. bind casts the root, checks the content container, then wraps
 * each included view in its own binding class. It throws NullPointerException naming the first id
 * absent at this level.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;

public final class WidgetStateBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the one cast root.
   */
  @NonNull
  public final ViewFlipper vfState;

  @NonNull
  public final FrameLayout vgStateContent;

  @NonNull
  public final WidgetStateErrorBinding vgWidgetStateError;

  @NonNull
  public final WidgetStateLoadingBinding vgWidgetStateLoading;

  private WidgetStateBinding(@NonNull ViewFlipper rootView, @NonNull ViewFlipper vfState,
      @NonNull FrameLayout vgStateContent,
      @NonNull WidgetStateErrorBinding vgWidgetStateError,
      @NonNull WidgetStateLoadingBinding vgWidgetStateLoading) {
    this.rootView = rootView;
    this.vfState = vfState;
    this.vgStateContent = vgStateContent;
    this.vgWidgetStateError = vgWidgetStateError;
    this.vgWidgetStateLoading = vgWidgetStateLoading;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own ViewFlipper root; attaching is done
    // separately.
    View root = inflater.inflate(R.layout.widget_state, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStateBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ViewFlipper fails with
    // ClassCastException before any id is checked.
    ViewFlipper vfState = (ViewFlipper) rootView;

    int id;
    missingId: {
      id = R.id.vg_state_content;
      FrameLayout vgStateContent = ViewBindings.findChildViewById(rootView, id);
      if (vgStateContent == null) {
        break missingId;
      }

      id = R.id.vg_widget_state_error;
      View vgWidgetStateError = ViewBindings.findChildViewById(rootView, id);
      if (vgWidgetStateError == null) {
        break missingId;
      }
      // The included view is handed to WidgetStateErrorBinding.bind. A failure there throws from
      // that method with a child id of the error layout, and the loading lookup is never reached.
      WidgetStateErrorBinding binding_vgWidgetStateError = WidgetStateErrorBinding.bind(vgWidgetStateError);

      id = R.id.vg_widget_state_loading;
      View vgWidgetStateLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgWidgetStateLoading == null) {
        break missingId;
      }
      // Delegates to the loading binding's own bind, which performs any checks of the loading
      // layout's children.
      WidgetStateLoadingBinding binding_vgWidgetStateLoading = WidgetStateLoadingBinding.bind(vgWidgetStateLoading);

      // Casts the same rootView again; vfState and rootView end up as one object.
      return new WidgetStateBinding((ViewFlipper) rootView, vfState, vgStateContent,
          binding_vgWidgetStateError, binding_vgWidgetStateLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
