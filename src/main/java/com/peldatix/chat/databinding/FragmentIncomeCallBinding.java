/*
 * Binds the fragment_income_call layout to typed, final fields: several text views, image views,
 * two image buttons each inside a LinearLayout wrapper, a FrameLayout and a progress bar. Both
 * inflate overloads produce the view tree and pass its root to bind. bind checks fourteen child
 * ids in a fixed order and takes the root itself for fragmentIncomeCall before calling the private
 * constructor. If any one of the fourteen views is absent, bind throws instead of returning a
 * partly filled binding. The fields are set once and never reassigned, so callers can keep the
 * binding for as long as its view tree lives.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class FragmentIncomeCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callType;

  @NonNull
  public final FrameLayout flDoctorAvatar;

  @NonNull
  public final RelativeLayout fragmentIncomeCall;

  @NonNull
  public final ImageButton imageButtonAcceptCall;

  @NonNull
  public final LinearLayout imageButtonAcceptCallWrap;

  @NonNull
  public final ImageButton imageButtonRejectCall;

  @NonNull
  public final LinearLayout imageButtonRejectCallWrap;

  @NonNull
  public final ImageView imgDoctorAvatar;

  @NonNull
  public final ImageView imgDoctorAvatarPlaceholder;

  @NonNull
  public final ImageView info;

  @NonNull
  public final LinearLayout layoutInfoAboutCall;

  @NonNull
  public final ProgressBar progressBarOpponentName;

  @NonNull
  public final TextView textAlsoOnCall;

  @NonNull
  public final TextView textCallerName;

  @NonNull
  public final TextView textOtherIncUsers;

  /**
   * Called only from bind after all fourteen lookups have returned views, so it stores references
   * without checking any of them.
   */
  private FragmentIncomeCallBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callType, @NonNull FrameLayout flDoctorAvatar,
      @NonNull RelativeLayout fragmentIncomeCall, @NonNull ImageButton imageButtonAcceptCall,
      @NonNull LinearLayout imageButtonAcceptCallWrap, @NonNull ImageButton imageButtonRejectCall,
      @NonNull LinearLayout imageButtonRejectCallWrap, @NonNull ImageView imgDoctorAvatar,
      @NonNull ImageView imgDoctorAvatarPlaceholder, @NonNull ImageView info,
      @NonNull LinearLayout layoutInfoAboutCall, @NonNull ProgressBar progressBarOpponentName,
      @NonNull TextView textAlsoOnCall, @NonNull TextView textCallerName,
      @NonNull TextView textOtherIncUsers) {
    this.rootView = rootView;
    this.callType = callType;
    this.flDoctorAvatar = flDoctorAvatar;
    this.fragmentIncomeCall = fragmentIncomeCall;
    this.imageButtonAcceptCall = imageButtonAcceptCall;
    this.imageButtonAcceptCallWrap = imageButtonAcceptCallWrap;
    this.imageButtonRejectCall = imageButtonRejectCall;
    this.imageButtonRejectCallWrap = imageButtonRejectCallWrap;
    this.imgDoctorAvatar = imgDoctorAvatar;
    this.imgDoctorAvatarPlaceholder = imgDoctorAvatarPlaceholder;
    this.info = info;
    this.layoutInfoAboutCall = layoutInfoAboutCall;
    this.progressBarOpponentName = progressBarOpponentName;
    this.textAlsoOnCall = textAlsoOnCall;
    this.textCallerName = textCallerName;
    this.textOtherIncUsers = textOtherIncUsers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomeCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays unattached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomeCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the inflated root itself. The parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_income_call, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomeCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every null check below leaves this block early, before id is changed again, so id names the
    // view that could not be found.
    missingId: {
      id = R.id.call_type;
      TextView callType = ViewBindings.findChildViewById(rootView, id);
      if (callType == null) {
        break missingId;
      }

      id = R.id.flDoctorAvatar;
      FrameLayout flDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flDoctorAvatar == null) {
        break missingId;
      }

      // The root carries this id itself and findChildViewById only searches below the root, so a
      // cast is used. A root that is not a RelativeLayout fails with ClassCastException rather
      // than the missing-view error.
      RelativeLayout fragmentIncomeCall = (RelativeLayout) rootView;

      id = R.id.image_button_accept_call;
      ImageButton imageButtonAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAcceptCall == null) {
        break missingId;
      }

      id = R.id.image_button_accept_call_wrap;
      LinearLayout imageButtonAcceptCallWrap = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAcceptCallWrap == null) {
        break missingId;
      }

      id = R.id.image_button_reject_call;
      ImageButton imageButtonRejectCall = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRejectCall == null) {
        break missingId;
      }

      id = R.id.image_button_reject_call_wrap;
      LinearLayout imageButtonRejectCallWrap = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRejectCallWrap == null) {
        break missingId;
      }

      id = R.id.img_doctor_avatar;
      ImageView imgDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.img_doctor_avatar_placeholder;
      ImageView imgDoctorAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.layout_info_about_call;
      LinearLayout layoutInfoAboutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoAboutCall == null) {
        break missingId;
      }

      id = R.id.progress_bar_opponent_name;
      ProgressBar progressBarOpponentName = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOpponentName == null) {
        break missingId;
      }

      id = R.id.text_also_on_call;
      TextView textAlsoOnCall = ViewBindings.findChildViewById(rootView, id);
      if (textAlsoOnCall == null) {
        break missingId;
      }

      id = R.id.text_caller_name;
      TextView textCallerName = ViewBindings.findChildViewById(rootView, id);
      if (textCallerName == null) {
        break missingId;
      }

      id = R.id.text_other_inc_users;
      TextView textOtherIncUsers = ViewBindings.findChildViewById(rootView, id);
      if (textOtherIncUsers == null) {
        break missingId;
      }

      return new FragmentIncomeCallBinding((RelativeLayout) rootView, callType, flDoctorAvatar,
          fragmentIncomeCall, imageButtonAcceptCall, imageButtonAcceptCallWrap,
          imageButtonRejectCall, imageButtonRejectCallWrap, imgDoctorAvatar,
          imgDoctorAvatarPlaceholder, info, layoutInfoAboutCall, progressBarOpponentName,
          textAlsoOnCall, textCallerName, textOtherIncUsers);
    }
    // Turns the numeric id into its full resource name for the message. For example, if
    // text_other_inc_users is the only missing view, all thirteen earlier lookups succeed before
    // its id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
