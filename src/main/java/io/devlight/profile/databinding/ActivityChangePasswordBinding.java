/*
 * Gives typed access to the fourteen required views of the change password layout. The layout has
 * two separate loading buttons, one in the toolbar, along with a timer label, an SMS input and a
 * validator view. The inflate overloads produce the tree and always end in bind. bind looks up
 * every id in a fixed alphabetical order and throws on the first one absent; otherwise it hands
 * all views to the private constructor. Nothing is mutable after construction, so a binding stays
 * tied to the tree it was built from.
 */
package io.devlight.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.TextSwitcher;
import io.devlight.core.platform.widget.custom.ValidatorView;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout;
import io.devlight.profile.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Private, and read only through getRoot, which returns it typed as LinearLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton btnChangePasswordAction;

  @NonNull
  public final LoadingButton btnChangePasswordToolbarAction;

  @NonNull
  public final InputLayout ilChangePasswordPassword;

  @NonNull
  public final InputLayout ilChangePasswordPasswordRepeat;

  @NonNull
  public final NestedScrollView nsvChangePassword;

  @NonNull
  public final SmsInputLayout silChangePasswordSms;

  @NonNull
  public final TextSwitcher tsChangePasswordDescription;

  @NonNull
  public final TextSwitcher tsChangePasswordTitle;

  @NonNull
  public final TextView txtChangePasswordToolbarTimer;

  @NonNull
  public final FrameLayout vgChangePasswordAction;

  @NonNull
  public final LinearLayout vgChangePasswordToolbar;

  @NonNull
  public final FrameLayout vgChangePasswordToolbarAction;

  @NonNull
  public final ValidatorView vvChangePassword;

  /**
   * Reachable only from bind, which passes a view for each parameter only after checking it is
   * non-null. Argument order matches the field order and must stay in step with the call in bind.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LoadingButton btnChangePasswordAction,
      @NonNull LoadingButton btnChangePasswordToolbarAction,
      @NonNull InputLayout ilChangePasswordPassword,
      @NonNull InputLayout ilChangePasswordPasswordRepeat,
      @NonNull NestedScrollView nsvChangePassword, @NonNull SmsInputLayout silChangePasswordSms,
      @NonNull TextSwitcher tsChangePasswordDescription,
      @NonNull TextSwitcher tsChangePasswordTitle,
      @NonNull TextView txtChangePasswordToolbarTimer,
      @NonNull FrameLayout vgChangePasswordAction,
      @NonNull LinearLayout vgChangePasswordToolbar,
      @NonNull FrameLayout vgChangePasswordToolbarAction,
      @NonNull ValidatorView vvChangePassword) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangePasswordAction = btnChangePasswordAction;
    this.btnChangePasswordToolbarAction = btnChangePasswordToolbarAction;
    this.ilChangePasswordPassword = ilChangePasswordPassword;
    this.ilChangePasswordPasswordRepeat = ilChangePasswordPasswordRepeat;
    this.nsvChangePassword = nsvChangePassword;
    this.silChangePasswordSms = silChangePasswordSms;
    this.tsChangePasswordDescription = tsChangePasswordDescription;
    this.tsChangePasswordTitle = tsChangePasswordTitle;
    this.txtChangePasswordToolbarTimer = txtChangePasswordToolbarTimer;
    this.vgChangePasswordAction = vgChangePasswordAction;
    this.vgChangePasswordToolbar = vgChangePasswordToolbar;
    this.vgChangePasswordToolbarAction = vgChangePasswordToolbarAction;
    this.vvChangePassword = vvChangePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so no parent supplies layout params for the root; callers
    // attach the returned root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, not the parent. When attachToParent
    // is true, the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // The int id is assigned before each search, so a break from anywhere in this block leaves it
    // holding the id that was not found. The following null checks are the only path to the
    // exception; the constructor is never reached with a missing view.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_password_action;
      LoadingButton btnChangePasswordAction = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePasswordAction == null) {
        break missingId;
      }

      // The toolbar's loading button has its own id and is checked separately from the main action
      // button. Because of the alphabetical order, it is checked before either password input.
      id = R.id.btn_change_password_toolbar_action;
      LoadingButton btnChangePasswordToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePasswordToolbarAction == null) {
        break missingId;
      }

      id = R.id.il_change_password_password;
      InputLayout ilChangePasswordPassword = ViewBindings.findChildViewById(rootView, id);
      if (ilChangePasswordPassword == null) {
        break missingId;
      }

      id = R.id.il_change_password_password_repeat;
      InputLayout ilChangePasswordPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ilChangePasswordPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.nsv_change_password;
      NestedScrollView nsvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (nsvChangePassword == null) {
        break missingId;
      }

      id = R.id.sil_change_password_sms;
      // The view type is taken from the assignment target. A view found under this id but of a
      // different type fails with ClassCastException at this line rather than taking the break.
      SmsInputLayout silChangePasswordSms = ViewBindings.findChildViewById(rootView, id);
      if (silChangePasswordSms == null) {
        break missingId;
      }

      id = R.id.ts_change_password_description;
      TextSwitcher tsChangePasswordDescription = ViewBindings.findChildViewById(rootView, id);
      if (tsChangePasswordDescription == null) {
        break missingId;
      }

      id = R.id.ts_change_password_title;
      TextSwitcher tsChangePasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsChangePasswordTitle == null) {
        break missingId;
      }

      id = R.id.txt_change_password_toolbar_timer;
      TextView txtChangePasswordToolbarTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePasswordToolbarTimer == null) {
        break missingId;
      }

      id = R.id.vg_change_password_action;
      FrameLayout vgChangePasswordAction = ViewBindings.findChildViewById(rootView, id);
      if (vgChangePasswordAction == null) {
        break missingId;
      }

      id = R.id.vg_change_password_toolbar;
      LinearLayout vgChangePasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgChangePasswordToolbar == null) {
        break missingId;
      }

      id = R.id.vg_change_password_toolbar_action;
      FrameLayout vgChangePasswordToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (vgChangePasswordToolbarAction == null) {
        break missingId;
      }

      id = R.id.vv_change_password;
      ValidatorView vvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (vvChangePassword == null) {
        break missingId;
      }

      // Reached only once all fourteen lookups succeeded. The cast requires the layout's root to
      // be a LinearLayout.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, btnBack,
          btnChangePasswordAction, btnChangePasswordToolbarAction, ilChangePasswordPassword,
          ilChangePasswordPasswordRepeat, nsvChangePassword, silChangePasswordSms,
          tsChangePasswordDescription, tsChangePasswordTitle, txtChangePasswordToolbarTimer,
          vgChangePasswordAction, vgChangePasswordToolbar, vgChangePasswordToolbarAction,
          vvChangePassword);
    }
    // Example: if the first twelve views exist but vg_change_password_toolbar_action does not, id
    // holds that id at the break. vv_change_password is never looked up, and the message names
    // vg_change_password_toolbar_action by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
