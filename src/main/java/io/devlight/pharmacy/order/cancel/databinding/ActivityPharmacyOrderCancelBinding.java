/*
 * Wraps the order cancel reason screen, exposing its root FrameLayout and five required children
 * as typed final fields. Both inflate overloads end in bind. bind resolves each child by resource
 * ID and constructs the binding only when every lookup succeeds. If one fails, it throws a
 * NullPointerException naming the first missing ID.
 */
package io.devlight.pharmacy.order.cancel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.pharmacy.order.cancel.R;

public final class ActivityPharmacyOrderCancelBinding implements ViewBinding {
  /**
   * Root of the layout. It is typed as FrameLayout because bind casts its argument to that type
   * before passing it to the constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final LoadingButton lbPharmacyOrderCancelReason;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final RecyclerView rvPharmacyOrderCancelReason;

  @NonNull
  public final FrameLayout vgPharmacyOrderCancelReason;

  private ActivityPharmacyOrderCancelBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull LoadingButton lbPharmacyOrderCancelReason, @NonNull LinearGradientView lgv,
      @NonNull RecyclerView rvPharmacyOrderCancelReason,
      @NonNull FrameLayout vgPharmacyOrderCancelReason) {
    this.rootView = rootView;
    this.collapsingAppBar = collapsingAppBar;
    this.lbPharmacyOrderCancelReason = lbPharmacyOrderCancelReason;
    this.lgv = lgv;
    this.rvPharmacyOrderCancelReason = rvPharmacyOrderCancelReason;
    this.vgPharmacyOrderCancelReason = vgPharmacyOrderCancelReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPharmacyOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPharmacyOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is left to the
    // addView call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pharmacy_order_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPharmacyOrderCancelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order, and id is reassigned before each one, so on a break id
    // names the first child not found. For example, a layout without lgv stops at the third step.
    missingId: {
      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.lb_pharmacy_order_cancel_reason;
      LoadingButton lbPharmacyOrderCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (lbPharmacyOrderCancelReason == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.rv_pharmacy_order_cancel_reason;
      RecyclerView rvPharmacyOrderCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (rvPharmacyOrderCancelReason == null) {
        break missingId;
      }

      id = R.id.vg_pharmacy_order_cancel_reason;
      FrameLayout vgPharmacyOrderCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (vgPharmacyOrderCancelReason == null) {
        break missingId;
      }

      // The constructor is reached only after all five lookups return non-null. The FrameLayout
      // cast fails with ClassCastException if the layout's root is of another type.
      return new ActivityPharmacyOrderCancelBinding((FrameLayout) rootView, collapsingAppBar,
          lbPharmacyOrderCancelReason, lgv, rvPharmacyOrderCancelReason,
          vgPharmacyOrderCancelReason);
    }
    // Turns the failing numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
