/*
 * Binds a layout consisting only of a RoundedFrameLayout root, with no child views to look up. The
 * inflate overloads build the view, optionally add it to a parent, and pass it to bind, which
 * null-checks and casts it.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

public final class LayoutLabelInDevelopmentComponentBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  private LayoutLabelInDevelopmentComponentBinding(@NonNull RoundedFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelInDevelopmentComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelInDevelopmentComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attachToParent true requires a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_label_in_development_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelInDevelopmentComponentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RoundedFrameLayout fails here with ClassCastException.
    return new LayoutLabelInDevelopmentComponentBinding((RoundedFrameLayout) rootView);
  }
}
