/*
 * Binds the activity_consultation_detail layout, whose root is a FrameLayout, to a back ImageView,
 * a TabLayout, two TextViews and a ViewPager2. Callers either inflate the layout through inflate
 * or pass an existing root to bind. Both paths end in bind, which resolves the five ids in
 * declaration order and builds the binding only if every one is found. The tab and pager fields
 * are bound independently; nothing here connects them to each other.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.devlight.appointment.chat.R;

public final class ActivityConsultationDetailBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as FrameLayout, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TabLayout tlConsultationDetail;

  @NonNull
  public final TextView txtConsultationDetailId;

  @NonNull
  public final TextView txtConsultationDetailStatus;

  @NonNull
  public final ViewPager2 vpConsultationDetail;

  /**
   * Private, so only bind, after its null checks, can create an instance.
   */
  private ActivityConsultationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnBack, @NonNull TabLayout tlConsultationDetail,
      @NonNull TextView txtConsultationDetailId, @NonNull TextView txtConsultationDetailStatus,
      @NonNull ViewPager2 vpConsultationDetail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tlConsultationDetail = tlConsultationDetail;
    this.txtConsultationDetailId = txtConsultationDetailId;
    this.txtConsultationDetailStatus = txtConsultationDetailStatus;
    this.vpConsultationDetail = vpConsultationDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes do not become layout params until the caller
    // adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned value is the new root, which bind needs. A
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_consultation_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tl_consultation_detail;
      TabLayout tlConsultationDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlConsultationDetail == null) {
        break missingId;
      }

      id = R.id.txt_consultation_detail_id;
      TextView txtConsultationDetailId = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDetailId == null) {
        break missingId;
      }

      id = R.id.txt_consultation_detail_status;
      TextView txtConsultationDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationDetailStatus == null) {
        break missingId;
      }

      id = R.id.vp_consultation_detail;
      ViewPager2 vpConsultationDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpConsultationDetail == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityConsultationDetailBinding((FrameLayout) rootView, btnBack,
          tlConsultationDetail, txtConsultationDetailId, txtConsultationDetailStatus,
          vpConsultationDetail);
    }
    // Reached only through a break, so id is the last id tried. If btn_back and
    // tl_consultation_detail exist but txt_consultation_detail_id does not, the message names
    // txt_consultation_detail_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
