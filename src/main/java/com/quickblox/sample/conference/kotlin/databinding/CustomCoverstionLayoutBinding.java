/*
 * Links a layout whose root is a LinearLayout to a binding that exposes no child views. inflate
 * builds the tree, and bind checks the root for null and casts it, so getRoot() is the only
 * accessor.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quickblox.sample.conference.kotlin.R;

public final class CustomCoverstionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CustomCoverstionLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCoverstionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCoverstionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.custom_coverstion_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCoverstionLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check gives a NullPointerException naming the
    // argument. A root of another type instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomCoverstionLayoutBinding((LinearLayout) rootView);
  }
}
