/*
 * Binds the layout_consultation_spotligh_overlay_second tree, which has the same shape and the
 * same two child ids as the first overlay layout. It has a ConstraintLayout root, exposed as
 * rootView and as vgTutorialContainer, and required description and title TextViews. inflate
 * creates the views and passes the root to bind. bind checks the description id and then the title
 * id, and throws a NullPointerException naming the first one absent.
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

public final class LayoutConsultationSpotlighOverlaySecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescConsultationOverlay1;

  @NonNull
  public final TextView tvTitleConsultationOverlay1;

  /**
   * Not a child view: bind assigns it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout vgTutorialContainer;

  private LayoutConsultationSpotlighOverlaySecondBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutConsultationSpotlighOverlaySecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConsultationSpotlighOverlaySecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_consultation_spotligh_overlay_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConsultationSpotlighOverlaySecondBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup. A missing description therefore stops the search before
    // the title is tried, and the message names tv_desc_consultation_overlay_1.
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

      // Cast after both lookups; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout vgTutorialContainer = (ConstraintLayout) rootView;

      return new LayoutConsultationSpotlighOverlaySecondBinding((ConstraintLayout) rootView,
          tvDescConsultationOverlay1, tvTitleConsultationOverlay1, vgTutorialContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
