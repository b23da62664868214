/*
 * Binds the activity_search_address layout, a LinearLayout root with four required children: a
 * FrameLayout container, an ImageView, a LinearGradientView and a TextView. inflate builds the
 * tree, and bind resolves the children by id before constructing the binding. Callers therefore
 * get either a complete binding or a NullPointerException naming the first missing id.
 */
package io.devlight.feature.searchaddress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.feature.searchaddress.R;

public final class ActivitySearchAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final TextView tvTitle;

  private ActivitySearchAddressBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivBackBtn,
      @NonNull LinearGradientView lgv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivBackBtn = ivBackBtn;
    this.lgv = lgv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-based layout params and no attachment, so the caller places the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAddressBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The four lookups run in alphabetical id order, with fl_container first and tv_title last.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_back_btn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // If the first three views resolve and tv_title does not, id is R.id.tv_title when the break
      // reaches the message code.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, after every
      // child was found.
      return new ActivitySearchAddressBinding((LinearLayout) rootView, flContainer, ivBackBtn, lgv,
          tvTitle);
    }
    // getResourceName yields the package:type/entry form, so the message ends with the id's entry
    // name, such as tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
