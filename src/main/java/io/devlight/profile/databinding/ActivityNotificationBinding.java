/*
 * Holds typed references to the views of the activity_notification layout, whose root is a
 * FrameLayout. Both inflate overloads inflate that layout and pass its root to bind. bind finds
 * five CheckableFrameLayout children and one NestedScrollView by id and passes them to the private
 * constructor. If any lookup returns null, bind throws, so an instance always has all six views
 * set.
 */
package io.devlight.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.profile.R;

public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckableFrameLayout cflNotificationEnable;

  @NonNull
  public final CheckableFrameLayout cflNotificationFeedback;

  @NonNull
  public final CheckableFrameLayout cflNotificationReception;

  @NonNull
  public final CheckableFrameLayout cflNotificationRequestAccepted;

  @NonNull
  public final CheckableFrameLayout cflNotificationRequestConfirmed;

  @NonNull
  public final NestedScrollView nsvNotification;

  /**
   * Private; instances come only from bind, after all six lookups succeeded.
   */
  private ActivityNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableFrameLayout cflNotificationEnable,
      @NonNull CheckableFrameLayout cflNotificationFeedback,
      @NonNull CheckableFrameLayout cflNotificationReception,
      @NonNull CheckableFrameLayout cflNotificationRequestAccepted,
      @NonNull CheckableFrameLayout cflNotificationRequestConfirmed,
      @NonNull NestedScrollView nsvNotification) {
    this.rootView = rootView;
    this.cflNotificationEnable = cflNotificationEnable;
    this.cflNotificationFeedback = cflNotificationFeedback;
    this.cflNotificationReception = cflNotificationReception;
    this.cflNotificationRequestAccepted = cflNotificationRequestAccepted;
    this.cflNotificationRequestConfirmed = cflNotificationRequestConfirmed;
    this.nsvNotification = nsvNotification;
  }

  /**
   * Returns FrameLayout instead of View, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, not the parent. The
    // parent, if given, only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // id always names the view about to be looked up, so after a break it is the missing one. A
      // view of the wrong class fails with ClassCastException when it is assigned.
      id = R.id.cfl_notification_enable;
      CheckableFrameLayout cflNotificationEnable = ViewBindings.findChildViewById(rootView, id);
      if (cflNotificationEnable == null) {
        break missingId;
      }

      id = R.id.cfl_notification_feedback;
      CheckableFrameLayout cflNotificationFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cflNotificationFeedback == null) {
        break missingId;
      }

      id = R.id.cfl_notification_reception;
      CheckableFrameLayout cflNotificationReception = ViewBindings.findChildViewById(rootView, id);
      if (cflNotificationReception == null) {
        break missingId;
      }

      id = R.id.cfl_notification_request_accepted;
      CheckableFrameLayout cflNotificationRequestAccepted = ViewBindings.findChildViewById(rootView, id);
      if (cflNotificationRequestAccepted == null) {
        break missingId;
      }

      id = R.id.cfl_notification_request_confirmed;
      CheckableFrameLayout cflNotificationRequestConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (cflNotificationRequestConfirmed == null) {
        break missingId;
      }

      id = R.id.nsv_notification;
      NestedScrollView nsvNotification = ViewBindings.findChildViewById(rootView, id);
      if (nsvNotification == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout root to be
      // a FrameLayout.
      return new ActivityNotificationBinding((FrameLayout) rootView, cflNotificationEnable,
          cflNotificationFeedback, cflNotificationReception, cflNotificationRequestAccepted,
          cflNotificationRequestConfirmed, nsvNotification);
    }
    // Example: if cfl_notification_enable is found but cfl_notification_feedback is not, id is
    // R.id.cfl_notification_feedback here, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
