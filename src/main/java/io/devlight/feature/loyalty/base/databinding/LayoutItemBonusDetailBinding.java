/*
 * Binds one bonus-detail row layout to typed references. Either inflate overload builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * id and either returns a binding holding all of them or throws a NullPointerException naming the
 * first absent id. Every field is final and set once in the private constructor, so a binding
 * always points at the tree it was bound to.
 */
package io.devlight.feature.loyalty.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.DashLineView;
import io.devlight.feature.loyalty.base.R;

public final class LayoutItemBonusDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Dashed-line indicator; bind checks its id first, so it is the one reported when several ids
   * are absent.
   */
  @NonNull
  public final DashLineView dlvItemBonusDetailIndicator;

  @NonNull
  public final ImageView imgItemBonusDetailIndicator;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llItemBonusContainer;

  @NonNull
  public final TextView txtItemBonusDetailName;

  @NonNull
  public final TextView txtItemBonusDetailStatus;

  @NonNull
  public final TextView txtItemBonusDetailValue;

  private LayoutItemBonusDetailBinding(@NonNull LinearLayout rootView,
      @NonNull DashLineView dlvItemBonusDetailIndicator,
      @NonNull ImageView imgItemBonusDetailIndicator, @NonNull LinearLayout llItemBonusContainer,
      @NonNull TextView txtItemBonusDetailName, @NonNull TextView txtItemBonusDetailStatus,
      @NonNull TextView txtItemBonusDetailValue) {
    this.rootView = rootView;
    this.dlvItemBonusDetailIndicator = dlvItemBonusDetailIndicator;
    this.imgItemBonusDetailIndicator = imgItemBonusDetailIndicator;
    this.llItemBonusContainer = llItemBonusContainer;
    this.txtItemBonusDetailName = txtItemBonusDetailName;
    this.txtItemBonusDetailStatus = txtItemBonusDetailStatus;
    this.txtItemBonusDetailValue = txtItemBonusDetailValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attachment, so the root's layout_* attributes are not resolved
   * against any parent until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutItemBonusDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBonusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so root is the layout's own LinearLayout
    // rather than the parent that an attaching inflate would return; bind relies on that for its
    // cast.
    View root = inflater.inflate(R.layout.layout_item_bonus_detail, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the five id lookups in a fixed order. Example: if only the name text is absent, both
   * indicator lookups succeed, id becomes R.id.txt_item_bonus_detail_name, and the exception
   * reports that id while the status and value lookups are never made.
   */
  @NonNull
  public static LayoutItemBonusDetailBinding bind(@NonNull View rootView) {
    // Leaves the missingId block holding the id of the first absent view.
    int id;
    missingId: {
      id = R.id.dlv_item_bonus_detail_indicator;
      DashLineView dlvItemBonusDetailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dlvItemBonusDetailIndicator == null) {
        break missingId;
      }

      id = R.id.img_item_bonus_detail_indicator;
      ImageView imgItemBonusDetailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgItemBonusDetailIndicator == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other type fails here with ClassCastException
      // instead of the missing-id exception.
      LinearLayout llItemBonusContainer = (LinearLayout) rootView;

      id = R.id.txt_item_bonus_detail_name;
      TextView txtItemBonusDetailName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemBonusDetailName == null) {
        break missingId;
      }

      id = R.id.txt_item_bonus_detail_status;
      TextView txtItemBonusDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtItemBonusDetailStatus == null) {
        break missingId;
      }

      id = R.id.txt_item_bonus_detail_value;
      TextView txtItemBonusDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (txtItemBonusDetailValue == null) {
        break missingId;
      }

      return new LayoutItemBonusDetailBinding((LinearLayout) rootView,
          dlvItemBonusDetailIndicator, imgItemBonusDetailIndicator, llItemBonusContainer,
          txtItemBonusDetailName, txtItemBonusDetailStatus, txtItemBonusDetailValue);
    }
    // getResourceName returns the package:id/entry form, so the message ends with something like
    // package:id/txt_item_bonus_detail_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
