/*
 * Binds the views of the fragment_main_tab layout to typed final fields, so callers can reach them
 * without their own id lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind resolves all sixteen required children by id and passes them, with the root cast to
 * LinearLayout, to the private constructor. A binding can only be obtained through bind or
 * inflate, and only once every listed view is present; otherwise bind throws. Instances hold no
 * state beyond these view references.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.MainSectionButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.core.platform.widget.custom.property.TextView;
import io.devlight.maintab.R;
import io.devlight.xtreeivi.cornercutlinearlayout.CornerCutLinearLayout;

public final class FragmentMainTabBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is held privately and returned by getRoot with the narrower
   * LinearLayout type instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public view fields are final and set once in the constructor, so a binding always refers to
   * the views found when bind ran; replacing views in the hierarchy later does not change them.
   */
  @NonNull
  public final MainSectionButton btnMainAppointment;

  @NonNull
  public final TextView btnMainCity;

  @NonNull
  public final MainSectionButton btnMainLaboratories;

  @NonNull
  public final MainSectionButton btnMainMedicaments;

  @NonNull
  public final MainSectionButton btnMainOnlineConsultation;

  @NonNull
  public final TextView btnMainSearch;

  @NonNull
  public final CornerCutLinearLayout ccllMainToolbar;

  @NonNull
  public final ImageView imgMainHeaderSearch;

  @NonNull
  public final LoadingButton lbMainLoyalty;

  @NonNull
  public final NestedScrollView nsvMain;

  @NonNull
  public final SmartRefreshLayout srlMain;

  @NonNull
  public final RefreshHeaderLayout srlMainHeader;

  @NonNull
  public final View vMainStatusBarOffset;

  @NonNull
  public final LinearLayout vgMainContent;

  @NonNull
  public final RoundedFrameLayout vgMainHeaderSearch;

  @NonNull
  public final LinearLayout vgMainHeaderSearchContent;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private FragmentMainTabBinding(@NonNull LinearLayout rootView,
      @NonNull MainSectionButton btnMainAppointment, @NonNull TextView btnMainCity,
      @NonNull MainSectionButton btnMainLaboratories,
      @NonNull MainSectionButton btnMainMedicaments,
      @NonNull MainSectionButton btnMainOnlineConsultation, @NonNull TextView btnMainSearch,
      @NonNull CornerCutLinearLayout ccllMainToolbar, @NonNull ImageView imgMainHeaderSearch,
      @NonNull LoadingButton lbMainLoyalty, @NonNull NestedScrollView nsvMain,
      @NonNull SmartRefreshLayout srlMain, @NonNull RefreshHeaderLayout srlMainHeader,
      @NonNull View vMainStatusBarOffset, @NonNull LinearLayout vgMainContent,
      @NonNull RoundedFrameLayout vgMainHeaderSearch,
      @NonNull LinearLayout vgMainHeaderSearchContent) {
    this.rootView = rootView;
    this.btnMainAppointment = btnMainAppointment;
    this.btnMainCity = btnMainCity;
    this.btnMainLaboratories = btnMainLaboratories;
    this.btnMainMedicaments = btnMainMedicaments;
    this.btnMainOnlineConsultation = btnMainOnlineConsultation;
    this.btnMainSearch = btnMainSearch;
    this.ccllMainToolbar = ccllMainToolbar;
    this.imgMainHeaderSearch = imgMainHeaderSearch;
    this.lbMainLoyalty = lbMainLoyalty;
    this.nsvMain = nsvMain;
    this.srlMain = srlMain;
    this.srlMainHeader = srlMainHeader;
    this.vMainStatusBarOffset = vMainStatusBarOffset;
    this.vgMainContent = vgMainContent;
    this.vgMainHeaderSearch = vgMainHeaderSearch;
    this.vgMainHeaderSearchContent = vgMainHeaderSearchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot derive layout params for the root from a container and
   * leaves it detached, so the caller must supply params when adding the view somewhere.
   */
  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params for the root, and
    // makes the inflater return the layout's own root. Passing true would return parent instead,
    // and bind would then look for the views under the wrong view.
    View root = inflater.inflate(R.layout.fragment_main_tab, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and stops at the first one not
   * found. rootView must be the top view of this layout, because it is cast to LinearLayout and
   * another type throws ClassCastException.
   */
  @NonNull
  public static FragmentMainTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still names the view that failed.
      id = R.id.btn_main_appointment;
      MainSectionButton btnMainAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnMainAppointment == null) {
        break missingId;
      }

      id = R.id.btn_main_city;
      TextView btnMainCity = ViewBindings.findChildViewById(rootView, id);
      if (btnMainCity == null) {
        break missingId;
      }

      id = R.id.btn_main_laboratories;
      MainSectionButton btnMainLaboratories = ViewBindings.findChildViewById(rootView, id);
      if (btnMainLaboratories == null) {
        break missingId;
      }

      id = R.id.btn_main_medicaments;
      MainSectionButton btnMainMedicaments = ViewBindings.findChildViewById(rootView, id);
      if (btnMainMedicaments == null) {
        break missingId;
      }

      id = R.id.btn_main_online_consultation;
      MainSectionButton btnMainOnlineConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnMainOnlineConsultation == null) {
        break missingId;
      }

      id = R.id.btn_main_search;
      TextView btnMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnMainSearch == null) {
        break missingId;
      }

      id = R.id.ccll_main_toolbar;
      CornerCutLinearLayout ccllMainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ccllMainToolbar == null) {
        break missingId;
      }

      id = R.id.img_main_header_search;
      ImageView imgMainHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgMainHeaderSearch == null) {
        break missingId;
      }

      id = R.id.lb_main_loyalty;
      LoadingButton lbMainLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (lbMainLoyalty == null) {
        break missingId;
      }

      id = R.id.nsv_main;
      NestedScrollView nsvMain = ViewBindings.findChildViewById(rootView, id);
      if (nsvMain == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SmartRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.srl_main_header;
      RefreshHeaderLayout srlMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (srlMainHeader == null) {
        break missingId;
      }

      id = R.id.v_main_status_bar_offset;
      View vMainStatusBarOffset = ViewBindings.findChildViewById(rootView, id);
      if (vMainStatusBarOffset == null) {
        break missingId;
      }

      id = R.id.vg_main_content;
      LinearLayout vgMainContent = ViewBindings.findChildViewById(rootView, id);
      if (vgMainContent == null) {
        break missingId;
      }

      id = R.id.vg_main_header_search;
      RoundedFrameLayout vgMainHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (vgMainHeaderSearch == null) {
        break missingId;
      }

      id = R.id.vg_main_header_search_content;
      LinearLayout vgMainHeaderSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (vgMainHeaderSearchContent == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast happens here, after the id
      // checks, so a missing child is reported before a wrong root type.
      return new FragmentMainTabBinding((LinearLayout) rootView, btnMainAppointment, btnMainCity,
          btnMainLaboratories, btnMainMedicaments, btnMainOnlineConsultation, btnMainSearch,
          ccllMainToolbar, imgMainHeaderSearch, lbMainLoyalty, nsvMain, srlMain, srlMainHeader,
          vMainStatusBarOffset, vgMainContent, vgMainHeaderSearch, vgMainHeaderSearchContent);
    }
    // Turns the numeric id into its resource name for the message. For example, if btn_main_city
    // is absent, id still holds R.id.btn_main_city and the message ends with that name in
    // package:id/btn_main_city form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
