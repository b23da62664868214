/*
 * Binds the chat_text_incoming layout to six views under a ConstraintLayout root: an ImageView, a
 * Guideline, three TextViews and a LinearLayout. inflate and bind form the only construction path.
 * bind resolves the ids in a fixed order and returns a binding only when all six exist; otherwise
 * it throws with the name of the first one missing.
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

public final class ChatTextIncomingBinding implements ViewBinding {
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
   * Private, so every instance comes from bind with all six views already checked for null.
   */
  private ChatTextIncomingBinding(@NonNull ConstraintLayout rootView,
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
  public static ChatTextIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root carries no layout params from a container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTextIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root, which bind requires. Passing
    // parent still lets its type build the root's layout params.
    View root = inflater.inflate(R.layout.chat_text_incoming, parent, false);
    // When attaching, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTextIncomingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.attach_image_message;
      ImageView attachImageMessage = ViewBindings.findChildViewById(rootView, id);
      if (attachImageMessage == null) {
        break missingId;
      }

      // The guideline must exist too, even though it only positions other views; a layout without
      // it makes bind throw.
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

      // The root cast assumes the layout's top element is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ChatTextIncomingBinding((ConstraintLayout) rootView, attachImageMessage,
          itemStartGuideLine, txtDate, txtFromName, txtMessage, txtMessageLayout);
    }
    // Example: with attach_image_message and item_start_guide_line found but txt_date absent, id
    // is R.id.txt_date, and the exception message carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
