/*
 * Gives typed access to the five required views of the activity_tac layout. inflate creates the
 * layout, adds it to a parent only when asked, and passes the root to bind. bind resolves each
 * child by id in a fixed sequence and builds the binding only when all are present; otherwise it
 * throws with the missing view's resource name. Fields are final and set once, and getRoot exposes
 * the FrameLayout root.
 */
package io.devlight.tac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.tac.R;

public final class ActivityTacBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton btnTacAgree;

  @NonNull
  public final LoadingButton btnTacServicePrivacyPolicy;

  @NonNull
  public final LoadingButton btnTacTermsAndConditions;

  @NonNull
  public final LinearGradientView lgv;

  /**
   * Private and reached only from bind, after every lookup returned non-null. The five views are
   * passed by position, so their order must match this parameter list.
   */
  private ActivityTacBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull LoadingButton btnTacAgree, @NonNull LoadingButton btnTacServicePrivacyPolicy,
      @NonNull LoadingButton btnTacTermsAndConditions, @NonNull LinearGradientView lgv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnTacAgree = btnTacAgree;
    this.btnTacServicePrivacyPolicy = btnTacServicePrivacyPolicy;
    this.btnTacTermsAndConditions = btnTacTermsAndConditions;
    this.lgv = lgv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent only supplies layout params. A non-null
    // parent is required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_tac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTacBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it identifies the view that was
      // absent. If btn_back is missing, none of the four later ids are checked.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_tac_agree;
      LoadingButton btnTacAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnTacAgree == null) {
        break missingId;
      }

      id = R.id.btn_tac_service_privacy_policy;
      LoadingButton btnTacServicePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnTacServicePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_tac_terms_and_conditions;
      LoadingButton btnTacTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnTacTermsAndConditions == null) {
        break missingId;
      }

      // The lookup result is cast to LinearGradientView on assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out with a null.
      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      // Reached only when all five views exist. The cast still requires the root to be a
      // FrameLayout.
      return new ActivityTacBinding((FrameLayout) rootView, btnBack, btnTacAgree,
          btnTacServicePrivacyPolicy, btnTacTermsAndConditions, lgv);
    }
    // The name comes from the id left by the failed step, for example a text ending in
    // ":id/btn_tac_agree" when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
