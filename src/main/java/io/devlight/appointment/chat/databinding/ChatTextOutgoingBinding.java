/*
 * Binds the outgoing text chat item layout to typed view references. inflate builds the view tree
 * from R.layout.chat_text_outgoing and passes its root to bind. bind looks up six required child
 * views by id and hands them, with the root, to the private constructor. The resulting instance
 * holds each found view in a final field and returns the root through getRoot, so callers reach
 * the views without searching by id again.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.chat.R;

public final class ChatTextOutgoingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachImageMessage;

  @NonNull
  public final Guideline itemStartGuideLine;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtFromName;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final LinearLayout txtMessageLayout;

  /**
   * Private, so every instance comes from bind and therefore has all six views present.
   */
  private ChatTextOutgoingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachImageMessage, @NonNull Guideline itemStartGuideLine,
      @NonNull TextView txtDate, @NonNull TextView txtFromName, @NonNull TextView txtMessage,
      @NonNull LinearLayout txtMessageLayout) {
    this.rootView = rootView;
    this.attachImageMessage = attachImageMessage;
    this.itemStartGuideLine = itemStartGuideLine;
    this.txtDate = txtDate;
    this.txtFromName = txtFromName;
    this.txtMessage = txtMessage;
    this.txtMessageLayout = txtMessageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTextOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container from which to build the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTextOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when the caller asks to attach, because attaching inside
    // inflate would return the parent instead of the item root. The parent still supplies the
    // root's layout params, and the root is added to it by hand just after.
    View root = inflater.inflate(R.layout.chat_text_outgoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTextOutgoingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and the first null result breaks out of the
    // block with id still naming that view. For example, if txt_date is absent, id holds
    // R.id.txt_date when the break runs, and the txt_from_name, txt_message and txt_message_layout
    // lookups are skipped.
    missingId: {
      id = R.id.attach_image_message;
      ImageView attachImageMessage = ViewBindings.findChildViewById(rootView, id);
      if (attachImageMessage == null) {
        break missingId;
      }

      id = R.id.item_start_guide_line;
      Guideline itemStartGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (itemStartGuideLine == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_from_name;
      TextView txtFromName = ViewBindings.findChildViewById(rootView, id);
      if (txtFromName == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_message_layout;
      LinearLayout txtMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChatTextOutgoingBinding((ConstraintLayout) rootView, attachImageMessage,
          itemStartGuideLine, txtDate, txtFromName, txtMessage, txtMessageLayout);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
