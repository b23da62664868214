/*
 * Wraps the fragment_host_profile layout, whose root is itself the only FragmentContainerView, so
 * no child lookups happen. Both inflate paths end in bind, and the binding's root and
 * fcvHostProfile fields hold the same object.
 */
package io.devlight.main.host.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.devlight.main.host.shop.R;

public final class FragmentHostProfileBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fcvHostProfile;

  private FragmentHostProfileBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fcvHostProfile) {
    this.rootView = rootView;
    this.fcvHostProfile = fcvHostProfile;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can still supply layout params, then adds the view by
    // hand; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_host_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostProfileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    FragmentContainerView fcvHostProfile = (FragmentContainerView) rootView;

    return new FragmentHostProfileBinding((FragmentContainerView) rootView, fcvHostProfile);
  }
}
