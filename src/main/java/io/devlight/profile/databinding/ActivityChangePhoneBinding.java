/*
 * Holds typed references to the views of the activity_change_phone layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * up twelve child views by id in a fixed order and hands them, with the root, to the private
 * constructor. An instance therefore exists only once every view was found; if any lookup returns
 * null, bind throws instead of returning a partial binding. All fields are final, so a binding
 * stays tied to the one view tree it was built from.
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
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout;
import io.devlight.profile.R;

public final class ActivityChangePhoneBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; callers reach it through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton btnChangePhoneAction;

  @NonNull
  public final LoadingButton btnChangePhoneToolbarAction;

  @NonNull
  public final InputLayout ilChangePhonePhone;

  @NonNull
  public final NestedScrollView nsvChangePhone;

  @NonNull
  public final SmsInputLayout silChangePhoneSms;

  @NonNull
  public final TextSwitcher tsChangePhoneDescription;

  @NonNull
  public final TextSwitcher tsChangePhoneTitle;

  @NonNull
  public final TextView txtChangePhoneToolbarTimer;

  @NonNull
  public final FrameLayout vgChangePhoneAction;

  @NonNull
  public final LinearLayout vgChangePhoneToolbar;

  @NonNull
  public final FrameLayout vgChangePhoneToolbarAction;

  private ActivityChangePhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LoadingButton btnChangePhoneAction,
      @NonNull LoadingButton btnChangePhoneToolbarAction, @NonNull InputLayout ilChangePhonePhone,
      @NonNull NestedScrollView nsvChangePhone, @NonNull SmsInputLayout silChangePhoneSms,
      @NonNull TextSwitcher tsChangePhoneDescription, @NonNull TextSwitcher tsChangePhoneTitle,
      @NonNull TextView txtChangePhoneToolbarTimer, @NonNull FrameLayout vgChangePhoneAction,
      @NonNull LinearLayout vgChangePhoneToolbar,
      @NonNull FrameLayout vgChangePhoneToolbarAction) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangePhoneAction = btnChangePhoneAction;
    this.btnChangePhoneToolbarAction = btnChangePhoneToolbarAction;
    this.ilChangePhonePhone = ilChangePhonePhone;
    this.nsvChangePhone = nsvChangePhone;
    this.silChangePhoneSms = silChangePhoneSms;
    this.tsChangePhoneDescription = tsChangePhoneDescription;
    this.tsChangePhoneTitle = tsChangePhoneTitle;
    this.txtChangePhoneToolbarTimer = txtChangePhoneToolbarTimer;
    this.vgChangePhoneAction = vgChangePhoneAction;
    this.vgChangePhoneToolbar = vgChangePhoneToolbar;
    this.vgChangePhoneToolbarAction = vgChangePhoneToolbarAction;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent, and nothing is
    // attached; the caller adds the returned root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent then only supplies layout params for
    // the root. Attaching by hand below keeps bind working on the layout's own root rather than on
    // the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws, the root has already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a LinearLayout. Each lookup result is assigned to
   * a typed local, so a view whose class does not match its field type fails with
   * ClassCastException at that line. The lookup order only decides which id gets reported when
   * several are missing.
   */
  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at any break it holds exactly the id that was not
      // found.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_phone_action;
      LoadingButton btnChangePhoneAction = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoneAction == null) {
        break missingId;
      }

      id = R.id.btn_change_phone_toolbar_action;
      LoadingButton btnChangePhoneToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoneToolbarAction == null) {
        break missingId;
      }

      id = R.id.il_change_phone_phone;
      InputLayout ilChangePhonePhone = ViewBindings.findChildViewById(rootView, id);
      if (ilChangePhonePhone == null) {
        break missingId;
      }

      id = R.id.nsv_change_phone;
      NestedScrollView nsvChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (nsvChangePhone == null) {
        break missingId;
      }

      id = R.id.sil_change_phone_sms;
      SmsInputLayout silChangePhoneSms = ViewBindings.findChildViewById(rootView, id);
      if (silChangePhoneSms == null) {
        break missingId;
      }

      id = R.id.ts_change_phone_description;
      TextSwitcher tsChangePhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (tsChangePhoneDescription == null) {
        break missingId;
      }

      id = R.id.ts_change_phone_title;
      TextSwitcher tsChangePhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsChangePhoneTitle == null) {
        break missingId;
      }

      id = R.id.txt_change_phone_toolbar_timer;
      TextView txtChangePhoneToolbarTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePhoneToolbarTimer == null) {
        break missingId;
      }

      id = R.id.vg_change_phone_action;
      FrameLayout vgChangePhoneAction = ViewBindings.findChildViewById(rootView, id);
      if (vgChangePhoneAction == null) {
        break missingId;
      }

      id = R.id.vg_change_phone_toolbar;
      LinearLayout vgChangePhoneToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgChangePhoneToolbar == null) {
        break missingId;
      }

      id = R.id.vg_change_phone_toolbar_action;
      FrameLayout vgChangePhoneToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (vgChangePhoneToolbarAction == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityChangePhoneBinding((LinearLayout) rootView, btnBack, btnChangePhoneAction,
          btnChangePhoneToolbarAction, ilChangePhonePhone, nsvChangePhone, silChangePhoneSms,
          tsChangePhoneDescription, tsChangePhoneTitle, txtChangePhoneToolbarTimer,
          vgChangePhoneAction, vgChangePhoneToolbar, vgChangePhoneToolbarAction);
    }
    // Example: if btn_back and btn_change_phone_action are found but
    // btn_change_phone_toolbar_action is not, id still holds R.id.btn_change_phone_toolbar_action
    // here. getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a binding with an
    // unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
