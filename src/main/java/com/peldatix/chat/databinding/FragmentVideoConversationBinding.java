/*
 * Binds the fragment_video_conversation layout, which holds two QBRTCSurfaceView surfaces, a grid
 * RecyclerView, two avatar image views, a status text and an included button layout. The inflate
 * overloads create the tree and pass its root to bind. bind looks up each child in a fixed order,
 * wraps the included layout in ViewActionButtonsConversationFragmentBinding and uses the root
 * itself as fragmentOpponents. Construction happens only when every view has been found. Otherwise
 * bind throws an exception naming the first missing id, so callers never receive a binding with
 * null fields.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

public final class FragmentVideoConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectionStatusLocal;

  /**
   * A nested binding over the included layout; its own fields give access to the views inside it.
   */
  @NonNull
  public final ViewActionButtonsConversationFragmentBinding elementSetVideoButtons;

  @NonNull
  public final View emptyStub;

  /**
   * Identical to the private root; bind sets both from the same cast.
   */
  @NonNull
  public final RelativeLayout fragmentOpponents;

  @NonNull
  public final RecyclerView gridOpponents;

  @NonNull
  public final ImageView imgDoctorAvatar;

  @NonNull
  public final ImageView imgPatientAvatar;

  @NonNull
  public final QBRTCSurfaceView localVideoView;

  /**
   * The second surface view. Like the local one, it must be present in the layout or bind fails.
   */
  @NonNull
  public final QBRTCSurfaceView remoteVideoView;

  /**
   * Private so that instances come only from bind, after every lookup has passed.
   */
  private FragmentVideoConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectionStatusLocal,
      @NonNull ViewActionButtonsConversationFragmentBinding elementSetVideoButtons,
      @NonNull View emptyStub, @NonNull RelativeLayout fragmentOpponents,
      @NonNull RecyclerView gridOpponents, @NonNull ImageView imgDoctorAvatar,
      @NonNull ImageView imgPatientAvatar, @NonNull QBRTCSurfaceView localVideoView,
      @NonNull QBRTCSurfaceView remoteVideoView) {
    this.rootView = rootView;
    this.connectionStatusLocal = connectionStatusLocal;
    this.elementSetVideoButtons = elementSetVideoButtons;
    this.emptyStub = emptyStub;
    this.fragmentOpponents = fragmentOpponents;
    this.gridOpponents = gridOpponents;
    this.imgDoctorAvatar = imgDoctorAvatar;
    this.imgPatientAvatar = imgPatientAvatar;
    this.localVideoView = localVideoView;
    this.remoteVideoView = remoteVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Attaching is done separately so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_video_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoConversationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break jumps past the return to the throw below, carrying the id of the lookup that just
    // failed.
    missingId: {
      id = R.id.connection_status_local;
      TextView connectionStatusLocal = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusLocal == null) {
        break missingId;
      }

      id = R.id.element_set_video_buttons;
      View elementSetVideoButtons = ViewBindings.findChildViewById(rootView, id);
      if (elementSetVideoButtons == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, before the later lookups run.
      ViewActionButtonsConversationFragmentBinding binding_elementSetVideoButtons = ViewActionButtonsConversationFragmentBinding.bind(elementSetVideoButtons);

      id = R.id.empty_stub;
      View emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      // fragment_opponents belongs to the root, which findChildViewById does not search, so the
      // root is cast instead. A root of another type ends with ClassCastException.
      RelativeLayout fragmentOpponents = (RelativeLayout) rootView;

      id = R.id.grid_opponents;
      RecyclerView gridOpponents = ViewBindings.findChildViewById(rootView, id);
      if (gridOpponents == null) {
        break missingId;
      }

      id = R.id.img_doctor_avatar;
      ImageView imgDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.img_patient_avatar;
      ImageView imgPatientAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgPatientAvatar == null) {
        break missingId;
      }

      id = R.id.local_video_view;
      QBRTCSurfaceView localVideoView = ViewBindings.findChildViewById(rootView, id);
      if (localVideoView == null) {
        break missingId;
      }

      id = R.id.remote_video_view;
      QBRTCSurfaceView remoteVideoView = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoView == null) {
        break missingId;
      }

      return new FragmentVideoConversationBinding((RelativeLayout) rootView, connectionStatusLocal,
          binding_elementSetVideoButtons, emptyStub, fragmentOpponents, gridOpponents,
          imgDoctorAvatar, imgPatientAvatar, localVideoView, remoteVideoView);
    }
    // If remote_video_view, the last lookup, is missing, the eight earlier lookups all succeed
    // first and the message names only that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
