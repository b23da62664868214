/*
 * Binds the tutorial_consultation_close layout: a ConstraintLayout root holding an ImageView and
 * two TextViews. inflate passes the new view tree to bind. bind resolves the three children by ID,
 * reuses the root as vgTutorialContainer, and throws naming the first missing ID.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.doctor.R;

public final class TutorialConsultationCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvDescConsultationOverlay1;

  @NonNull
  public final TextView tvTitleConsultationOverlay1;

  /**
   * The same object as the root: bind casts rootView into this field rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout vgTutorialContainer;

  private TutorialConsultationCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView tvDescConsultationOverlay1,
      @NonNull TextView tvTitleConsultationOverlay1,
      @NonNull ConstraintLayout vgTutorialContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvDescConsultationOverlay1 = tvDescConsultationOverlay1;
    this.tvTitleConsultationOverlay1 = tvTitleConsultationOverlay1;
    this.vgTutorialContainer = vgTutorialContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialConsultationCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialConsultationCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is what gets returned; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_consultation_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialConsultationCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up by the plain ID icon. findChildViewById returns the first view beneath the root
      // that it finds with that ID.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_desc_consultation_overlay_1;
      TextView tvDescConsultationOverlay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescConsultationOverlay1 == null) {
        break missingId;
      }

      id = R.id.tv_title_consultation_overlay_1;
      TextView tvTitleConsultationOverlay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleConsultationOverlay1 == null) {
        break missingId;
      }

      // Assigned only after all lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout vgTutorialContainer = (ConstraintLayout) rootView;

      return new TutorialConsultationCloseBinding((ConstraintLayout) rootView, icon,
          tvDescConsultationOverlay1, tvTitleConsultationOverlay1, vgTutorialContainer);
    }
    // Reached only on a failed lookup. id then names icon, tv_desc_consultation_overlay_1 or
    // tv_title_consultation_overlay_1, whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
