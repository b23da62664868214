/*
 * Binds the view_outgoing_screen layout, a LinearLayout root that doubles as
 * layoutBackgroundOutgoingScreen, holding the TextViews text_outgoing_opponents_names and
 * text_ringing. inflate creates the view unattached, adds it to the parent only when asked and
 * passes it to bind. bind finds both TextViews by id and throws on the first one missing.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ViewOutgoingScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBackgroundOutgoingScreen;

  @NonNull
  public final TextView textOutgoingOpponentsNames;

  @NonNull
  public final TextView textRinging;

  private ViewOutgoingScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBackgroundOutgoingScreen,
      @NonNull TextView textOutgoingOpponentsNames, @NonNull TextView textRinging) {
    this.rootView = rootView;
    this.layoutBackgroundOutgoingScreen = layoutBackgroundOutgoingScreen;
    this.textOutgoingOpponentsNames = textOutgoingOpponentsNames;
    this.textRinging = textRinging;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutgoingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutgoingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_outgoing_screen, parent, false);
    // A true attachToParent needs a non-null parent; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutgoingScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The background layout is the root itself, cast before any id is set; a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      LinearLayout layoutBackgroundOutgoingScreen = (LinearLayout) rootView;

      id = R.id.text_outgoing_opponents_names;
      TextView textOutgoingOpponentsNames = ViewBindings.findChildViewById(rootView, id);
      if (textOutgoingOpponentsNames == null) {
        break missingId;
      }

      // Reached only when the names view was found; if text_ringing is absent, id holds
      // R.id.text_ringing and the error names it.
      id = R.id.text_ringing;
      TextView textRinging = ViewBindings.findChildViewById(rootView, id);
      if (textRinging == null) {
        break missingId;
      }

      return new ViewOutgoingScreenBinding((LinearLayout) rootView, layoutBackgroundOutgoingScreen,
          textOutgoingOpponentsNames, textRinging);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
