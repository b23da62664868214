/*
 * Binds the item_delivery layout, whose root is a RoundedFrameLayout, to ten typed child
 * references for one delivery entry. inflate creates the tree and hands it to bind, which resolves
 * each child by id in a fixed order and throws on the first one missing. A constructed binding
 * therefore always holds non-null views. The root is exposed twice, through getRoot and through
 * rflItemDeliveryRoot.
 */
package io.devlight.feature.pharmacy.delivery.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.feature.pharmacy.delivery.list.R;

public final class ItemDeliveryBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView imgListItemDeliveryIcon;

  @NonNull
  public final LinearLayout llDeliveryItemTopContainer;

  @NonNull
  public final ProgressWheel pwDeliveryItemSpinner;

  /**
   * Not looked up: bind fills it with the root view itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RoundedFrameLayout rflItemDeliveryRoot;

  @NonNull
  public final TextView txtDeliveryItemCoast;

  @NonNull
  public final TextView txtDeliveryItemDescription;

  @NonNull
  public final TextView txtDeliveryItemSubtitle;

  @NonNull
  public final TextView txtDeliveryItemSum;

  @NonNull
  public final TextView txtDeliveryItemTitle;

  /**
   * A ViewSwitcher, so it holds at most two child views and shows one of them at a time.
   */
  @NonNull
  public final ViewSwitcher vsDeliveryItem;

  private ItemDeliveryBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView imgListItemDeliveryIcon, @NonNull LinearLayout llDeliveryItemTopContainer,
      @NonNull ProgressWheel pwDeliveryItemSpinner, @NonNull RoundedFrameLayout rflItemDeliveryRoot,
      @NonNull TextView txtDeliveryItemCoast, @NonNull TextView txtDeliveryItemDescription,
      @NonNull TextView txtDeliveryItemSubtitle, @NonNull TextView txtDeliveryItemSum,
      @NonNull TextView txtDeliveryItemTitle, @NonNull ViewSwitcher vsDeliveryItem) {
    this.rootView = rootView;
    this.imgListItemDeliveryIcon = imgListItemDeliveryIcon;
    this.llDeliveryItemTopContainer = llDeliveryItemTopContainer;
    this.pwDeliveryItemSpinner = pwDeliveryItemSpinner;
    this.rflItemDeliveryRoot = rflItemDeliveryRoot;
    this.txtDeliveryItemCoast = txtDeliveryItemCoast;
    this.txtDeliveryItemDescription = txtDeliveryItemDescription;
    this.txtDeliveryItemSubtitle = txtDeliveryItemSubtitle;
    this.txtDeliveryItemSum = txtDeliveryItemSum;
    this.txtDeliveryItemTitle = txtDeliveryItemTitle;
    this.vsDeliveryItem = vsDeliveryItem;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. With attachToParent true, the root is added by addView, which
    // needs a non-null parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor, leaving id at
    // the missing view's id. With pw_delivery_item_spinner absent, the error names that id and the
    // views after it are never searched.
    missingId: {
      id = R.id.img_list_item_delivery_icon;
      ImageView imgListItemDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgListItemDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.ll_delivery_item_top_container;
      LinearLayout llDeliveryItemTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryItemTopContainer == null) {
        break missingId;
      }

      id = R.id.pw_delivery_item_spinner;
      ProgressWheel pwDeliveryItemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwDeliveryItemSpinner == null) {
        break missingId;
      }

      // The root serves as rflItemDeliveryRoot, so it needs no lookup or null check. This cast
      // throws ClassCastException if the layout's root is another type, before any of the text
      // views are checked.
      RoundedFrameLayout rflItemDeliveryRoot = (RoundedFrameLayout) rootView;

      id = R.id.txt_delivery_item_coast;
      TextView txtDeliveryItemCoast = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryItemCoast == null) {
        break missingId;
      }

      id = R.id.txt_delivery_item_description;
      TextView txtDeliveryItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryItemDescription == null) {
        break missingId;
      }

      id = R.id.txt_delivery_item_subtitle;
      TextView txtDeliveryItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryItemSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_delivery_item_sum;
      TextView txtDeliveryItemSum = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryItemSum == null) {
        break missingId;
      }

      id = R.id.txt_delivery_item_title;
      TextView txtDeliveryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryItemTitle == null) {
        break missingId;
      }

      id = R.id.vs_delivery_item;
      ViewSwitcher vsDeliveryItem = ViewBindings.findChildViewById(rootView, id);
      if (vsDeliveryItem == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same reference as
      // rflItemDeliveryRoot.
      return new ItemDeliveryBinding((RoundedFrameLayout) rootView, imgListItemDeliveryIcon,
          llDeliveryItemTopContainer, pwDeliveryItemSpinner, rflItemDeliveryRoot,
          txtDeliveryItemCoast, txtDeliveryItemDescription, txtDeliveryItemSubtitle,
          txtDeliveryItemSum, txtDeliveryItemTitle, vsDeliveryItem);
    }
    // Reached only through a break. getResourceName turns the id into a readable name for the
    // message, and the error is reported as an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
