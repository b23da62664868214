/*
 * Gives typed access to the views of the activity_doctor_detail layout: the app bar, back button,
 * avatar images, appointment button, tab bar, pager and the name, rating, specialty, experience
 * and feedback texts. The inflate overloads build the layout and pass its root to bind, which
 * resolves twenty-seven child views by id in a fixed order. Only when every lookup succeeds does
 * bind call the private constructor, so each public field of an instance is non-null and refers to
 * a view inside the tree returned by getRoot. Binding fails fast: the first id with no matching
 * view ends it with a NullPointerException that names that resource. The views are handed out as
 * found; this holder keeps no other state and adds no behavior to them.
 */
package io.devlight.maintab.databinding;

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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.maintab.R;

public final class ActivityDoctorDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind casts the view it is given to
   * FrameLayout before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up with the same R.id constant as the app bar in ActivityConsultationThankBinding, so
   * the same id names a view in both layouts, each found within its own root.
   */
  @NonNull
  public final AppBarLayout ablDoctorDetail;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imgDoctorDetailAvatar;

  @NonNull
  public final ImageView imgDoctorDetailAvatarPlaceholder;

  @NonNull
  public final LoadingButton lbDoctorDetailAppointment;

  @NonNull
  public final RoundedFrameLayout rflDoctorDetailAvatar;

  @NonNull
  public final RatingLabelView rlvDoctorDetailRatingCollapsed;

  @NonNull
  public final TabLayout tlDoctorDetail;

  @NonNull
  public final TextView txtDoctorDetailCategory;

  @NonNull
  public final TextView txtDoctorDetailDegree;

  @NonNull
  public final TextView txtDoctorDetailFeedbackCount;

  @NonNull
  public final TextView txtDoctorDetailFeedbackPlural;

  @NonNull
  public final TextView txtDoctorDetailName;

  @NonNull
  public final TextView txtDoctorDetailNameCollapsed;

  @NonNull
  public final TextView txtDoctorDetailRating;

  @NonNull
  public final TextView txtDoctorDetailSpecialties;

  @NonNull
  public final TextView txtDoctorDetailSpecialtiesCollapsed;

  @NonNull
  public final TextView txtDoctorDetailYearOfExperience;

  @NonNull
  public final TextView txtDoctorDetailYearOfExperienceDescription;

  @NonNull
  public final FrameLayout vgDoctorDetailAppointment;

  @NonNull
  public final FrameLayout vgDoctorDetailAvatar;

  @NonNull
  public final LinearLayout vgDoctorDetailExperienceAndFeedback;

  @NonNull
  public final LinearLayout vgDoctorDetailHeader;

  @NonNull
  public final LinearLayout vgDoctorDetailInfoCollapsed;

  @NonNull
  public final LinearLayout vgDoctorDetailInfoExpanded;

  @NonNull
  public final FrameLayout vgDoctorDetailTabBar;

  @NonNull
  public final ViewPager2 vpDoctorDetail;

  /**
   * Private, so bind is the only way an instance is made, and every argument comes from a lookup
   * that has already been checked for null.
   */
  private ActivityDoctorDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout ablDoctorDetail, @NonNull ImageView btnBack,
      @NonNull ImageView imgDoctorDetailAvatar, @NonNull ImageView imgDoctorDetailAvatarPlaceholder,
      @NonNull LoadingButton lbDoctorDetailAppointment,
      @NonNull RoundedFrameLayout rflDoctorDetailAvatar,
      @NonNull RatingLabelView rlvDoctorDetailRatingCollapsed, @NonNull TabLayout tlDoctorDetail,
      @NonNull TextView txtDoctorDetailCategory, @NonNull TextView txtDoctorDetailDegree,
      @NonNull TextView txtDoctorDetailFeedbackCount,
      @NonNull TextView txtDoctorDetailFeedbackPlural, @NonNull TextView txtDoctorDetailName,
      @NonNull TextView txtDoctorDetailNameCollapsed, @NonNull TextView txtDoctorDetailRating,
      @NonNull TextView txtDoctorDetailSpecialties,
      @NonNull TextView txtDoctorDetailSpecialtiesCollapsed,
      @NonNull TextView txtDoctorDetailYearOfExperience,
      @NonNull TextView txtDoctorDetailYearOfExperienceDescription,
      @NonNull FrameLayout vgDoctorDetailAppointment, @NonNull FrameLayout vgDoctorDetailAvatar,
      @NonNull LinearLayout vgDoctorDetailExperienceAndFeedback,
      @NonNull LinearLayout vgDoctorDetailHeader, @NonNull LinearLayout vgDoctorDetailInfoCollapsed,
      @NonNull LinearLayout vgDoctorDetailInfoExpanded, @NonNull FrameLayout vgDoctorDetailTabBar,
      @NonNull ViewPager2 vpDoctorDetail) {
    this.rootView = rootView;
    this.ablDoctorDetail = ablDoctorDetail;
    this.btnBack = btnBack;
    this.imgDoctorDetailAvatar = imgDoctorDetailAvatar;
    this.imgDoctorDetailAvatarPlaceholder = imgDoctorDetailAvatarPlaceholder;
    this.lbDoctorDetailAppointment = lbDoctorDetailAppointment;
    this.rflDoctorDetailAvatar = rflDoctorDetailAvatar;
    this.rlvDoctorDetailRatingCollapsed = rlvDoctorDetailRatingCollapsed;
    this.tlDoctorDetail = tlDoctorDetail;
    this.txtDoctorDetailCategory = txtDoctorDetailCategory;
    this.txtDoctorDetailDegree = txtDoctorDetailDegree;
    this.txtDoctorDetailFeedbackCount = txtDoctorDetailFeedbackCount;
    this.txtDoctorDetailFeedbackPlural = txtDoctorDetailFeedbackPlural;
    this.txtDoctorDetailName = txtDoctorDetailName;
    this.txtDoctorDetailNameCollapsed = txtDoctorDetailNameCollapsed;
    this.txtDoctorDetailRating = txtDoctorDetailRating;
    this.txtDoctorDetailSpecialties = txtDoctorDetailSpecialties;
    this.txtDoctorDetailSpecialtiesCollapsed = txtDoctorDetailSpecialtiesCollapsed;
    this.txtDoctorDetailYearOfExperience = txtDoctorDetailYearOfExperience;
    this.txtDoctorDetailYearOfExperienceDescription = txtDoctorDetailYearOfExperienceDescription;
    this.vgDoctorDetailAppointment = vgDoctorDetailAppointment;
    this.vgDoctorDetailAvatar = vgDoctorDetailAvatar;
    this.vgDoctorDetailExperienceAndFeedback = vgDoctorDetailExperienceAndFeedback;
    this.vgDoctorDetailHeader = vgDoctorDetailHeader;
    this.vgDoctorDetailInfoCollapsed = vgDoctorDetailInfoCollapsed;
    this.vgDoctorDetailInfoExpanded = vgDoctorDetailInfoExpanded;
    this.vgDoctorDetailTabBar = vgDoctorDetailTabBar;
    this.vpDoctorDetail = vpDoctorDetail;
  }

  /**
   * Returns the FrameLayout type instead of plain View, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached root with no parent layout params, which a caller can then pass to something
   * such as setContentView.
   */
  @NonNull
  public static ActivityDoctorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout params; attaching is done by addView below so
    // that bind always gets the layout's own top view. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_doctor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the ids below, including one inflated elsewhere; the
   * lookups search the children of rootView, not rootView itself.
   */
  @NonNull
  public static ActivityDoctorDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Every lookup breaks out of this labeled block as soon as its view is missing, so the
    // exception always names the first id in lookup order that failed, with none of the later ids
    // checked.
    missingId: {
      // Lookup order decides which failure is reported: if both btn_back and vp_doctor_detail are
      // missing, binding stops here at btn_back and vp_doctor_detail is never searched for.
      id = R.id.abl_doctor_detail;
      AppBarLayout ablDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (ablDoctorDetail == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_doctor_detail_avatar;
      ImageView imgDoctorDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorDetailAvatar == null) {
        break missingId;
      }

      // The avatar and its placeholder are separate required views, so a layout that drops either
      // one fails to bind even if the other is present.
      id = R.id.img_doctor_detail_avatar_placeholder;
      ImageView imgDoctorDetailAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorDetailAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.lb_doctor_detail_appointment;
      // findChildViewById returns whatever type the variable asks for, so a view with this id but
      // of another class fails with ClassCastException here and not with the missing-view error.
      LoadingButton lbDoctorDetailAppointment = ViewBindings.findChildViewById(rootView, id);
      if (lbDoctorDetailAppointment == null) {
        break missingId;
      }

      id = R.id.rfl_doctor_detail_avatar;
      RoundedFrameLayout rflDoctorDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rflDoctorDetailAvatar == null) {
        break missingId;
      }

      id = R.id.rlv_doctor_detail_rating_collapsed;
      RatingLabelView rlvDoctorDetailRatingCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (rlvDoctorDetailRatingCollapsed == null) {
        break missingId;
      }

      id = R.id.tl_doctor_detail;
      TabLayout tlDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlDoctorDetail == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_category;
      TextView txtDoctorDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailCategory == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_degree;
      TextView txtDoctorDetailDegree = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailDegree == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_feedback_count;
      TextView txtDoctorDetailFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailFeedbackCount == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_feedback_plural;
      TextView txtDoctorDetailFeedbackPlural = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailFeedbackPlural == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_name;
      TextView txtDoctorDetailName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailName == null) {
        break missingId;
      }

      // The name, specialties and rating lookups each have a collapsed counterpart, so both
      // variants of each must exist in the layout at the same time.
      id = R.id.txt_doctor_detail_name_collapsed;
      TextView txtDoctorDetailNameCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailNameCollapsed == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_rating;
      TextView txtDoctorDetailRating = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailRating == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_specialties;
      TextView txtDoctorDetailSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailSpecialties == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_specialties_collapsed;
      TextView txtDoctorDetailSpecialtiesCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailSpecialtiesCollapsed == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_year_of_experience;
      TextView txtDoctorDetailYearOfExperience = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailYearOfExperience == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_year_of_experience_description;
      TextView txtDoctorDetailYearOfExperienceDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailYearOfExperienceDescription == null) {
        break missingId;
      }

      id = R.id.vg_doctor_detail_appointment;
      FrameLayout vgDoctorDetailAppointment = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorDetailAppointment == null) {
        break missingId;
      }

      id = R.id.vg_doctor_detail_avatar;
      FrameLayout vgDoctorDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorDetailAvatar == null) {
        break missingId;
      }

      id = R.id.vg_doctor_detail_experience_and_feedback;
      LinearLayout vgDoctorDetailExperienceAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorDetailExperienceAndFeedback == null) {
        break missingId;
      }

      id = R.id.vg_doctor_detail_header;
      LinearLayout vgDoctorDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorDetailHeader == null) {
        break missingId;
      }

      // The collapsed and expanded info containers are both required; binding does not decide
      // which one is visible.
      id = R.id.vg_doctor_detail_info_collapsed;
      LinearLayout vgDoctorDetailInfoCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorDetailInfoCollapsed == null) {
        break missingId;
      }

      id = R.id.vg_doctor_detail_info_expanded;
      LinearLayout vgDoctorDetailInfoExpanded = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorDetailInfoExpanded == null) {
        break missingId;
      }

      id = R.id.vg_doctor_detail_tab_bar;
      FrameLayout vgDoctorDetailTabBar = ViewBindings.findChildViewById(rootView, id);
      if (vgDoctorDetailTabBar == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-seven ids matched.
      id = R.id.vp_doctor_detail;
      ViewPager2 vpDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpDoctorDetail == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new ActivityDoctorDetailBinding((FrameLayout) rootView, ablDoctorDetail, btnBack,
          imgDoctorDetailAvatar, imgDoctorDetailAvatarPlaceholder, lbDoctorDetailAppointment,
          rflDoctorDetailAvatar, rlvDoctorDetailRatingCollapsed, tlDoctorDetail,
          txtDoctorDetailCategory, txtDoctorDetailDegree, txtDoctorDetailFeedbackCount,
          txtDoctorDetailFeedbackPlural, txtDoctorDetailName, txtDoctorDetailNameCollapsed,
          txtDoctorDetailRating, txtDoctorDetailSpecialties, txtDoctorDetailSpecialtiesCollapsed,
          txtDoctorDetailYearOfExperience, txtDoctorDetailYearOfExperienceDescription,
          vgDoctorDetailAppointment, vgDoctorDetailAvatar, vgDoctorDetailExperienceAndFeedback,
          vgDoctorDetailHeader, vgDoctorDetailInfoCollapsed, vgDoctorDetailInfoExpanded,
          vgDoctorDetailTabBar, vpDoctorDetail);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing pager is
    // reported as "Missing required view with ID: " followed by a name ending in
    // id/vp_doctor_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
