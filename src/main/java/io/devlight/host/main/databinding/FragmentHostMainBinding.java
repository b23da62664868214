/*
 * Gives typed access to R.layout.fragment_host_main, a layout that is only a
 * FragmentContainerView. inflate creates it and hands it to bind, which checks the root for null
 * and casts it. No child lookup is needed, because the exposed container is the root itself.
 */
package io.devlight.host.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.devlight.host.main.R;

public final class FragmentHostMainBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as rootView, so this field and getRoot() return one view.
   */
  @NonNull
  public final FragmentContainerView fcvHostMain;

  private FragmentHostMainBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fcvHostMain) {
    this.rootView = rootView;
    this.fcvHostMain = fcvHostMain;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root for bind; parent, if given, still
    // supplies layout params before addView attaches the root on request.
    View root = inflater.inflate(R.layout.fragment_host_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostMainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so it is cast rather than found by id; any other root type
    // throws ClassCastException.
    FragmentContainerView fcvHostMain = (FragmentContainerView) rootView;

    return new FragmentHostMainBinding((FragmentContainerView) rootView, fcvHostMain);
  }
}
