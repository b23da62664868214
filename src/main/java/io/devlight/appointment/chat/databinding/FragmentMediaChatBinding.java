/*
 * Wraps the view tree of the fragment_media_chat layout in one object, with a typed, final field
 * for each identified child view, so callers reach the views without repeated lookups. Callers get
 * an instance from inflate, which builds the tree from the layout resource and hands it to bind,
 * or they call bind directly on a tree that already exists. bind resolves every required id in a
 * fixed order and builds the object only when all of them are found. The first absent id ends the
 * lookup and raises an exception naming it. After construction the references never change.
 */
package io.devlight.appointment.chat.databinding;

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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

import io.devlight.appointment.chat.R;

/**
 * Instances can only come from bind, so holding one means every listed view was present under the
 * root when it was bound. The references belong to that single view tree, and inflating again
 * yields a new binding with new views.
 */
public final class FragmentMediaChatBinding implements ViewBinding {
  /**
   * Top of the bound tree, exposed only through getRoot. bind fills it by casting the view it was
   * given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAudioControlButtons;

  @NonNull
  public final ConstraintLayout clVideoControlButtons;

  @NonNull
  public final FrameLayout flDoctorAvatar;

  /**
   * A Guideline draws nothing and only positions sibling views inside a ConstraintLayout, yet bind
   * still requires it, so removing its id from the layout makes every bind fail.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivCameraSwitchVideo;

  @NonNull
  public final ImageView ivCameraVideo;

  @NonNull
  public final ImageView ivDashboardNewAvatar;

  @NonNull
  public final ImageView ivHangUpAudio;

  @NonNull
  public final ImageView ivHangUpVideo;

  @NonNull
  public final ImageView ivMicAudio;

  @NonNull
  public final ImageView ivMicVideo;

  @NonNull
  public final ImageView ivSpeakerAudio;

  @NonNull
  public final LinearLayout llCameraSwitchVideo;

  @NonNull
  public final LinearLayout llCameraVideo;

  @NonNull
  public final LinearLayout llHangUpAudio;

  @NonNull
  public final LinearLayout llHangUpVideo;

  @NonNull
  public final LinearLayout llMicAudio;

  @NonNull
  public final LinearLayout llMicVideo;

  @NonNull
  public final LinearLayout llSpeakerAudio;

  /**
   * Typed as the QuickBlox QBRTCSurfaceView rather than a plain View. If the layout declares this
   * id with a different class, the generic lookup in bind fails with ClassCastException rather
   * than the missing-id exception.
   */
  @NonNull
  public final QBRTCSurfaceView localVideoView;

  @NonNull
  public final ImageView patientStatus;

  /**
   * Has the same type requirement as localVideoView; the two surfaces are separate views found by
   * separate ids.
   */
  @NonNull
  public final QBRTCSurfaceView remoteVideoView;

  @NonNull
  public final TextView tvCameraSwitchVideo;

  @NonNull
  public final TextView tvCameraVideo;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvHangUpAudio;

  @NonNull
  public final TextView tvMicAudio;

  @NonNull
  public final TextView tvMicVideo;

  @NonNull
  public final TextView tvSpeakerAudio;

  private FragmentMediaChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAudioControlButtons,
      @NonNull ConstraintLayout clVideoControlButtons, @NonNull FrameLayout flDoctorAvatar,
      @NonNull Guideline guideline2, @NonNull ImageView ivCameraSwitchVideo,
      @NonNull ImageView ivCameraVideo, @NonNull ImageView ivDashboardNewAvatar,
      @NonNull ImageView ivHangUpAudio, @NonNull ImageView ivHangUpVideo,
      @NonNull ImageView ivMicAudio, @NonNull ImageView ivMicVideo,
      @NonNull ImageView ivSpeakerAudio, @NonNull LinearLayout llCameraSwitchVideo,
      @NonNull LinearLayout llCameraVideo, @NonNull LinearLayout llHangUpAudio,
      @NonNull LinearLayout llHangUpVideo, @NonNull LinearLayout llMicAudio,
      @NonNull LinearLayout llMicVideo, @NonNull LinearLayout llSpeakerAudio,
      @NonNull QBRTCSurfaceView localVideoView, @NonNull ImageView patientStatus,
      @NonNull QBRTCSurfaceView remoteVideoView, @NonNull TextView tvCameraSwitchVideo,
      @NonNull TextView tvCameraVideo, @NonNull TextView tvDoctorName, @NonNull TextView tvHangUpAudio,
      @NonNull TextView tvMicAudio, @NonNull TextView tvMicVideo, @NonNull TextView tvSpeakerAudio) {
    this.rootView = rootView;
    this.clAudioControlButtons = clAudioControlButtons;
    this.clVideoControlButtons = clVideoControlButtons;
    this.flDoctorAvatar = flDoctorAvatar;
    this.guideline2 = guideline2;
    this.ivCameraSwitchVideo = ivCameraSwitchVideo;
    this.ivCameraVideo = ivCameraVideo;
    this.ivDashboardNewAvatar = ivDashboardNewAvatar;
    this.ivHangUpAudio = ivHangUpAudio;
    this.ivHangUpVideo = ivHangUpVideo;
    this.ivMicAudio = ivMicAudio;
    this.ivMicVideo = ivMicVideo;
    this.ivSpeakerAudio = ivSpeakerAudio;
    this.llCameraSwitchVideo = llCameraSwitchVideo;
    this.llCameraVideo = llCameraVideo;
    this.llHangUpAudio = llHangUpAudio;
    this.llHangUpVideo = llHangUpVideo;
    this.llMicAudio = llMicAudio;
    this.llMicVideo = llMicVideo;
    this.llSpeakerAudio = llSpeakerAudio;
    this.localVideoView = localVideoView;
    this.patientStatus = patientStatus;
    this.remoteVideoView = remoteVideoView;
    this.tvCameraSwitchVideo = tvCameraSwitchVideo;
    this.tvCameraVideo = tvCameraVideo;
    this.tvDoctorName = tvDoctorName;
    this.tvHangUpAudio = tvHangUpAudio;
    this.tvMicAudio = tvMicAudio;
    this.tvMicVideo = tvMicVideo;
    this.tvSpeakerAudio = tvSpeakerAudio;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the layout's root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root's layout_ attributes are not turned into LayoutParams and
   * the root is not attached, so the caller must add it to a container itself.
   */
  @NonNull
  public static FragmentMediaChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root from it, but
    // attachment is always false here and done separately below. This way the value returned is
    // the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_media_chat, parent, false);
    // With attachToParent true the parent must be non-null despite the @Nullable marker, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing id throws while the root may already sit
    // inside the parent.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id and returns a binding holding them all.
   * rootView must be a ConstraintLayout and every listed id must exist beneath it; otherwise an
   * exception is thrown and nothing is returned.
   */
  @NonNull
  public static FragmentMediaChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as a forward jump: any failed lookup breaks out to the error code
    // after the block, while full success returns from inside it. Control therefore reaches the
    // code after the block only on failure.
    missingId: {
      // id is reassigned before each lookup so that, when a break happens, it still holds the id
      // that was not found.
      id = R.id.clAudioControlButtons;
      ConstraintLayout clAudioControlButtons = ViewBindings.findChildViewById(rootView, id);
      if (clAudioControlButtons == null) {
        break missingId;
      }

      id = R.id.clVideoControlButtons;
      ConstraintLayout clVideoControlButtons = ViewBindings.findChildViewById(rootView, id);
      if (clVideoControlButtons == null) {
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

      id = R.id.ivCameraSwitchVideo;
      ImageView ivCameraSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitchVideo == null) {
        break missingId;
      }

      id = R.id.ivCameraVideo;
      ImageView ivCameraVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraVideo == null) {
        break missingId;
      }

      id = R.id.ivDashboardNewAvatar;
      ImageView ivDashboardNewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDashboardNewAvatar == null) {
        break missingId;
      }

      id = R.id.ivHangUpAudio;
      ImageView ivHangUpAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUpAudio == null) {
        break missingId;
      }

      id = R.id.ivHangUpVideo;
      ImageView ivHangUpVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUpVideo == null) {
        break missingId;
      }

      id = R.id.ivMicAudio;
      ImageView ivMicAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivMicAudio == null) {
        break missingId;
      }

      id = R.id.ivMicVideo;
      ImageView ivMicVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMicVideo == null) {
        break missingId;
      }

      id = R.id.ivSpeakerAudio;
      ImageView ivSpeakerAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakerAudio == null) {
        break missingId;
      }

      id = R.id.llCameraSwitchVideo;
      LinearLayout llCameraSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (llCameraSwitchVideo == null) {
        break missingId;
      }

      id = R.id.llCameraVideo;
      LinearLayout llCameraVideo = ViewBindings.findChildViewById(rootView, id);
      if (llCameraVideo == null) {
        break missingId;
      }

      id = R.id.llHangUpAudio;
      LinearLayout llHangUpAudio = ViewBindings.findChildViewById(rootView, id);
      if (llHangUpAudio == null) {
        break missingId;
      }

      id = R.id.llHangUpVideo;
      LinearLayout llHangUpVideo = ViewBindings.findChildViewById(rootView, id);
      if (llHangUpVideo == null) {
        break missingId;
      }

      id = R.id.llMicAudio;
      LinearLayout llMicAudio = ViewBindings.findChildViewById(rootView, id);
      if (llMicAudio == null) {
        break missingId;
      }

      id = R.id.llMicVideo;
      LinearLayout llMicVideo = ViewBindings.findChildViewById(rootView, id);
      if (llMicVideo == null) {
        break missingId;
      }

      id = R.id.llSpeakerAudio;
      LinearLayout llSpeakerAudio = ViewBindings.findChildViewById(rootView, id);
      if (llSpeakerAudio == null) {
        break missingId;
      }

      id = R.id.localVideoView;
      QBRTCSurfaceView localVideoView = ViewBindings.findChildViewById(rootView, id);
      if (localVideoView == null) {
        break missingId;
      }

      id = R.id.patientStatus;
      ImageView patientStatus = ViewBindings.findChildViewById(rootView, id);
      if (patientStatus == null) {
        break missingId;
      }

      id = R.id.remoteVideoView;
      QBRTCSurfaceView remoteVideoView = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoView == null) {
        break missingId;
      }

      id = R.id.tvCameraSwitchVideo;
      TextView tvCameraSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSwitchVideo == null) {
        break missingId;
      }

      id = R.id.tvCameraVideo;
      TextView tvCameraVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraVideo == null) {
        break missingId;
      }

      id = R.id.tvDoctorName;
      TextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tvHangUpAudio;
      TextView tvHangUpAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvHangUpAudio == null) {
        break missingId;
      }

      id = R.id.tvMicAudio;
      TextView tvMicAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvMicAudio == null) {
        break missingId;
      }

      id = R.id.tvMicVideo;
      TextView tvMicVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvMicVideo == null) {
        break missingId;
      }

      id = R.id.tvSpeakerAudio;
      TextView tvSpeakerAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerAudio == null) {
        break missingId;
      }

      // The root's class is not checked until this point: a root of another class passes every
      // lookup and then fails here with ClassCastException.
      return new FragmentMediaChatBinding((ConstraintLayout) rootView, clAudioControlButtons,
          clVideoControlButtons, flDoctorAvatar, guideline2, ivCameraSwitchVideo, ivCameraVideo,
          ivDashboardNewAvatar, ivHangUpAudio, ivHangUpVideo, ivMicAudio, ivMicVideo, ivSpeakerAudio,
          llCameraSwitchVideo, llCameraVideo, llHangUpAudio, llHangUpVideo, llMicAudio, llMicVideo,
          llSpeakerAudio, localVideoView, patientStatus, remoteVideoView, tvCameraSwitchVideo,
          tvCameraVideo, tvDoctorName, tvHangUpAudio, tvMicAudio, tvMicVideo, tvSpeakerAudio);
    }
    // Turns the numeric id left in id into its full resource name, for example a name ending in
    // id/tvDoctorName when the tvDoctorName lookup broke out, so the message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null was dereferenced, so code
    // that handles binding failures must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
