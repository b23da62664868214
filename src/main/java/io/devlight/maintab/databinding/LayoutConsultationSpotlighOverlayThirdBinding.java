/*
 * Binds the consultation spotlight overlay layout to typed references: a ConstraintLayout root and
 * two TextViews. Both inflate overloads end in bind, which finds each text view by id and builds
 * the holder only when both are found.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.maintab.R;

public final class LayoutConsultationSpotlighOverlayThirdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescConsultationOverlay1;

  @NonNull
  public final TextView tvTitleConsultationOverlay1;

  /**
   * This is the same object as the root. bind takes it from rootView by a cast, not by an id
   * lookup, so it can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout vgTutorialContainer;

  private LayoutConsultationSpotlighOverlayThirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDescConsultationOverlay1, @NonNull TextView tvTitleConsultationOverlay1,
      @NonNull ConstraintLayout vgTutorialContainer) {
    this.rootView = rootView;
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
  public static LayoutConsultationSpotlighOverlayThirdBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConsultationSpotlighOverlayThirdBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
    // rather than the parent. Attaching is then done by hand, and attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_consultation_spotligh_overlay_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConsultationSpotlighOverlayThirdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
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

      // The root is cast, not searched for. A root that is not a ConstraintLayout throws
      // ClassCastException here, and only after both text views were found.
      ConstraintLayout vgTutorialContainer = (ConstraintLayout) rootView;

      return new LayoutConsultationSpotlighOverlayThirdBinding((ConstraintLayout) rootView,
          tvDescConsultationOverlay1, tvTitleConsultationOverlay1, vgTutorialContainer);
    }
    // If the description is present but the title is absent, id ends as
    // tv_title_consultation_overlay_1. getResourceName expands it to its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
