/*
 * Wraps one inflated detail-screen layout and exposes fourteen of its child views, plus the root,
 * as typed final fields. Callers either call inflate, which builds the tree from
 * R.layout.activity_laboratory_detail and hands its root to bind, or call bind directly on a tree
 * they already have. bind looks up each required child by id in a fixed order. The private
 * constructor runs only when all fourteen are found; the first absent id stops the lookup and is
 * reported in a NullPointerException.
 */
package io.devlight.laboratory.detail.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.laboratory.detail.R;

public final class ActivityLaboratoryDetailBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind; the cast in bind means the layout's top-level view must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imgLaboratoryDetailLogo;

  /**
   * A custom button type from the shared widget package, so the layout must declare this exact
   * class under its id or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final LoadingButton lbLaboratoryDetailGetPromo;

  @NonNull
  public final RatingLabelView rlvLaboratoryDetail;

  @NonNull
  public final TabLayout tlLaboratoryDetail;

  @NonNull
  public final TextView txtItemLaboratoryDiscountInPercents;

  @NonNull
  public final TextView txtLaboratoryDetailFeedbackCount;

  @NonNull
  public final TextView txtLaboratoryDetailFeedbackCountPlural;

  @NonNull
  public final TextView txtLaboratoryDetailName;

  @NonNull
  public final FrameLayout vgLaboratoryDetail;

  @NonNull
  public final LinearLayout vgLaboratoryDetailHeader;

  @NonNull
  public final FrameLayout vgLaboratoryDetailImage;

  @NonNull
  public final FrameLayout vgLaboratoryDetailTabBar;

  /**
   * This class attaches no adapter to the pager and does not link it to the TabLayout above; that
   * is left to the caller.
   */
  @NonNull
  public final ViewPager2 vpLaboratoryDetail;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once and
   * none is null.
   */
  private ActivityLaboratoryDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView imgLaboratoryDetailLogo, @NonNull LoadingButton lbLaboratoryDetailGetPromo,
      @NonNull RatingLabelView rlvLaboratoryDetail, @NonNull TabLayout tlLaboratoryDetail,
      @NonNull TextView txtItemLaboratoryDiscountInPercents,
      @NonNull TextView txtLaboratoryDetailFeedbackCount,
      @NonNull TextView txtLaboratoryDetailFeedbackCountPlural,
      @NonNull TextView txtLaboratoryDetailName, @NonNull FrameLayout vgLaboratoryDetail,
      @NonNull LinearLayout vgLaboratoryDetailHeader, @NonNull FrameLayout vgLaboratoryDetailImage,
      @NonNull FrameLayout vgLaboratoryDetailTabBar, @NonNull ViewPager2 vpLaboratoryDetail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgLaboratoryDetailLogo = imgLaboratoryDetailLogo;
    this.lbLaboratoryDetailGetPromo = lbLaboratoryDetailGetPromo;
    this.rlvLaboratoryDetail = rlvLaboratoryDetail;
    this.tlLaboratoryDetail = tlLaboratoryDetail;
    this.txtItemLaboratoryDiscountInPercents = txtItemLaboratoryDiscountInPercents;
    this.txtLaboratoryDetailFeedbackCount = txtLaboratoryDetailFeedbackCount;
    this.txtLaboratoryDetailFeedbackCountPlural = txtLaboratoryDetailFeedbackCountPlural;
    this.txtLaboratoryDetailName = txtLaboratoryDetailName;
    this.vgLaboratoryDetail = vgLaboratoryDetail;
    this.vgLaboratoryDetailHeader = vgLaboratoryDetailHeader;
    this.vgLaboratoryDetailImage = vgLaboratoryDetailImage;
    this.vgLaboratoryDetailTabBar = vgLaboratoryDetailTabBar;
    this.vpLaboratoryDetail = vpLaboratoryDetail;
  }

  /**
   * Returns the FrameLayout passed to bind, and the narrow return type lets callers use
   * FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root gets no parent-derived layout params and stays
   * detached.
   */
  @NonNull
  public static ActivityLaboratoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaboratoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the inflated root rather than
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_laboratory_detail, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout with the fourteen ids beneath it, not only on
   * one built by inflate.
   */
  @NonNull
  public static ActivityLaboratoryDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block and skips the return, so falling out of the
    // block is the only route to the throw, with id holding the failed lookup.
    missingId: {
      id = R.id.btn_back;
      // Searches the root's descendants by id; the result is cast to the declared type at
      // assignment, so a view with the right id but the wrong class throws ClassCastException
      // instead of the missing-view exception.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_laboratory_detail_logo;
      ImageView imgLaboratoryDetailLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLaboratoryDetailLogo == null) {
        break missingId;
      }

      id = R.id.lb_laboratory_detail_get_promo;
      LoadingButton lbLaboratoryDetailGetPromo = ViewBindings.findChildViewById(rootView, id);
      if (lbLaboratoryDetailGetPromo == null) {
        break missingId;
      }

      id = R.id.rlv_laboratory_detail;
      RatingLabelView rlvLaboratoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlvLaboratoryDetail == null) {
        break missingId;
      }

      id = R.id.tl_laboratory_detail;
      TabLayout tlLaboratoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlLaboratoryDetail == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_discount_in_percents;
      TextView txtItemLaboratoryDiscountInPercents = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryDiscountInPercents == null) {
        break missingId;
      }

      id = R.id.txt_laboratory_detail_feedback_count;
      TextView txtLaboratoryDetailFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLaboratoryDetailFeedbackCount == null) {
        break missingId;
      }

      id = R.id.txt_laboratory_detail_feedback_count_plural;
      TextView txtLaboratoryDetailFeedbackCountPlural = ViewBindings.findChildViewById(rootView, id);
      if (txtLaboratoryDetailFeedbackCountPlural == null) {
        break missingId;
      }

      id = R.id.txt_laboratory_detail_name;
      TextView txtLaboratoryDetailName = ViewBindings.findChildViewById(rootView, id);
      if (txtLaboratoryDetailName == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_detail;
      FrameLayout vgLaboratoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryDetail == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_detail_header;
      LinearLayout vgLaboratoryDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryDetailHeader == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_detail_image;
      FrameLayout vgLaboratoryDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryDetailImage == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_detail_tab_bar;
      FrameLayout vgLaboratoryDetailTabBar = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryDetailTabBar == null) {
        break missingId;
      }

      // Lookups run in alphabetical field order. If both txt_laboratory_detail_name and
      // vp_laboratory_detail are absent, only the txt id is reported, because the check stops at
      // the first null.
      id = R.id.vp_laboratory_detail;
      ViewPager2 vpLaboratoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpLaboratoryDetail == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root throws
      // ClassCastException here even when all children exist.
      return new ActivityLaboratoryDetailBinding((FrameLayout) rootView, btnBack,
          imgLaboratoryDetailLogo, lbLaboratoryDetailGetPromo, rlvLaboratoryDetail,
          tlLaboratoryDetail, txtItemLaboratoryDiscountInPercents, txtLaboratoryDetailFeedbackCount,
          txtLaboratoryDetailFeedbackCountPlural, txtLaboratoryDetailName, vgLaboratoryDetail,
          vgLaboratoryDetailHeader, vgLaboratoryDetailImage, vgLaboratoryDetailTabBar,
          vpLaboratoryDetail);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
