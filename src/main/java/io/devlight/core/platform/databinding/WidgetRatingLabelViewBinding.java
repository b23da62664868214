/*
 * Binds the widget_rating_label_view layout by inflating it into a required parent and binding
 * that parent. The only child it requires is the rating TextView. If that view is absent, bind
 * throws NullPointerException naming its id.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;

public final class WidgetRatingLabelViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView rlvTxtRating;

  private WidgetRatingLabelViewBinding(@NonNull View rootView, @NonNull TextView rlvTxtRating) {
    this.rootView = rootView;
    this.rlvTxtRating = rlvTxtRating;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRatingLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit runtime check, since @NonNull alone does not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so the lookup searches parent's subtree.
    inflater.inflate(R.layout.widget_rating_label_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetRatingLabelViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view, the break path is taken only when rlv_txt_rating is absent.
      id = R.id.rlv_txt_rating;
      TextView rlvTxtRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvTxtRating == null) {
        break missingId;
      }

      // No cast on rootView, so the root can be any View the caller passes.
      return new WidgetRatingLabelViewBinding(rootView, rlvTxtRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
