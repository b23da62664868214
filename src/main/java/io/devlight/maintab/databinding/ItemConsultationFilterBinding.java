/*
 * Binds the consultation filter item layout: a FrameLayout root with a TextView and a LinearLayout
 * container as required children. inflate creates the view tree and passes its root to bind, which
 * finds both children and throws a NullPointerException naming the first one missing.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.devlight.maintab.R;

/**
 * Views of R.layout.item_consultation_filter.
 */
public final class ItemConsultationFilterBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView txtFilterItemName;

  @NonNull
  public final android.widget.LinearLayout vgFilterContainer;

  private ItemConsultationFilterBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView txtFilterItemName, @NonNull android.widget.LinearLayout vgFilterContainer) {
    this.rootView = rootView;
    this.txtFilterItemName = txtFilterItemName;
    this.vgFilterContainer = vgFilterContainer;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsultationFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsultationFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView rather than by the inflater, so the method returns the
    // layout root either way; a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.item_consultation_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsultationFilterBinding bind(@NonNull View rootView) {
    int id;
    // If txt_filter_item_name is found but vg_filter_container is not, id is left at
    // R.id.vg_filter_container and the message names that view.
    missingId: {
      id = R.id.txt_filter_item_name;
      android.widget.TextView txtFilterItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterItemName == null) {
        break missingId;
      }
      id = R.id.vg_filter_container;
      android.widget.LinearLayout vgFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgFilterContainer == null) {
        break missingId;
      }
      return new ItemConsultationFilterBinding((android.widget.FrameLayout) rootView, txtFilterItemName, vgFilterContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
