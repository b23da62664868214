/*
 * Gives typed, non-null access to the views of the change email layout. An inflate overload builds
 * the tree and passes its root to bind. bind checks each required id in a fixed order and throws
 * on the first one that is absent; otherwise the private constructor stores all nine views.
 * Instances hold nothing beyond these references and never change after construction.
 */
package io.devlight.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.TextSwitcher;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.profile.R;

public final class ActivityChangeEmailBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as a LinearLayout, matching the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton btnChangeEmailAction;

  @NonNull
  public final InputLayout ilChangeEmailCode;

  @NonNull
  public final InputLayout ilChangeEmailEmail;

  @NonNull
  public final NestedScrollView nsvChangeEmail;

  @NonNull
  public final TextSwitcher tsChangeEmailDescription;

  @NonNull
  public final TextSwitcher tsChangeEmailTitle;

  @NonNull
  public final FrameLayout vgChangeEmailAction;

  @NonNull
  public final LinearLayout vgChangeEmailToolbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is what makes the
   * NonNull marks on the public fields hold.
   */
  private ActivityChangeEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LoadingButton btnChangeEmailAction, @NonNull InputLayout ilChangeEmailCode,
      @NonNull InputLayout ilChangeEmailEmail, @NonNull NestedScrollView nsvChangeEmail,
      @NonNull TextSwitcher tsChangeEmailDescription, @NonNull TextSwitcher tsChangeEmailTitle,
      @NonNull FrameLayout vgChangeEmailAction, @NonNull LinearLayout vgChangeEmailToolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeEmailAction = btnChangeEmailAction;
    this.ilChangeEmailCode = ilChangeEmailCode;
    this.ilChangeEmailEmail = ilChangeEmailEmail;
    this.nsvChangeEmail = nsvChangeEmail;
    this.tsChangeEmailDescription = tsChangeEmailDescription;
    this.tsChangeEmailTitle = tsChangeEmailTitle;
    this.vgChangeEmailAction = vgChangeEmailAction;
    this.vgChangeEmailToolbar = vgChangeEmailToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no parent supplies layout params for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here even when attaching is requested, so inflate returns the
    // inflated root rather than the parent. addView then does the attaching, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, so when several views are missing only the
    // first in that order is reported. Each id is stored before its search so the failure path
    // below can name it.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_email_action;
      LoadingButton btnChangeEmailAction = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeEmailAction == null) {
        break missingId;
      }

      id = R.id.il_change_email_code;
      InputLayout ilChangeEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (ilChangeEmailCode == null) {
        break missingId;
      }

      id = R.id.il_change_email_email;
      InputLayout ilChangeEmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (ilChangeEmailEmail == null) {
        break missingId;
      }

      id = R.id.nsv_change_email;
      NestedScrollView nsvChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (nsvChangeEmail == null) {
        break missingId;
      }

      id = R.id.ts_change_email_description;
      TextSwitcher tsChangeEmailDescription = ViewBindings.findChildViewById(rootView, id);
      if (tsChangeEmailDescription == null) {
        break missingId;
      }

      id = R.id.ts_change_email_title;
      TextSwitcher tsChangeEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsChangeEmailTitle == null) {
        break missingId;
      }

      id = R.id.vg_change_email_action;
      FrameLayout vgChangeEmailAction = ViewBindings.findChildViewById(rootView, id);
      if (vgChangeEmailAction == null) {
        break missingId;
      }

      id = R.id.vg_change_email_toolbar;
      LinearLayout vgChangeEmailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgChangeEmailToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type fails here
      // with ClassCastException.
      return new ActivityChangeEmailBinding((LinearLayout) rootView, btnBack, btnChangeEmailAction,
          ilChangeEmailCode, ilChangeEmailEmail, nsvChangeEmail, tsChangeEmailDescription,
          tsChangeEmailTitle, vgChangeEmailAction, vgChangeEmailToolbar);
    }
    // getResourceName converts the int id back to its full resource name. A missing view surfaces
    // as a NullPointerException carrying that name instead of a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
