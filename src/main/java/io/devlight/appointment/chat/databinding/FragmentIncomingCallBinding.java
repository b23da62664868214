/*
 * Holds typed references to the views of the incoming call layout, whose root is a
 * ConstraintLayout. Both inflate methods inflate the layout without attaching it and pass the root
 * to bind. bind finds each of the seven required views below that root in a fixed order and throws
 * naming the first missing id. Otherwise the private constructor stores them all, so no public
 * field of a built binding is null.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.chat.R;

public final class FragmentIncomingCallBinding implements ViewBinding {
  /**
   * Root cast from the view given to bind; a root of any type other than ConstraintLayout fails
   * with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final TextView btnAcceptCall;

  public final TextView btnRejectCall;

  public final FrameLayout flDoctorAvatar;

  public final Guideline guideline2;

  public final Guideline guideline3;

  public final ImageView ivDashboardNewAvatar;

  public final TextView tvDoctorName;

  private FragmentIncomingCallBinding(ConstraintLayout rootView, TextView btnAcceptCall,
      TextView btnRejectCall, FrameLayout flDoctorAvatar, Guideline guideline2,
      Guideline guideline3, ImageView ivDashboardNewAvatar, TextView tvDoctorName) {
    this.rootView = rootView;
    this.btnAcceptCall = btnAcceptCall;
    this.btnRejectCall = btnRejectCall;
    this.flDoctorAvatar = flDoctorAvatar;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.ivDashboardNewAvatar = ivDashboardNewAvatar;
    this.tvDoctorName = tvDoctorName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentIncomingCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; it is still handed to the inflater so
   * layout parameters can be created from it.
   */
  public static FragmentIncomingCallBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent, which
    // is the view bind searches and casts.
    View root = inflater.inflate(R.layout.fragment_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentIncomingCallBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check leaves id set to the missing view's id, which the code after this
    // block resolves to a resource name for the exception message.
    missingId: {
      id = R.id.btnAcceptCall;
      TextView btnAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptCall == null) {
        break missingId;
      }

      id = R.id.btnRejectCall;
      TextView btnRejectCall = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectCall == null) {
        break missingId;
      }

      id = R.id.flDoctorAvatar;
      FrameLayout flDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.ivDashboardNewAvatar;
      ImageView ivDashboardNewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDashboardNewAvatar == null) {
        break missingId;
      }

      id = R.id.tvDoctorName;
      TextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      return new FragmentIncomingCallBinding((ConstraintLayout) rootView, btnAcceptCall,
          btnRejectCall, flDoctorAvatar, guideline2, guideline3, ivDashboardNewAvatar, tvDoctorName);
    }
    // Runs only when a view is missing, e.g. if guideline3 is absent, id still equals
    // R.id.guideline3 and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
