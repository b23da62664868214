/*
 * Binds the activity_update_app layout to typed fields. Either inflate overload inflates the
 * layout unattached, adds it to the parent only when asked, and passes the root to bind. bind
 * looks up the loading button and then the info text by id. It either builds the binding around
 * the ConstraintLayout root or throws naming the view it could not find.
 */
package io.devlight.updateapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.updateapp.R;

public final class ActivityUpdateAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnUpdateAction;

  @NonNull
  public final TextView txtUpdateAppInfo;

  private ActivityUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnUpdateAction, @NonNull TextView txtUpdateAppInfo) {
    this.rootView = rootView;
    this.btnUpdateAction = btnUpdateAction;
    this.txtUpdateAppInfo = txtUpdateAppInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params and addView
    // below does the attaching. That means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, if btn_update_action is found but txt_update_app_info is not, the message carries
    // txt_update_app_info's resource name.
    missingId: {
      id = R.id.btn_update_action;
      LoadingButton btnUpdateAction = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateAction == null) {
        break missingId;
      }

      id = R.id.txt_update_app_info;
      TextView txtUpdateAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateAppInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityUpdateAppBinding((ConstraintLayout) rootView, btnUpdateAction,
          txtUpdateAppInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
