/*
 * Binds the widgets of the pharmacy feedback creation layout to typed final fields, so callers
 * reach each one without repeated lookups. Callers either use inflate, which inflates the layout
 * resource and passes its root on, or call bind directly with a root already inflated from that
 * layout. bind looks up seventeen child views by resource ID in a fixed order. If any one is
 * absent, it throws a NullPointerException that names the first missing ID. Every reference is set
 * once in the private constructor, and getRoot returns the outer FrameLayout that contains them
 * all.
 */
package io.devlight.pharmacy.feedback.create.databinding;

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

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RatingView;
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout;
import io.devlight.core.platform.widget.custom.input.InputLayout;
import io.devlight.pharmacy.feedback.create.R;

public final class ActivityPharmacyFeedbackCreateBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is typed as FrameLayout because bind casts
   * the root it receives to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The negative and positive recommend choices are held as two separate references, and nothing
   * in this class links their checked states.
   */
  @NonNull
  public final CheckableLinearLayout btnPharmacyFeedbackCreateDeliveryServiceRecommendsNegative;

  @NonNull
  public final CheckableLinearLayout btnPharmacyFeedbackCreateDeliveryServiceRecommendsPositive;

  /**
   * Each public field below is non-null once construction succeeds, because bind refuses to build
   * an instance while any lookup returns null.
   */
  @NonNull
  public final CollapsingAppBarLayout cabPharmacyFeedbackCreate;

  @NonNull
  public final InputLayout ilPharmacyFeedbackCreateMessage;

  @NonNull
  public final ImageView ivPharmacyFeedbackCreateDeliveryServiceLogo;

  @NonNull
  public final LoadingButton lbPharmacyFeedbackCreateSend;

  @NonNull
  public final NestedScrollView nsvPharmacyFeedbackCreate;

  @NonNull
  public final RatingView rbPharmacyFeedbackCreateDeliveryServiceRate;

  @NonNull
  public final TextView txtPharmacyFeedbackCreateDeliveryServiceAddressName;

  @NonNull
  public final TextView txtPharmacyFeedbackCreateDeliveryServiceName;

  @NonNull
  public final TextView txtPharmacyFeedbackCreateDeliveryTypeTitle;

  @NonNull
  public final TextView txtPharmacyFeedbackDeliveryServiceRateTitle;

  @NonNull
  public final TextView txtPharmacyFeedbackDeliveryServiceRecommendsTitle;

  /**
   * This is the only view group here typed as FrameLayout. Changing its tag in the layout to
   * another class would break the cast made when bind assigns it.
   */
  @NonNull
  public final FrameLayout vgPharmacyFeedbackCreateSend;

  /**
   * The three LinearLayout groups are exposed apart from the widgets they hold, so a caller can
   * change the visibility of a whole group with a single reference.
   */
  @NonNull
  public final LinearLayout vgPharmacyFeedbackDeliveryServiceInfo;

  @NonNull
  public final LinearLayout vgPharmacyFeedbackDeliveryServiceRate;

  @NonNull
  public final LinearLayout vgPharmacyFeedbackDeliveryServiceRecommends;

  /**
   * Private so that instances come only from bind. That keeps the non-null promise on every field,
   * since bind passes only references it has already checked.
   */
  private ActivityPharmacyFeedbackCreateBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableLinearLayout btnPharmacyFeedbackCreateDeliveryServiceRecommendsNegative,
      @NonNull CheckableLinearLayout btnPharmacyFeedbackCreateDeliveryServiceRecommendsPositive,
      @NonNull CollapsingAppBarLayout cabPharmacyFeedbackCreate,
      @NonNull InputLayout ilPharmacyFeedbackCreateMessage,
      @NonNull ImageView ivPharmacyFeedbackCreateDeliveryServiceLogo,
      @NonNull LoadingButton lbPharmacyFeedbackCreateSend,
      @NonNull NestedScrollView nsvPharmacyFeedbackCreate,
      @NonNull RatingView rbPharmacyFeedbackCreateDeliveryServiceRate,
      @NonNull TextView txtPharmacyFeedbackCreateDeliveryServiceAddressName,
      @NonNull TextView txtPharmacyFeedbackCreateDeliveryServiceName,
      @NonNull TextView txtPharmacyFeedbackCreateDeliveryTypeTitle,
      @NonNull TextView txtPharmacyFeedbackDeliveryServiceRateTitle,
      @NonNull TextView txtPharmacyFeedbackDeliveryServiceRecommendsTitle,
      @NonNull FrameLayout vgPharmacyFeedbackCreateSend,
      @NonNull LinearLayout vgPharmacyFeedbackDeliveryServiceInfo,
      @NonNull LinearLayout vgPharmacyFeedbackDeliveryServiceRate,
      @NonNull LinearLayout vgPharmacyFeedbackDeliveryServiceRecommends) {
    this.rootView = rootView;
    this.btnPharmacyFeedbackCreateDeliveryServiceRecommendsNegative = btnPharmacyFeedbackCreateDeliveryServiceRecommendsNegative;
    this.btnPharmacyFeedbackCreateDeliveryServiceRecommendsPositive = btnPharmacyFeedbackCreateDeliveryServiceRecommendsPositive;
    this.cabPharmacyFeedbackCreate = cabPharmacyFeedbackCreate;
    this.ilPharmacyFeedbackCreateMessage = ilPharmacyFeedbackCreateMessage;
    this.ivPharmacyFeedbackCreateDeliveryServiceLogo = ivPharmacyFeedbackCreateDeliveryServiceLogo;
    this.lbPharmacyFeedbackCreateSend = lbPharmacyFeedbackCreateSend;
    this.nsvPharmacyFeedbackCreate = nsvPharmacyFeedbackCreate;
    this.rbPharmacyFeedbackCreateDeliveryServiceRate = rbPharmacyFeedbackCreateDeliveryServiceRate;
    this.txtPharmacyFeedbackCreateDeliveryServiceAddressName = txtPharmacyFeedbackCreateDeliveryServiceAddressName;
    this.txtPharmacyFeedbackCreateDeliveryServiceName = txtPharmacyFeedbackCreateDeliveryServiceName;
    this.txtPharmacyFeedbackCreateDeliveryTypeTitle = txtPharmacyFeedbackCreateDeliveryTypeTitle;
    this.txtPharmacyFeedbackDeliveryServiceRateTitle = txtPharmacyFeedbackDeliveryServiceRateTitle;
    this.txtPharmacyFeedbackDeliveryServiceRecommendsTitle = txtPharmacyFeedbackDeliveryServiceRecommendsTitle;
    this.vgPharmacyFeedbackCreateSend = vgPharmacyFeedbackCreateSend;
    this.vgPharmacyFeedbackDeliveryServiceInfo = vgPharmacyFeedbackDeliveryServiceInfo;
    this.vgPharmacyFeedbackDeliveryServiceRate = vgPharmacyFeedbackDeliveryServiceRate;
    this.vgPharmacyFeedbackDeliveryServiceRecommends = vgPharmacyFeedbackDeliveryServiceRecommends;
  }

  /**
   * Fulfils ViewBinding with a covariant FrameLayout return, so callers need no cast to use
   * FrameLayout methods on the root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. The returned root has no parent and no parent-derived
   * layout params, so the caller must place it, for example as an activity content view.
   */
  @NonNull
  public static ActivityPharmacyFeedbackCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityPharmacyFeedbackCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent still lets it build the root's layout params, and attaching
    // happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.activity_pharmacy_feedback_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants funnel into bind, so the missing-view check runs the same way however
    // the root was produced.
    return bind(root);
  }

  /**
   * Accepts any view, but it succeeds only if that view is a FrameLayout and all seventeen IDs
   * resolve beneath it.
   */
  @NonNull
  public static ActivityPharmacyFeedbackCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block stands in for repeated throw statements. Any failed lookup breaks out with
    // id still holding the ID that failed, skips construction, and falls through to the single
    // throw after the block.
    missingId: {
      // The lookup order decides which ID is reported when several are missing. For instance, if
      // both this view and the send button were absent, only this ID would appear in the message.
      id = R.id.btn_pharmacy_feedback_create_delivery_service_recommends_negative;
      // findChildViewById searches beneath rootView and yields null when nothing matches. Its
      // generic result is cast to the declared local type, so a view of another class fails here
      // with ClassCastException instead of returning null.
      CheckableLinearLayout btnPharmacyFeedbackCreateDeliveryServiceRecommendsNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyFeedbackCreateDeliveryServiceRecommendsNegative == null) {
        break missingId;
      }

      id = R.id.btn_pharmacy_feedback_create_delivery_service_recommends_positive;
      CheckableLinearLayout btnPharmacyFeedbackCreateDeliveryServiceRecommendsPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPharmacyFeedbackCreateDeliveryServiceRecommendsPositive == null) {
        break missingId;
      }

      id = R.id.cab_pharmacy_feedback_create;
      CollapsingAppBarLayout cabPharmacyFeedbackCreate = ViewBindings.findChildViewById(rootView, id);
      if (cabPharmacyFeedbackCreate == null) {
        break missingId;
      }

      id = R.id.il_pharmacy_feedback_create_message;
      InputLayout ilPharmacyFeedbackCreateMessage = ViewBindings.findChildViewById(rootView, id);
      if (ilPharmacyFeedbackCreateMessage == null) {
        break missingId;
      }

      id = R.id.iv_pharmacy_feedback_create_delivery_service_logo;
      ImageView ivPharmacyFeedbackCreateDeliveryServiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPharmacyFeedbackCreateDeliveryServiceLogo == null) {
        break missingId;
      }

      // The send button is checked like every other view. A layout variant without it fails at
      // this point, with id set to the button's ID.
      id = R.id.lb_pharmacy_feedback_create_send;
      LoadingButton lbPharmacyFeedbackCreateSend = ViewBindings.findChildViewById(rootView, id);
      if (lbPharmacyFeedbackCreateSend == null) {
        break missingId;
      }

      id = R.id.nsv_pharmacy_feedback_create;
      NestedScrollView nsvPharmacyFeedbackCreate = ViewBindings.findChildViewById(rootView, id);
      if (nsvPharmacyFeedbackCreate == null) {
        break missingId;
      }

      id = R.id.rb_pharmacy_feedback_create_delivery_service_rate;
      RatingView rbPharmacyFeedbackCreateDeliveryServiceRate = ViewBindings.findChildViewById(rootView, id);
      if (rbPharmacyFeedbackCreateDeliveryServiceRate == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_feedback_create_delivery_service_address_name;
      TextView txtPharmacyFeedbackCreateDeliveryServiceAddressName = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyFeedbackCreateDeliveryServiceAddressName == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_feedback_create_delivery_service_name;
      TextView txtPharmacyFeedbackCreateDeliveryServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyFeedbackCreateDeliveryServiceName == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_feedback_create_delivery_type_title;
      TextView txtPharmacyFeedbackCreateDeliveryTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyFeedbackCreateDeliveryTypeTitle == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_feedback_delivery_service_rate_title;
      TextView txtPharmacyFeedbackDeliveryServiceRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyFeedbackDeliveryServiceRateTitle == null) {
        break missingId;
      }

      id = R.id.txt_pharmacy_feedback_delivery_service_recommends_title;
      TextView txtPharmacyFeedbackDeliveryServiceRecommendsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPharmacyFeedbackDeliveryServiceRecommendsTitle == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_feedback_create_send;
      FrameLayout vgPharmacyFeedbackCreateSend = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyFeedbackCreateSend == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_feedback_delivery_service_info;
      LinearLayout vgPharmacyFeedbackDeliveryServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyFeedbackDeliveryServiceInfo == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_feedback_delivery_service_rate;
      LinearLayout vgPharmacyFeedbackDeliveryServiceRate = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyFeedbackDeliveryServiceRate == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all seventeen lookups found a
      // view.
      id = R.id.vg_pharmacy_feedback_delivery_service_recommends;
      LinearLayout vgPharmacyFeedbackDeliveryServiceRecommends = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyFeedbackDeliveryServiceRecommends == null) {
        break missingId;
      }

      // The cast of rootView happens only after every child was found. A non-FrameLayout root that
      // has all the IDs still throws ClassCastException at this point.
      return new ActivityPharmacyFeedbackCreateBinding((FrameLayout) rootView,
          btnPharmacyFeedbackCreateDeliveryServiceRecommendsNegative,
          btnPharmacyFeedbackCreateDeliveryServiceRecommendsPositive, cabPharmacyFeedbackCreate,
          ilPharmacyFeedbackCreateMessage, ivPharmacyFeedbackCreateDeliveryServiceLogo,
          lbPharmacyFeedbackCreateSend, nsvPharmacyFeedbackCreate,
          rbPharmacyFeedbackCreateDeliveryServiceRate, txtPharmacyFeedbackCreateDeliveryServiceAddressName,
          txtPharmacyFeedbackCreateDeliveryServiceName, txtPharmacyFeedbackCreateDeliveryTypeTitle,
          txtPharmacyFeedbackDeliveryServiceRateTitle,
          txtPharmacyFeedbackDeliveryServiceRecommendsTitle, vgPharmacyFeedbackCreateSend,
          vgPharmacyFeedbackDeliveryServiceInfo, vgPharmacyFeedbackDeliveryServiceRate,
          vgPharmacyFeedbackDeliveryServiceRecommends);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, for example one ending in
    // id/rb_pharmacy_feedback_create_delivery_service_rate when the rating view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails fast with this exception rather than returning a partly filled object, so
    // callers never hold a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
