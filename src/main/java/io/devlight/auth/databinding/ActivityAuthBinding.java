/*
 * Binds the views of the auth screen layout to thirty-one typed public fields plus a private root.
 * The two inflate overloads inflate the layout and pass its root to bind. bind finds each required
 * descendant by id and, only after all are found, builds the binding through the private
 * constructor. Because no other path creates an instance, every field is non-null for the object's
 * lifetime, and all fields are final. The first absent view stops the lookup and raises a
 * NullPointerException whose message carries that view's resource name.
 */
package io.devlight.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;

import io.devlight.auth.R;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.core.platform.widget.custom.TextSwitcher;
import io.devlight.core.platform.widget.custom.ValidatorView;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout;

public final class ActivityAuthBinding implements ViewBinding {
  /**
   * Top element of the layout; bind casts the view it receives to FrameLayout, so binding a view
   * of any other type throws ClassCastException before the constructor runs.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnAuthAction;

  @NonNull
  public final LoadingButton btnAuthNoSignUp;

  @NonNull
  public final LoadingButton btnAuthSignUp;

  @NonNull
  public final LoadingButton btnAuthToolbarAction;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatImageView btnIlClear;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final InputLayout ilAuthPassword;

  @NonNull
  public final InputLayout ilAuthPasswordRepeat;

  @NonNull
  public final ImageView imgAuthLogo;

  @NonNull
  public final ImageView imgAuthLogoText;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final NestedScrollView nsvAuth;

  /**
   * Typed as the platform android.widget.EditText, unlike the custom input widgets beside it, so
   * the layout's view with this id must be that class or a subclass for bind to accept it.
   */
  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final ProgressWheel pwAuthSpinner;

  @NonNull
  public final SmsInputLayout silAuthSms;

  @NonNull
  public final TextSwitcher tsAuthDescription;

  @NonNull
  public final TextSwitcher tsAuthTitle;

  @NonNull
  public final TextView txtAuthToolbarTimer;

  @NonNull
  public final TextView txtIlError;

  /**
   * Declared as plain View, so bind accepts any widget under this id, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View vAuthElevation;

  @NonNull
  public final View vAuthFade;

  @NonNull
  public final View vIlDivider;

  @NonNull
  public final RoundedFrameLayout vgAuthContent;

  @NonNull
  public final LinearLayout vgAuthLogo;

  @NonNull
  public final FrameLayout vgAuthLogoAligner;

  @NonNull
  public final LinearLayout vgAuthToolbar;

  @NonNull
  public final FrameLayout vgAuthToolbarAction;

  @NonNull
  public final FrameLayout vgIlError;

  @NonNull
  public final LinearLayout vgIlInput;

  @NonNull
  public final ValidatorView vvAuthPassword;

  private ActivityAuthBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnAuthAction, @NonNull LoadingButton btnAuthNoSignUp,
      @NonNull LoadingButton btnAuthSignUp, @NonNull LoadingButton btnAuthToolbarAction,
      @NonNull ImageView btnBack, @NonNull AppCompatImageView btnIlClear,
      @NonNull CountryCodePicker ccp, @NonNull InputLayout ilAuthPassword,
      @NonNull InputLayout ilAuthPasswordRepeat, @NonNull ImageView imgAuthLogo,
      @NonNull ImageView imgAuthLogoText, @NonNull LinearGradientView lgv,
      @NonNull NestedScrollView nsvAuth, @NonNull EditText phoneEt,
      @NonNull ProgressWheel pwAuthSpinner, @NonNull SmsInputLayout silAuthSms,
      @NonNull TextSwitcher tsAuthDescription, @NonNull TextSwitcher tsAuthTitle,
      @NonNull TextView txtAuthToolbarTimer, @NonNull TextView txtIlError,
      @NonNull View vAuthElevation, @NonNull View vAuthFade, @NonNull View vIlDivider,
      @NonNull RoundedFrameLayout vgAuthContent, @NonNull LinearLayout vgAuthLogo,
      @NonNull FrameLayout vgAuthLogoAligner, @NonNull LinearLayout vgAuthToolbar,
      @NonNull FrameLayout vgAuthToolbarAction, @NonNull FrameLayout vgIlError,
      @NonNull LinearLayout vgIlInput, @NonNull ValidatorView vvAuthPassword) {
    this.rootView = rootView;
    this.btnAuthAction = btnAuthAction;
    this.btnAuthNoSignUp = btnAuthNoSignUp;
    this.btnAuthSignUp = btnAuthSignUp;
    this.btnAuthToolbarAction = btnAuthToolbarAction;
    this.btnBack = btnBack;
    this.btnIlClear = btnIlClear;
    this.ccp = ccp;
    this.ilAuthPassword = ilAuthPassword;
    this.ilAuthPasswordRepeat = ilAuthPasswordRepeat;
    this.imgAuthLogo = imgAuthLogo;
    this.imgAuthLogoText = imgAuthLogoText;
    this.lgv = lgv;
    this.nsvAuth = nsvAuth;
    this.phoneEt = phoneEt;
    this.pwAuthSpinner = pwAuthSpinner;
    this.silAuthSms = silAuthSms;
    this.tsAuthDescription = tsAuthDescription;
    this.tsAuthTitle = tsAuthTitle;
    this.txtAuthToolbarTimer = txtAuthToolbarTimer;
    this.txtIlError = txtIlError;
    this.vAuthElevation = vAuthElevation;
    this.vAuthFade = vAuthFade;
    this.vIlDivider = vIlDivider;
    this.vgAuthContent = vgAuthContent;
    this.vgAuthLogo = vgAuthLogo;
    this.vgAuthLogoAligner = vgAuthLogoAligner;
    this.vgAuthToolbar = vgAuthToolbar;
    this.vgAuthToolbarAction = vgAuthToolbarAction;
    this.vgIlError = vgIlError;
    this.vgIlInput = vgIlInput;
    this.vvAuthPassword = vvAuthPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root stored at construction; no lookup happens here.
    return rootView;
  }

  /**
   * Same as passing no parent and false, so the returned root has no parent-derived layout params
   * until it is added somewhere.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater.inflate returns the parent
    // instead of the new view when it attaches, and bind needs the layout's own root; a given
    // parent still drives layout param generation.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    // Attaching requires a non-null parent, since addView is invoked on it directly; the
    // single-argument overload always passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Lookups follow the alphabetical order of the id names, from btn_auth_action to
    // vv_auth_password. When several views are absent, only the first in that order is reported,
    // so restoring it may expose the next one on the following run.
    missingId: {
      id = R.id.btn_auth_action;
      // findChildViewById casts its result to the declared variable type, so a view with this id
      // but of another class fails here with ClassCastException rather than with the missing-view
      // message below.
      LoadingButton btnAuthAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthAction == null) {
        break missingId;
      }

      id = R.id.btn_auth_no_sign_up;
      LoadingButton btnAuthNoSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthNoSignUp == null) {
        break missingId;
      }

      id = R.id.btn_auth_sign_up;
      LoadingButton btnAuthSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthSignUp == null) {
        break missingId;
      }

      id = R.id.btn_auth_toolbar_action;
      LoadingButton btnAuthToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthToolbarAction == null) {
        break missingId;
      }

      // Resolved against this module's own R class, so it is a distinct constant from the btn_back
      // id used by the laboratory search binding, even though the names match.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_il_clear;
      AppCompatImageView btnIlClear = ViewBindings.findChildViewById(rootView, id);
      if (btnIlClear == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.il_auth_password;
      InputLayout ilAuthPassword = ViewBindings.findChildViewById(rootView, id);
      if (ilAuthPassword == null) {
        break missingId;
      }

      id = R.id.il_auth_password_repeat;
      InputLayout ilAuthPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ilAuthPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.img_auth_logo;
      ImageView imgAuthLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthLogo == null) {
        break missingId;
      }

      id = R.id.img_auth_logo_text;
      ImageView imgAuthLogoText = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthLogoText == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.nsv_auth;
      NestedScrollView nsvAuth = ViewBindings.findChildViewById(rootView, id);
      if (nsvAuth == null) {
        break missingId;
      }

      id = R.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.pw_auth_spinner;
      ProgressWheel pwAuthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwAuthSpinner == null) {
        break missingId;
      }

      id = R.id.sil_auth_sms;
      SmsInputLayout silAuthSms = ViewBindings.findChildViewById(rootView, id);
      if (silAuthSms == null) {
        break missingId;
      }

      id = R.id.ts_auth_description;
      TextSwitcher tsAuthDescription = ViewBindings.findChildViewById(rootView, id);
      if (tsAuthDescription == null) {
        break missingId;
      }

      id = R.id.ts_auth_title;
      TextSwitcher tsAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsAuthTitle == null) {
        break missingId;
      }

      id = R.id.txt_auth_toolbar_timer;
      TextView txtAuthToolbarTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthToolbarTimer == null) {
        break missingId;
      }

      id = R.id.txt_il_error;
      TextView txtIlError = ViewBindings.findChildViewById(rootView, id);
      if (txtIlError == null) {
        break missingId;
      }

      id = R.id.v_auth_elevation;
      View vAuthElevation = ViewBindings.findChildViewById(rootView, id);
      if (vAuthElevation == null) {
        break missingId;
      }

      id = R.id.v_auth_fade;
      View vAuthFade = ViewBindings.findChildViewById(rootView, id);
      if (vAuthFade == null) {
        break missingId;
      }

      id = R.id.v_il_divider;
      View vIlDivider = ViewBindings.findChildViewById(rootView, id);
      if (vIlDivider == null) {
        break missingId;
      }

      id = R.id.vg_auth_content;
      RoundedFrameLayout vgAuthContent = ViewBindings.findChildViewById(rootView, id);
      if (vgAuthContent == null) {
        break missingId;
      }

      id = R.id.vg_auth_logo;
      LinearLayout vgAuthLogo = ViewBindings.findChildViewById(rootView, id);
      if (vgAuthLogo == null) {
        break missingId;
      }

      id = R.id.vg_auth_logo_aligner;
      FrameLayout vgAuthLogoAligner = ViewBindings.findChildViewById(rootView, id);
      if (vgAuthLogoAligner == null) {
        break missingId;
      }

      id = R.id.vg_auth_toolbar;
      LinearLayout vgAuthToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgAuthToolbar == null) {
        break missingId;
      }

      id = R.id.vg_auth_toolbar_action;
      FrameLayout vgAuthToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (vgAuthToolbarAction == null) {
        break missingId;
      }

      id = R.id.vg_il_error;
      FrameLayout vgIlError = ViewBindings.findChildViewById(rootView, id);
      if (vgIlError == null) {
        break missingId;
      }

      id = R.id.vg_il_input;
      LinearLayout vgIlInput = ViewBindings.findChildViewById(rootView, id);
      if (vgIlInput == null) {
        break missingId;
      }

      // Last of the checks; reaching the return below means all thirty-one locals are non-null.
      id = R.id.vv_auth_password;
      ValidatorView vvAuthPassword = ViewBindings.findChildViewById(rootView, id);
      if (vvAuthPassword == null) {
        break missingId;
      }

      return new ActivityAuthBinding((FrameLayout) rootView, btnAuthAction, btnAuthNoSignUp,
          btnAuthSignUp, btnAuthToolbarAction, btnBack, btnIlClear, ccp, ilAuthPassword,
          ilAuthPasswordRepeat, imgAuthLogo, imgAuthLogoText, lgv, nsvAuth, phoneEt, pwAuthSpinner,
          silAuthSms, tsAuthDescription, tsAuthTitle, txtAuthToolbarTimer, txtIlError,
          vAuthElevation, vAuthFade, vIlDivider, vgAuthContent, vgAuthLogo, vgAuthLogoAligner,
          vgAuthToolbar, vgAuthToolbarAction, vgIlError, vgIlInput, vvAuthPassword);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns that
    // integer into the full resource name, for example naming sil_auth_sms rather than printing a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
