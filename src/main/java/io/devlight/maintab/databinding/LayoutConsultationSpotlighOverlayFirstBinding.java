/*
 * Binds the layout_consultation_spotligh_overlay_first tree: a ConstraintLayout root, exposed as
 * both rootView and vgTutorialContainer, with a required title and description TextView beneath
 * it. inflate builds the views and hands the root to bind. bind looks up the description id first
 * and then the title id. The first one absent is named in a NullPointerException; otherwise both
 * text views and the root go to the private constructor.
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

public final class LayoutConsultationSpotlighOverlayFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescConsultationOverlay1;

  @NonNull
  public final TextView tvTitleConsultationOverlay1;

  /**
   * Same object as rootView; bind gets both by casting the root.
   */
  @NonNull
  public final ConstraintLayout vgTutorialContainer;

  private LayoutConsultationSpotlighOverlayFirstBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutConsultationSpotlighOverlayFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConsultationSpotlighOverlayFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_consultation_spotligh_overlay_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConsultationSpotlighOverlayFirstBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id holds the id being looked up, so after a break it names the missing view. If the
    // description is present but the title is not, the message names
    // tv_title_consultation_overlay_1.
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

      // The root cast comes after both lookups, so a missing text view is reported before a wrong
      // root type could throw ClassCastException.
      ConstraintLayout vgTutorialContainer = (ConstraintLayout) rootView;

      return new LayoutConsultationSpotlighOverlayFirstBinding((ConstraintLayout) rootView,
          tvDescConsultationOverlay1, tvTitleConsultationOverlay1, vgTutorialContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
