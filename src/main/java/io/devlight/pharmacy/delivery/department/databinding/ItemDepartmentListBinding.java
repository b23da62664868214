/*
 * Wraps the item_department_list layout, a RoundedFrameLayout root with a navigate ImageView, a
 * LoadingButton, and title, location and time text views. inflate loads it detached, attaches it
 * on request and calls bind. bind resolves the five children in order and stops at the first
 * missing one. ItemDepartmentMapBinding also reuses bind on its nested vg_item_department_list
 * view, so these lookups and the root cast must hold for that nested copy too.
 */
package io.devlight.pharmacy.delivery.department.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.pharmacy.delivery.department.R;

public final class ItemDepartmentListBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView btnDepartmentNavigate;

  @NonNull
  public final LoadingButton lbItemConfirm;

  /**
   * Typed as AppCompatTextView, so the view under tv_item_department_title must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvItemDepartmentTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTime;

  private ItemDepartmentListBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView btnDepartmentNavigate, @NonNull LoadingButton lbItemConfirm,
      @NonNull AppCompatTextView tvItemDepartmentTitle, @NonNull TextView tvLocation,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDepartmentNavigate = btnDepartmentNavigate;
    this.lbItemConfirm = lbItemConfirm;
    this.tvItemDepartmentTitle = tvItemDepartmentTitle;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDepartmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, which bind casts to
    // RoundedFrameLayout.
    View root = inflater.inflate(R.layout.item_department_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // A null lookup breaks out with id set to the missing view, skipping the constructor call.
    missingId: {
      id = R.id.btn_department_navigate;
      ImageView btnDepartmentNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnDepartmentNavigate == null) {
        break missingId;
      }

      id = R.id.lb_item_confirm;
      LoadingButton lbItemConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lbItemConfirm == null) {
        break missingId;
      }

      id = R.id.tv_item_department_title;
      AppCompatTextView tvItemDepartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDepartmentTitle == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // When called from ItemDepartmentMapBinding, rootView is the nested view, so this cast
      // requires that view to be a RoundedFrameLayout as well.
      return new ItemDepartmentListBinding((RoundedFrameLayout) rootView, btnDepartmentNavigate,
          lbItemConfirm, tvItemDepartmentTitle, tvLocation, tvTime);
    }
    // Only the first gap is reported: with tv_location and tv_time both missing, the message names
    // tv_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
