/*
 * Binds the activity_delivery_type layout: it takes a freshly inflated or existing view tree,
 * looks up six required children by id, and keeps them as final fields next to the root
 * LinearLayout. Both inflate overloads end in bind, which is the only place the tree is checked.
 * So a binding object exists only when every required child was found.
 */
package io.devlight.feature.pharmacy.delivery.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.feature.pharmacy.delivery.list.R;

public final class ActivityDeliveryTypeBinding implements ViewBinding {
  /**
   * The root of the tree, returned by getRoot. bind casts the passed view to LinearLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final LinearGradientView lgv;

  @NonNull
  public final LinearLayout llAppBar;

  @NonNull
  public final RecyclerView rvDeliveryType;

  @NonNull
  public final SmartRefreshLayout srlDeliveryType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ActivityDeliveryTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackBtn,
      @NonNull LinearGradientView lgv, @NonNull LinearLayout llAppBar,
      @NonNull RecyclerView rvDeliveryType, @NonNull SmartRefreshLayout srlDeliveryType,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackBtn = ivBackBtn;
    this.lgv = lgv;
    this.llAppBar = llAppBar;
    this.rvDeliveryType = rvDeliveryType;
    this.srlDeliveryType = srlDeliveryType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a given parent only supplies the root's layout params. With
    // attachToParent true, the root is attached by the addView call below, so a null parent fails
    // there.
    View root = inflater.inflate(R.layout.activity_delivery_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryTypeBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one is reported.
    int id;
    // A break leaves this block with id still holding the view that was not found. For example, if
    // ll_app_bar is absent, the first two lookups succeed and the exception names ll_app_bar, even
    // when later views are missing too.
    missingId: {
      id = R.id.iv_back_btn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      id = R.id.ll_app_bar;
      LinearLayout llAppBar = ViewBindings.findChildViewById(rootView, id);
      if (llAppBar == null) {
        break missingId;
      }

      id = R.id.rv_delivery_type;
      RecyclerView rvDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (rvDeliveryType == null) {
        break missingId;
      }

      id = R.id.srl_delivery_type;
      SmartRefreshLayout srlDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (srlDeliveryType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDeliveryTypeBinding((LinearLayout) rootView, ivBackBtn, lgv, llAppBar,
          rvDeliveryType, srlDeliveryType, tvTitle);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message names
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
