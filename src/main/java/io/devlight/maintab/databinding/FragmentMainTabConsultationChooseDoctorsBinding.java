/*
 * Binds the fragment_main_tab_consultation_choose_doctors layout to six typed view fields plus its
 * FrameLayout root. Either inflate overload builds the tree and calls bind. bind looks up each
 * child id in turn and builds the binding through the private constructor only when all are found.
 * The first absent view aborts bind with an exception naming its resource id.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.maintab.R;

public final class FragmentMainTabConsultationChooseDoctorsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout, matching the cast applied in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnMainConsultationOnline;

  @NonNull
  public final ConstraintLayout btnMainConsultationSlot;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearGradientView lgv;

  /**
   * Reachable only from bind, after every argument has been checked for null.
   */
  private FragmentMainTabConsultationChooseDoctorsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnMainConsultationOnline,
      @NonNull ConstraintLayout btnMainConsultationSlot,
      @NonNull CollapsingAppBarLayout collapsingAppBar, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView2, @NonNull LinearGradientView lgv) {
    this.rootView = rootView;
    this.btnMainConsultationOnline = btnMainConsultationOnline;
    this.btnMainConsultationSlot = btnMainConsultationSlot;
    this.collapsingAppBar = collapsingAppBar;
    this.frameLayout = frameLayout;
    this.imageView2 = imageView2;
    this.lgv = lgv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not apply the root's layout params from the XML, and the
   * view is left unattached.
   */
  @NonNull
  public static FragmentMainTabConsultationChooseDoctorsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabConsultationChooseDoctorsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps root as the layout's top view, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.fragment_main_tab_consultation_choose_doctors, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order listed, each under rootView. The first null result breaks out of the
   * block with id naming that view.
   */
  @NonNull
  public static FragmentMainTabConsultationChooseDoctorsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_main_consultation_online;
      LinearLayout btnMainConsultationOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultationOnline == null) {
        break missingId;
      }

      id = R.id.btn_main_consultation_slot;
      ConstraintLayout btnMainConsultationSlot = ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultationSlot == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a wrong root type surfaces only if every
      // child was found.
      return new FragmentMainTabConsultationChooseDoctorsBinding((FrameLayout) rootView,
          btnMainConsultationOnline, btnMainConsultationSlot, collapsingAppBar, frameLayout,
          imageView2, lgv);
    }
    // getResourceName converts the numeric id into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
