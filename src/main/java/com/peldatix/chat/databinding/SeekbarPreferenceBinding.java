/*
 * Binds the seekbar_preference layout, a LinearLayout holding a SeekBar and two TextViews, into
 * one object with a typed field per child. inflate builds the view unattached, adds it to the
 * parent only when asked, and passes it to bind, which finds each child by id and throws on the
 * first missing one.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class SeekbarPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private SeekbarPreferenceBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekbar,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seekbar_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarPreferenceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Lookups run in seekbar, summary, title order, and id is set before each; if only summary is
    // absent, id still holds R.id.summary when the block is left, so the error names it.
    missingId: {
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The title uses the platform id android.R.id.title rather than an app id, so the layout's
      // title view must carry that id.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; a non-LinearLayout root then
      // throws ClassCastException.
      return new SeekbarPreferenceBinding((LinearLayout) rootView, seekbar, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
