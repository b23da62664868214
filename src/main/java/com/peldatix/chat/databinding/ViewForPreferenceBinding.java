/*
 * Wraps the view_for_preference layout, which binds no child views, so the binding holds only its
 * root. inflate builds the view unattached, adds it to the parent on request, and bind wraps
 * whatever view it receives.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldatix.chat.R;

public final class ViewForPreferenceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewForPreferenceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_for_preference, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForPreferenceBinding bind(@NonNull View rootView) {
    // The only check: a null root fails here, and any view type is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewForPreferenceBinding(rootView);
  }
}
