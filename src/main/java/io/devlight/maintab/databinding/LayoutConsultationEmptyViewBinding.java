/*
 * Binds the layout_consultation_empty_view tree: a ConstraintLayout root and one required
 * ImageView looked up beneath it. inflate creates the views and passes the root to bind. bind
 * returns the binding, or throws a NullPointerException naming iv_consultation_empty_view if that
 * image view is absent.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.maintab.R;

public final class LayoutConsultationEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivConsultationEmptyView;

  private LayoutConsultationEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivConsultationEmptyView) {
    this.rootView = rootView;
    this.ivConsultationEmptyView = ivConsultationEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConsultationEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConsultationEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root. Attaching, when requested, needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_consultation_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConsultationEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // There is a single lookup, so a break here always means the image view is missing.
    missingId: {
      id = R.id.iv_consultation_empty_view;
      ImageView ivConsultationEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (ivConsultationEmptyView == null) {
        break missingId;
      }

      // The root is cast only after the lookup; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new LayoutConsultationEmptyViewBinding((ConstraintLayout) rootView,
          ivConsultationEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
