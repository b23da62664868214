/*
 * Gives typed access to the activity_splash layout. inflate creates the layout and optionally adds
 * it to a parent, bind requires the single vg_splash_logo child, and the instance holds that child
 * and the FrameLayout root in final fields.
 */
package io.devlight.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.splash.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vgSplashLogo;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vgSplashLogo) {
    this.rootView = rootView;
    this.vgSplashLogo = vgSplashLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. With attachToParent true, the parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.vg_splash_logo;
      LinearLayout vgSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (vgSplashLogo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though the
      // logo was found.
      return new ActivitySplashBinding((FrameLayout) rootView, vgSplashLogo);
    }
    // For example, without vg_splash_logo in the layout, id still holds R.id.vg_splash_logo, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
