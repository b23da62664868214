/*
 * Binds the loyalty fragment layout, rooted at a CoordinatorLayout, to its app bar, title text and
 * toolbar include. inflate creates the tree and passes it to bind. bind finds the three ids in
 * order and wraps the toolbar container in its own binding. The first missing id ends in a
 * NullPointerException that names it.
 */
package io.devlight.feature.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.devlight.feature.loyalty.R;

public final class FragmentLoyaltyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ablLoyalty;

  @NonNull
  public final TextView txtTitle;

  /**
   * Nested binding for the included toolbar, the same type the activity binding uses for its
   * toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding vgToolbar;

  private FragmentLoyaltyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablLoyalty, @NonNull TextView txtTitle,
      @NonNull LayoutToolbarBinding vgToolbar) {
    this.rootView = rootView;
    this.ablLoyalty = ablLoyalty;
    this.txtTitle = txtTitle;
    this.vgToolbar = vgToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned root is the CoordinatorLayout itself, which bind casts;
    // an attaching inflate would return parent instead.
    View root = inflater.inflate(R.layout.fragment_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order matters for error reporting: with both the title and the toolbar absent, the message
   * names txt_title.
   */
  @NonNull
  public static FragmentLoyaltyBinding bind(@NonNull View rootView) {
    // Leaves the missingId block holding the id of the first absent view.
    int id;
    missingId: {
      id = R.id.abl_loyalty;
      AppBarLayout ablLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (ablLoyalty == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vg_toolbar;
      View vgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgToolbar == null) {
        break missingId;
      }
      // Exceptions from the nested toolbar bind pass straight out of this method.
      LayoutToolbarBinding binding_vgToolbar = LayoutToolbarBinding.bind(vgToolbar);

      // A root that is not a CoordinatorLayout fails here with ClassCastException, after all three
      // lookups have succeeded.
      return new FragmentLoyaltyBinding((CoordinatorLayout) rootView, ablLoyalty, txtTitle,
          binding_vgToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
