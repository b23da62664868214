/*
 * Gives typed access to the identified views of the activity_consultation_doctor_detail layout,
 * whose root is a FrameLayout. Both inflate methods inflate that layout and pass the result to
 * bind. bind looks up 40 views by ID below the root and hands them, with the root, to the private
 * constructor, which fills the public final fields. Every lookup is required: the first ID that
 * finds nothing ends bind with a NullPointerException naming that ID, so the layout and this field
 * list must change together. After construction the binding holds fixed references and does no
 * further lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.maintab.ExpandableTextView;
import io.devlight.maintab.R;

/**
 * Consultation doctor detail
 */
public final class ActivityConsultationDoctorDetailBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first in bind, so a layout missing every view reports abl_doctor_detail as the
   * missing ID.
   */
  @NonNull
  public final AppBarLayout ablDoctorDetail;

  /**
   * Typed as the module's own ExpandableTextView, so the view at about_tv must be that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableTextView aboutTv;

  @NonNull
  public final ImageView btnBack;

  /**
   * Bound to btn_online_slot_description as a ConstraintLayout; the field type follows the layout
   * element, not the "btn" in its name.
   */
  @NonNull
  public final ConstraintLayout btnOnlineSlotDescription;

  @NonNull
  public final TextView choseDateTitle;

  @NonNull
  public final TextView choseTimeTitle;

  @NonNull
  public final ImageView consultationFlagAudio;

  @NonNull
  public final ImageView consultationFlagText;

  @NonNull
  public final ImageView consultationFlagVideo;

  @NonNull
  public final ImageView divider;

  /**
   * A descendant found by R.id.frameLayout, a separate view from rootView even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Name matches the ID imageView2 as written in the layout.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgDoctorDetailAvatar;

  @NonNull
  public final ImageView imgDoctorDetailAvatarPlaceholder;

  /**
   * LoadingButton from the core platform widget package; the layout must declare that class at
   * this ID.
   */
  @NonNull
  public final LoadingButton lbDoctorDetailAppointment;

  @NonNull
  public final RoundedFrameLayout rflDoctorDetailAvatar;

  /**
   * Two separate RecyclerViews with their own IDs; adapters and layout managers are set by the
   * caller, not here.
   */
  @NonNull
  public final RecyclerView rvAppointmentDatePicker;

  @NonNull
  public final RecyclerView rvAppointmentDatePickerHour;

  /**
   * Name matches the ID textView3 as written in the layout.
   */
  @NonNull
  public final TextView textView3;

  /**
   * The TabLayout and vpDoctorDetail are only exposed side by side; any link between tabs and
   * pages is made outside this binding.
   */
  @NonNull
  public final TabLayout tlDoctorDetail;

  @NonNull
  public final TextView txtConsultationPrice;

  @NonNull
  public final TextView txtDoctorDetailCategory;

  /**
   * Count and plural word sit in two separate TextViews, so callers set each one.
   */
  @NonNull
  public final TextView txtDoctorDetailFeedbackCountExpanded;

  @NonNull
  public final TextView txtDoctorDetailFeedbackPluralExpanded;

  @NonNull
  public final TextView txtDoctorDetailName;

  /**
   * Collapsed and expanded variants are separate views, and bind requires both, so the layout must
   * contain both at once.
   */
  @NonNull
  public final TextView txtDoctorDetailNameCollapsed;

  @NonNull
  public final TextView txtDoctorDetailRating;

  @NonNull
  public final TextView txtDoctorDetailSpecialties;

  @NonNull
  public final TextView txtDoctorDetailSpecialtiesCollapsed;

  @NonNull
  public final TextView txtDoctorDetailYearOfExperienceDescriptionExpanded;

  @NonNull
  public final TextView txtDoctorDetailYearOfExperienceExpanded;

  /**
   * The vg fields are containers exposed so callers can change visibility or layout of whole
   * groups.
   */
  @NonNull
  public final LinearLayout vgConsultationSettingsTimeContent;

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
   * Only bind calls this, and it passes arguments by position; a new field must be added in
   * matching order here and in that call, or views of the same type can land in the wrong field
   * without any error.
   */
  private ActivityConsultationDoctorDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout ablDoctorDetail, @NonNull ExpandableTextView aboutTv,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout btnOnlineSlotDescription,
      @NonNull TextView choseDateTitle, @NonNull TextView choseTimeTitle,
      @NonNull ImageView consultationFlagAudio, @NonNull ImageView consultationFlagText,
      @NonNull ImageView consultationFlagVideo, @NonNull ImageView divider,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView2,
      @NonNull ImageView imgDoctorDetailAvatar, @NonNull ImageView imgDoctorDetailAvatarPlaceholder,
      @NonNull LoadingButton lbDoctorDetailAppointment,
      @NonNull RoundedFrameLayout rflDoctorDetailAvatar,
      @NonNull RecyclerView rvAppointmentDatePicker,
      @NonNull RecyclerView rvAppointmentDatePickerHour, @NonNull TextView textView3,
      @NonNull TabLayout tlDoctorDetail, @NonNull TextView txtConsultationPrice,
      @NonNull TextView txtDoctorDetailCategory,
      @NonNull TextView txtDoctorDetailFeedbackCountExpanded,
      @NonNull TextView txtDoctorDetailFeedbackPluralExpanded,
      @NonNull TextView txtDoctorDetailName, @NonNull TextView txtDoctorDetailNameCollapsed,
      @NonNull TextView txtDoctorDetailRating, @NonNull TextView txtDoctorDetailSpecialties,
      @NonNull TextView txtDoctorDetailSpecialtiesCollapsed,
      @NonNull TextView txtDoctorDetailYearOfExperienceDescriptionExpanded,
      @NonNull TextView txtDoctorDetailYearOfExperienceExpanded,
      @NonNull LinearLayout vgConsultationSettingsTimeContent,
      @NonNull FrameLayout vgDoctorDetailAppointment, @NonNull FrameLayout vgDoctorDetailAvatar,
      @NonNull LinearLayout vgDoctorDetailExperienceAndFeedback,
      @NonNull LinearLayout vgDoctorDetailHeader, @NonNull LinearLayout vgDoctorDetailInfoCollapsed,
      @NonNull LinearLayout vgDoctorDetailInfoExpanded, @NonNull FrameLayout vgDoctorDetailTabBar,
      @NonNull ViewPager2 vpDoctorDetail) {
    this.rootView = rootView;
    this.ablDoctorDetail = ablDoctorDetail;
    this.aboutTv = aboutTv;
    this.btnBack = btnBack;
    this.btnOnlineSlotDescription = btnOnlineSlotDescription;
    this.choseDateTitle = choseDateTitle;
    this.choseTimeTitle = choseTimeTitle;
    this.consultationFlagAudio = consultationFlagAudio;
    this.consultationFlagText = consultationFlagText;
    this.consultationFlagVideo = consultationFlagVideo;
    this.divider = divider;
    this.frameLayout = frameLayout;
    this.imageView2 = imageView2;
    this.imgDoctorDetailAvatar = imgDoctorDetailAvatar;
    this.imgDoctorDetailAvatarPlaceholder = imgDoctorDetailAvatarPlaceholder;
    this.lbDoctorDetailAppointment = lbDoctorDetailAppointment;
    this.rflDoctorDetailAvatar = rflDoctorDetailAvatar;
    this.rvAppointmentDatePicker = rvAppointmentDatePicker;
    this.rvAppointmentDatePickerHour = rvAppointmentDatePickerHour;
    this.textView3 = textView3;
    this.tlDoctorDetail = tlDoctorDetail;
    this.txtConsultationPrice = txtConsultationPrice;
    this.txtDoctorDetailCategory = txtDoctorDetailCategory;
    this.txtDoctorDetailFeedbackCountExpanded = txtDoctorDetailFeedbackCountExpanded;
    this.txtDoctorDetailFeedbackPluralExpanded = txtDoctorDetailFeedbackPluralExpanded;
    this.txtDoctorDetailName = txtDoctorDetailName;
    this.txtDoctorDetailNameCollapsed = txtDoctorDetailNameCollapsed;
    this.txtDoctorDetailRating = txtDoctorDetailRating;
    this.txtDoctorDetailSpecialties = txtDoctorDetailSpecialties;
    this.txtDoctorDetailSpecialtiesCollapsed = txtDoctorDetailSpecialtiesCollapsed;
    this.txtDoctorDetailYearOfExperienceDescriptionExpanded = txtDoctorDetailYearOfExperienceDescriptionExpanded;
    this.txtDoctorDetailYearOfExperienceExpanded = txtDoctorDetailYearOfExperienceExpanded;
    this.vgConsultationSettingsTimeContent = vgConsultationSettingsTimeContent;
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
   * Narrows ViewBinding's View return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to build params from, so whoever
   * adds this root later must supply layout params.
   */
  @NonNull
  public static ActivityConsultationDoctorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationDoctorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can still supply layout params, then adds the view only
    // when asked; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_consultation_doctor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs one at a time in a fixed order and stops at the first one that finds nothing,
   * so at most one missing ID is ever reported even if several are absent.
   */
  @NonNull
  public static ActivityConsultationDoctorDetailBinding bind(@NonNull View rootView) {
    // Always holds the ID of the current lookup, so after a break it names the view that was not
    // found.
    int id;
    // A labeled block: each break skips the return and falls through to the throw below, which
    // avoids repeating the error code 40 times.
    missingId: {
      id = R.id.abl_doctor_detail;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null rather than throwing when nothing matches.
      AppBarLayout ablDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (ablDoctorDetail == null) {
        break missingId;
      }

      id = R.id.about_tv;
      ExpandableTextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_online_slot_description;
      ConstraintLayout btnOnlineSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineSlotDescription == null) {
        break missingId;
      }

      id = R.id.chose_date_title;
      TextView choseDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (choseDateTitle == null) {
        break missingId;
      }

      id = R.id.chose_time_title;
      TextView choseTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (choseTimeTitle == null) {
        break missingId;
      }

      id = R.id.consultation_flag_audio;
      ImageView consultationFlagAudio = ViewBindings.findChildViewById(rootView, id);
      if (consultationFlagAudio == null) {
        break missingId;
      }

      id = R.id.consultation_flag_text;
      ImageView consultationFlagText = ViewBindings.findChildViewById(rootView, id);
      if (consultationFlagText == null) {
        break missingId;
      }

      id = R.id.consultation_flag_video;
      ImageView consultationFlagVideo = ViewBindings.findChildViewById(rootView, id);
      if (consultationFlagVideo == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Because the root itself is skipped, this FrameLayout must be a descendant; the root cannot
      // satisfy the frameLayout ID.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // For example, if the layout has no imageView2, id stays R.id.imageView2, the break jumps
      // out, and the exception message reads "Missing required view with ID: " followed by the
      // package-qualified name ending in id/imageView2.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.img_doctor_detail_avatar;
      ImageView imgDoctorDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorDetailAvatar == null) {
        break missingId;
      }

      id = R.id.img_doctor_detail_avatar_placeholder;
      ImageView imgDoctorDetailAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorDetailAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.lb_doctor_detail_appointment;
      // The generic result is cast to LoadingButton here; a different view class at this ID fails
      // with ClassCastException, not the missing-ID error.
      LoadingButton lbDoctorDetailAppointment = ViewBindings.findChildViewById(rootView, id);
      if (lbDoctorDetailAppointment == null) {
        break missingId;
      }

      id = R.id.rfl_doctor_detail_avatar;
      RoundedFrameLayout rflDoctorDetailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rflDoctorDetailAvatar == null) {
        break missingId;
      }

      id = R.id.rv_appointment_date_picker;
      RecyclerView rvAppointmentDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentDatePicker == null) {
        break missingId;
      }

      id = R.id.rv_appointment_date_picker_hour;
      RecyclerView rvAppointmentDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentDatePickerHour == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tl_doctor_detail;
      // Like every lookup, a TabLayout declared in the layout but given another ID still counts as
      // missing.
      TabLayout tlDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlDoctorDetail == null) {
        break missingId;
      }

      id = R.id.txt_consultation_price;
      TextView txtConsultationPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultationPrice == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_category;
      TextView txtDoctorDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailCategory == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_feedback_count_expanded;
      TextView txtDoctorDetailFeedbackCountExpanded = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailFeedbackCountExpanded == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_feedback_plural_expanded;
      TextView txtDoctorDetailFeedbackPluralExpanded = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailFeedbackPluralExpanded == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_name;
      TextView txtDoctorDetailName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailName == null) {
        break missingId;
      }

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

      id = R.id.txt_doctor_detail_year_of_experience_description_expanded;
      TextView txtDoctorDetailYearOfExperienceDescriptionExpanded = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailYearOfExperienceDescriptionExpanded == null) {
        break missingId;
      }

      id = R.id.txt_doctor_detail_year_of_experience_expanded;
      TextView txtDoctorDetailYearOfExperienceExpanded = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorDetailYearOfExperienceExpanded == null) {
        break missingId;
      }

      id = R.id.vg_consultation_settings_time_content;
      LinearLayout vgConsultationSettingsTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (vgConsultationSettingsTimeContent == null) {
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

      id = R.id.vp_doctor_detail;
      // Last lookup; reaching the return means all 40 views were found.
      ViewPager2 vpDoctorDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpDoctorDetail == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed, so a root of another type
      // fails with ClassCastException here, after the child checks.
      return new ActivityConsultationDoctorDetailBinding((FrameLayout) rootView, ablDoctorDetail,
          aboutTv, btnBack, btnOnlineSlotDescription, choseDateTitle, choseTimeTitle,
          consultationFlagAudio, consultationFlagText, consultationFlagVideo, divider, frameLayout,
          imageView2, imgDoctorDetailAvatar, imgDoctorDetailAvatarPlaceholder,
          lbDoctorDetailAppointment, rflDoctorDetailAvatar, rvAppointmentDatePicker,
          rvAppointmentDatePickerHour, textView3, tlDoctorDetail, txtConsultationPrice,
          txtDoctorDetailCategory, txtDoctorDetailFeedbackCountExpanded,
          txtDoctorDetailFeedbackPluralExpanded, txtDoctorDetailName, txtDoctorDetailNameCollapsed,
          txtDoctorDetailRating, txtDoctorDetailSpecialties, txtDoctorDetailSpecialtiesCollapsed,
          txtDoctorDetailYearOfExperienceDescriptionExpanded, txtDoctorDetailYearOfExperienceExpanded,
          vgConsultationSettingsTimeContent, vgDoctorDetailAppointment, vgDoctorDetailAvatar,
          vgDoctorDetailExperienceAndFeedback, vgDoctorDetailHeader, vgDoctorDetailInfoCollapsed,
          vgDoctorDetailInfoExpanded, vgDoctorDetailTabBar, vpDoctorDetail);
    }
    // Turns the failed ID into its full resource name; getResourceName throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here signals a layout that lacks a required ID, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
