/*
 * Wraps the preference_version layout, whose root is itself the version-name TextView, so the
 * binding's root and textVersionName are the same object. inflate creates the view unattached and
 * adds it to the parent only on request; bind checks the root and casts it.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldatix.chat.R;

public final class PreferenceVersionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textVersionName;

  private PreferenceVersionBinding(@NonNull TextView rootView,
      @NonNull TextView textVersionName) {
    this.rootView = rootView;
    this.textVersionName = textVersionName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_version, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceVersionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root that is not a TextView throws ClassCastException.
    TextView textVersionName = (TextView) rootView;

    return new PreferenceVersionBinding((TextView) rootView, textVersionName);
  }
}
