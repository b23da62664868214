/*
 * Binds the activity_connection_problems layout: a ConstraintLayout root with an ImageView, a
 * MaterialButton and a Guideline, each looked up once by id. inflate creates the tree and hands
 * its root to bind. bind checks the three ids in order and throws with the name of the first one
 * that is absent.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.devlight.appointment.chat.R;

public final class ActivityConnectionProblemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnChatAudio;

  @NonNull
  public final MaterialButton btnRestoreConsultation;

  @NonNull
  public final Guideline guideline2;

  /**
   * Only bind calls this, after all three children have been found.
   */
  private ActivityConnectionProblemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnChatAudio, @NonNull MaterialButton btnRestoreConsultation,
      @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.btnChatAudio = btnChatAudio;
    this.btnRestoreConsultation = btnRestoreConsultation;
    this.guideline2 = guideline2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionProblemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionProblemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_connection_problems, parent, false);
    // A null parent combined with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectionProblemsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.btn_chat_audio;
      ImageView btnChatAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnChatAudio == null) {
        break missingId;
      }

      id = R.id.btn_restore_consultation;
      MaterialButton btnRestoreConsultation = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreConsultation == null) {
        break missingId;
      }

      // The guideline is checked like any other view, so a layout without it fails to bind even
      // though it only positions other views.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // The root cast raises ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ActivityConnectionProblemsBinding((ConstraintLayout) rootView, btnChatAudio,
          btnRestoreConsultation, guideline2);
    }
    // For example, with btn_chat_audio and btn_restore_consultation present but guideline2 absent,
    // id is R.id.guideline2 and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
