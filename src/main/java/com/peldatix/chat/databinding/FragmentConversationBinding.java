/*
 * Gives callers typed references to the views of the fragment_conversation layout, so each view is
 * looked up once instead of on every use. Both inflate overloads build the view tree and hand its
 * root to bind. bind finds each required child by id and wraps the included button layout in its
 * own binding. It then passes everything to the private constructor, so an instance only exists
 * once every view has been found. The first view that cannot be found stops bind with an exception
 * that names its resource id.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectionStatusLocal;

  @NonNull
  public final ViewActionButtonsConversationFragmentBinding elementSetCallButtons;

  @NonNull
  public final View emptyStub;

  @NonNull
  public final RelativeLayout fragmentOpponents;

  @NonNull
  public final RecyclerView gridOpponents;

  @NonNull
  public final FrameLayout innerFrameLayout;

  @NonNull
  public final TextView localName;

  @NonNull
  public final QBRTCSurfaceView localVideoView;

  /**
   * Private so that bind is the only caller, which is why every field can be marked non-null.
   */
  private FragmentConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectionStatusLocal,
      @NonNull ViewActionButtonsConversationFragmentBinding elementSetCallButtons,
      @NonNull View emptyStub, @NonNull RelativeLayout fragmentOpponents,
      @NonNull RecyclerView gridOpponents, @NonNull FrameLayout innerFrameLayout,
      @NonNull TextView localName, @NonNull QBRTCSurfaceView localVideoView) {
    this.rootView = rootView;
    this.connectionStatusLocal = connectionStatusLocal;
    this.elementSetCallButtons = elementSetCallButtons;
    this.emptyStub = emptyStub;
    this.fragmentOpponents = fragmentOpponents;
    this.gridOpponents = gridOpponents;
    this.innerFrameLayout = innerFrameLayout;
    this.localName = localName;
    this.localVideoView = localVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved against it. Attaching
    // is done by hand below because inflating with attach set would return the parent instead of
    // the inflated root that bind needs.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Control therefore
    // reaches the throw after the block only when some view is missing.
    missingId: {
      id = R.id.connection_status_local;
      TextView connectionStatusLocal = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusLocal == null) {
        break missingId;
      }

      id = R.id.element_set_call_buttons;
      View elementSetCallButtons = ViewBindings.findChildViewById(rootView, id);
      if (elementSetCallButtons == null) {
        break missingId;
      }
      // The inner binding is built as soon as its view is found, before the remaining lookups run.
      ViewActionButtonsConversationFragmentBinding binding_elementSetCallButtons = ViewActionButtonsConversationFragmentBinding.bind(elementSetCallButtons);

      id = R.id.empty_stub;
      View emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      // fragment_opponents is the root's own id, and findChildViewById searches only the root's
      // children, so the root is cast here instead of looked up. A root that is not a
      // RelativeLayout fails with ClassCastException.
      RelativeLayout fragmentOpponents = (RelativeLayout) rootView;

      id = R.id.grid_opponents;
      RecyclerView gridOpponents = ViewBindings.findChildViewById(rootView, id);
      if (gridOpponents == null) {
        break missingId;
      }

      id = R.id.inner_frameLayout;
      FrameLayout innerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerFrameLayout == null) {
        break missingId;
      }

      id = R.id.local_name;
      TextView localName = ViewBindings.findChildViewById(rootView, id);
      if (localName == null) {
        break missingId;
      }

      id = R.id.local_video_view;
      QBRTCSurfaceView localVideoView = ViewBindings.findChildViewById(rootView, id);
      if (localVideoView == null) {
        break missingId;
      }

      return new FragmentConversationBinding((RelativeLayout) rootView, connectionStatusLocal,
          binding_elementSetCallButtons, emptyStub, fragmentOpponents, gridOpponents,
          innerFrameLayout, localName, localVideoView);
    }
    // id still holds the lookup that failed. If local_name is absent, the break happens just after
    // id was set to R.id.local_name, so the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
