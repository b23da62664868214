/*
 * Wraps the activity_permissions layout, whose root is a single ImageView with no children to look
 * up, so the binding holds nothing but that root.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldatix.chat.R;

public final class ActivityPermissionsBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ActivityPermissionsBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull

  public ImageView getRoot() {
    return rootView;
  }

  @NonNull

  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull

  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-view report, so this explicit null check is the
    // only guard before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any type other than ImageView fails this cast with a ClassCastException.
    return new ActivityPermissionsBinding((ImageView) rootView);
  }
}
