/*
 * Holds typed references to the RecyclerView and TextView of the activity_support layout, whose
 * root is a FrameLayout. inflate inflates the layout and hands its root to bind. bind looks up
 * both views and throws with the missing view's resource name if either is absent.
 */
package io.devlight.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.profile.R;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSupport;

  @NonNull
  public final TextView txtSupportSchedule;

  /**
   * Private; only bind creates instances, after both lookups succeeded.
   */
  private ActivitySupportBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvSupport,
      @NonNull TextView txtSupportSchedule) {
    this.rootView = rootView;
    this.rvSupport = rvSupport;
    this.txtSupportSchedule = txtSupportSchedule;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's root, not the parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. id tracks the view being looked up, so it names the missing
   * one at a break.
   */
  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.rv_support;
      RecyclerView rvSupport = ViewBindings.findChildViewById(rootView, id);
      if (rvSupport == null) {
        break missingId;
      }

      id = R.id.txt_support_schedule;
      TextView txtSupportSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtSupportSchedule == null) {
        break missingId;
      }

      return new ActivitySupportBinding((FrameLayout) rootView, rvSupport, txtSupportSchedule);
    }
    // Example: if rv_support is found but txt_support_schedule is not, the message carries the
    // resource name of R.id.txt_support_schedule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
