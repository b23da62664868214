/*
 * Binds the activity_audio_settings layout, a ConstraintLayout root with three
 * AppCompatCheckBoxes, a back area, a toolbar and its title, to typed fields. inflate builds the
 * detached tree, optionally attaches it, and passes it to bind. bind resolves each child by id in
 * order and either returns the binding or throws a NullPointerException naming the first id not
 * found. The root appears twice, as the private rootView and the public container.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ActivityAudioSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAec;

  @NonNull
  public final AppCompatCheckBox cbOpenSles;

  @NonNull
  public final AppCompatCheckBox cbProcessing;

  /**
   * This is the same object as rootView, since bind assigns the root itself here rather than
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityAudioSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbAec, @NonNull AppCompatCheckBox cbOpenSles,
      @NonNull AppCompatCheckBox cbProcessing, @NonNull ConstraintLayout container,
      @NonNull FrameLayout flBack, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.cbAec = cbAec;
    this.cbOpenSles = cbOpenSles;
    this.cbProcessing = cbProcessing;
    this.container = container;
    this.flBack = flBack;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the ConstraintLayout root that bind expects. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_audio_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup jumps past the return with id still holding the id that
    // failed.
    missingId: {
      id = R.id.cbAec;
      AppCompatCheckBox cbAec = ViewBindings.findChildViewById(rootView, id);
      if (cbAec == null) {
        break missingId;
      }

      id = R.id.cbOpenSles;
      AppCompatCheckBox cbOpenSles = ViewBindings.findChildViewById(rootView, id);
      if (cbOpenSles == null) {
        break missingId;
      }

      id = R.id.cbProcessing;
      AppCompatCheckBox cbProcessing = ViewBindings.findChildViewById(rootView, id);
      if (cbProcessing == null) {
        break missingId;
      }

      // The cast happens after the three checkbox lookups and before flBack, toolbar and
      // toolbarTitle are checked. A root that is not a ConstraintLayout therefore throws
      // ClassCastException only once those checkboxes were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityAudioSettingsBinding((ConstraintLayout) rootView, cbAec, cbOpenSles,
          cbProcessing, container, flBack, toolbar, toolbarTitle);
    }
    // For example, a layout with all checkboxes but no toolbar reports toolbar's name, and
    // toolbarTitle is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
