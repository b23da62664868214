/*
 * Binds the fragment_main_tab_consultation layout. inflate builds the view tree and passes its
 * root to bind, which finds the four required children by id and hands them, with the root cast to
 * FrameLayout, to the private constructor. Any missing child makes bind throw, so a returned
 * binding always has every field set.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.MainSectionButton;
import io.devlight.maintab.R;

public final class FragmentMainTabConsultationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MainSectionButton btnMainConsultationAudio;

  @NonNull
  public final MainSectionButton btnMainConsultationVideo;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final LinearGradientView lgv;

  private FragmentMainTabConsultationBinding(@NonNull FrameLayout rootView,
      @NonNull MainSectionButton btnMainConsultationAudio,
      @NonNull MainSectionButton btnMainConsultationVideo,
      @NonNull CollapsingAppBarLayout collapsingAppBar, @NonNull LinearGradientView lgv) {
    this.rootView = rootView;
    this.btnMainConsultationAudio = btnMainConsultationAudio;
    this.btnMainConsultationVideo = btnMainConsultationVideo;
    this.collapsingAppBar = collapsingAppBar;
    this.lgv = lgv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTabConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout's root while still using parent
    // for its layout params; attaching happens afterwards.
    View root = inflater.inflate(R.layout.fragment_main_tab_consultation, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be the FrameLayout at the top of this layout. A failed lookup throws
   * NullPointerException, and a wrong root type throws ClassCastException at construction.
   */
  @NonNull
  public static FragmentMainTabConsultationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_main_consultation_audio;
      MainSectionButton btnMainConsultationAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultationAudio == null) {
        break missingId;
      }

      id = R.id.btn_main_consultation_video;
      MainSectionButton btnMainConsultationVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnMainConsultationVideo == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.lgv;
      LinearGradientView lgv = ViewBindings.findChildViewById(rootView, id);
      if (lgv == null) {
        break missingId;
      }

      return new FragmentMainTabConsultationBinding((FrameLayout) rootView, btnMainConsultationAudio,
          btnMainConsultationVideo, collapsingAppBar, lgv);
    }
    // id still holds the value set just before the failed lookup, so the message names that view;
    // for example, it holds R.id.lgv if only lgv is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
