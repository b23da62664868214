/*
 * Gives typed access to the views of the widget_load_more layout: a FrameLayout root with a
 * spinner, failure text, a failure FrameLayout and a loading LinearLayout. Both inflate overloads
 * create the root and pass it to bind. bind looks up each child by id in a fixed order and stops
 * at the first one that is absent. The finished object keeps these references, so callers can
 * toggle the loading and failure groups without further lookups.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.ProgressWheel;

public final class WidgetLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressWheel pwLoadMoreSpinner;

  @NonNull
  public final TextView txtLoadMoreFail;

  @NonNull
  public final FrameLayout vgLoadMoreFail;

  @NonNull
  public final LinearLayout vgLoadMoreLoading;

  private WidgetLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressWheel pwLoadMoreSpinner, @NonNull TextView txtLoadMoreFail,
      @NonNull FrameLayout vgLoadMoreFail, @NonNull LinearLayout vgLoadMoreLoading) {
    this.rootView = rootView;
    this.pwLoadMoreSpinner = pwLoadMoreSpinner;
    this.txtLoadMoreFail = txtLoadMoreFail;
    this.vgLoadMoreFail = vgLoadMoreFail;
    this.vgLoadMoreLoading = vgLoadMoreLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root. parent, when non-null,
    // still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.widget_load_more, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the labelled block by break. id still holds the failed id, and the code
    // after the block reports it.
    missingId: {
      id = R.id.pw_load_more_spinner;
      ProgressWheel pwLoadMoreSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwLoadMoreSpinner == null) {
        break missingId;
      }

      id = R.id.txt_load_more_fail;
      TextView txtLoadMoreFail = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadMoreFail == null) {
        break missingId;
      }

      id = R.id.vg_load_more_fail;
      FrameLayout vgLoadMoreFail = ViewBindings.findChildViewById(rootView, id);
      if (vgLoadMoreFail == null) {
        break missingId;
      }

      id = R.id.vg_load_more_loading;
      LinearLayout vgLoadMoreLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgLoadMoreLoading == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new WidgetLoadMoreBinding((FrameLayout) rootView, pwLoadMoreSpinner, txtLoadMoreFail,
          vgLoadMoreFail, vgLoadMoreLoading);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the
    // absent view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
