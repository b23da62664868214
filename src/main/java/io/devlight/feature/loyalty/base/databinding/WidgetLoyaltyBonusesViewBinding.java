/*
 * Binds the loyalty bonuses widget, whose layout is inflated into a required parent. bind then
 * finds the container and three text views under that parent and keeps them as final fields. Calls
 * run from inflate to bind to the private constructor. bind may also be called on its own with any
 * view that already holds these four ids.
 */
package io.devlight.feature.loyalty.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.feature.loyalty.base.R;

import java.util.Objects;

public final class WidgetLoyaltyBonusesViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by id under the root, so it is a different view from the root, which is the parent
   * passed to inflate.
   */
  @NonNull
  public final LinearLayout llLpvContainer;

  @NonNull
  public final TextView txtLpvBonusAvailable;

  @NonNull
  public final TextView txtLpvBonusExpected;

  @NonNull
  public final TextView txtLpvTitle;

  private WidgetLoyaltyBonusesViewBinding(@NonNull View rootView,
      @NonNull LinearLayout llLpvContainer, @NonNull TextView txtLpvBonusAvailable,
      @NonNull TextView txtLpvBonusExpected, @NonNull TextView txtLpvTitle) {
    this.rootView = rootView;
    this.llLpvContainer = llLpvContainer;
    this.txtLpvBonusAvailable = txtLpvBonusAvailable;
    this.txtLpvBonusExpected = txtLpvBonusExpected;
    this.txtLpvTitle = txtLpvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLoyaltyBonusesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once on a null parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_loyalty_bonuses_view, parent);
    // Binding against parent means getRoot later returns the caller's own ViewGroup.
    return bind(parent);
  }

  /**
   * Lookups run container, available, expected, title. If both bonus texts are absent, only
   * txt_lpv_bonus_available is reported, because the block exits at the first null.
   */
  @NonNull
  public static WidgetLoyaltyBonusesViewBinding bind(@NonNull View rootView) {
    // Leaves the missingId block holding the id of the first absent view.
    int id;
    missingId: {
      id = R.id.ll_lpv_container;
      LinearLayout llLpvContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLpvContainer == null) {
        break missingId;
      }

      id = R.id.txt_lpv_bonus_available;
      TextView txtLpvBonusAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtLpvBonusAvailable == null) {
        break missingId;
      }

      id = R.id.txt_lpv_bonus_expected;
      TextView txtLpvBonusExpected = ViewBindings.findChildViewById(rootView, id);
      if (txtLpvBonusExpected == null) {
        break missingId;
      }

      id = R.id.txt_lpv_title;
      TextView txtLpvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLpvTitle == null) {
        break missingId;
      }

      return new WidgetLoyaltyBonusesViewBinding(rootView, llLpvContainer,
          txtLpvBonusAvailable, txtLpvBonusExpected, txtLpvTitle);
    }
    // Reached only through a break, so id always holds the resource id of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
