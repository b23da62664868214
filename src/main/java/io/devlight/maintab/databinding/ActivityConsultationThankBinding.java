/*
 * Gives typed access to the views of the activity_consultation_thank layout, so callers can use
 * them without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind; bind can also be called on a view that already exists. bind resolves three child views by
 * id and only then calls the private constructor, so a finished instance never holds a null view
 * field. A missing id stops binding with a NullPointerException that names the resource.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.devlight.maintab.R;

public final class ActivityConsultationThankBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout ablDoctorDetail;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout mainQuestionWrap;

  private ActivityConsultationThankBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout ablDoctorDetail, @NonNull ImageView btnBack,
      @NonNull LinearLayout mainQuestionWrap) {
    this.rootView = rootView;
    this.ablDoctorDetail = ablDoctorDetail;
    this.btnBack = btnBack;
    this.mainQuestionWrap = mainQuestionWrap;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationThankBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached from any parent and
    // gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationThankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so the view passed to bind is
    // the layout's own top view and not the parent; asking to attach while passing a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_consultation_thank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationThankBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the missing view's id;
    // only a full set of matches reaches the return.
    missingId: {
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

      id = R.id.main_question_wrap;
      LinearLayout mainQuestionWrap = ViewBindings.findChildViewById(rootView, id);
      if (mainQuestionWrap == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayoutCompat; any other root type
      // throws ClassCastException here.
      return new ActivityConsultationThankBinding((LinearLayoutCompat) rootView, ablDoctorDetail,
          btnBack, mainQuestionWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
