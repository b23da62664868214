/*
 * Wraps the order SMS confirmation screen: a back button, two loading buttons, the SMS code input,
 * a description text, a toolbar timer text and two toolbar containers, all typed fields under a
 * LinearLayout root. Either inflate overload inflates the layout and then calls bind. bind
 * resolves every child by resource ID and hands the views to the private constructor only when all
 * eight are found. Otherwise it reports the first absent ID in a NullPointerException, so a
 * binding never holds a null view.
 */
package io.devlight.pharmacy.order.create.databinding;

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

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout;
import io.devlight.pharmacy.order.create.R;

public final class ActivityPharmacyCreateConfirmSmsBinding implements ViewBinding {
  /**
   * Root of the layout. It is declared as LinearLayout because bind casts the passed view to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LoadingButton btnPharmacyOrderConfirmSms;

  @NonNull
  public final LoadingButton btnPharmacyOrderConfirmSmsToolbarAction;

  @NonNull
  public final SmsInputLayout silPharmacyOrderConfirmSms;

  @NonNull
  public final TextView txtPharmacyOrderConfirmSmsDescription;

  @NonNull
  public final TextView txtPharmacyOrderConfirmSmsToolbarTimer;

  @NonNull
  public final LinearLayout vgPharmacyOrderConfirmSmsToolbar;

  @NonNull
  public final FrameLayout vgPharmacyOrderConfirmSmsToolbarAction;

  /**
   * Private, so an instance only comes from bind after each of the eight views has been checked
   * for null.
   */
  private ActivityPharmacyCreateConfirmSmsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull LoadingButton btnPharmacyOrderConfirmSms,
      @NonNull LoadingButton btnPharmacyOrderConfirmSmsToolbarAction,
      @NonNull SmsInputLayout silPharmacyOrderConfirmSms,
      @NonNull TextView txtPharmacyOrderConfirmSmsDescription,
      @NonNull TextView txtPharmacyOrderConfirmSmsToolbarTimer,
      @NonNull LinearLayout vgPharmacyOrderConfirmSmsToolbar,
      @NonNull FrameLayout vgPharmacyOrderConfirmSmsToolbarAction) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPharmacyOrderConfirmSms = btnPharmacyOrderConfirmSms;
    this.btnPharmacyOrderConfirmSmsToolbarAction = btnPharmacyOrderConfirmSmsToolbarAction;
    this.silPharmacyOrderConfirmSms = silPharmacyOrderConfirmSms;
    this.txtPharmacyOrderConfirmSmsDescription = txtPharmacyOrderConfirmSmsDescription;
    this.txtPharmacyOrderConfirmSmsToolbarTimer = txtPharmacyOrderConfirmSmsToolbarTimer;
    this.vgPharmacyOrderConfirmSmsToolbar = vgPharmacyOrderConfirmSmsToolbar;
    this.vgPharmacyOrderConfirmSmsToolbarAction = vgPharmacyOrderConfirmSmsToolbarAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPharmacyCreateConfirmSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPharmacyCreateConfirmSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root, because attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_pharmacy_create_confirm_sms, parent, false);
    // Attaching happens here instead of in the inflater; this requires a non-null parent,
    // otherwise addView throws before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPharmacyCreateConfirmSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the eight steps records its ID before the lookup, so when a lookup returns null, the
    // break exits with id pointing at that child. Example: if the SMS input
    // sil_pharmacy_order_confirm_sms is absent, the first three lookups succeed, the fourth
    // breaks, and the remaining four are skipped.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_confirm_sms;
      LoadingButton btnPharmacyOrderConfirmSms = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderConfirmSms == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_order_confirm_sms_toolbar_action;
      LoadingButton btnPharmacyOrderConfirmSmsToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyOrderConfirmSmsToolbarAction == null) {
        break missingId;
      }

      id = R.id.sil_pharmacy_order_confirm_sms;
      SmsInputLayout silPharmacyOrderConfirmSms = ViewBindings.findChildViewById(rootView, id);
      if (silPharmacyOrderConfirmSms == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_confirm_sms_description;
      TextView txtPharmacyOrderConfirmSmsDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderConfirmSmsDescription == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_order_confirm_sms_toolbar_timer;
      TextView txtPharmacyOrderConfirmSmsToolbarTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyOrderConfirmSmsToolbarTimer == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_confirm_sms_toolbar;
      LinearLayout vgPharmacyOrderConfirmSmsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderConfirmSmsToolbar == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_confirm_sms_toolbar_action;
      FrameLayout vgPharmacyOrderConfirmSmsToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderConfirmSmsToolbarAction == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. Casting rootView to LinearLayout throws
      // ClassCastException if the layout's root is another type.
      return new ActivityPharmacyCreateConfirmSmsBinding((LinearLayout) rootView, btnBack,
          btnPharmacyOrderConfirmSms, btnPharmacyOrderConfirmSmsToolbarAction,
          silPharmacyOrderConfirmSms, txtPharmacyOrderConfirmSmsDescription,
          txtPharmacyOrderConfirmSmsToolbarTimer, vgPharmacyOrderConfirmSmsToolbar,
          vgPharmacyOrderConfirmSmsToolbarAction);
    }
    // getResourceName converts the stored ID into its package:type/entry form so the exception
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
