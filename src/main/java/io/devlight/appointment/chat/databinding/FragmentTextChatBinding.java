/*
 * Gives typed access to the five required views of the fragment_text_chat layout, which sit under
 * a ConstraintLayout root: two ImageViews, an EditText, a LinearLayout and a RecyclerView. inflate
 * builds the tree and passes it to bind, which looks the ids up in order and either returns a
 * binding or throws an exception naming the first absent id.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.chat.R;

public final class FragmentTextChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAttachFile;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText edit;

  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final RecyclerView rvMessages;

  /**
   * Reached only from bind, after all five lookups have succeeded.
   */
  private FragmentTextChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAttachFile, @NonNull ImageView btnSend, @NonNull EditText edit,
      @NonNull LinearLayout footerView, @NonNull RecyclerView rvMessages) {
    this.rootView = rootView;
    this.btnAttachFile = btnAttachFile;
    this.btnSend = btnSend;
    this.edit = edit;
    this.footerView = footerView;
    this.rvMessages = rvMessages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attachment happens below, so bind receives the
    // inflated root rather than the parent, and a true flag with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.fragment_text_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Resource ids here use snake_case (btn_attach_file) while the field is btnAttachFile, so
      // searching the layout for the field name will not find the id.
      id = R.id.btn_attach_file;
      ImageView btnAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachFile == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.footerView;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups, so a root of another class
      // throws ClassCastException here.
      return new FragmentTextChatBinding((ConstraintLayout) rootView, btnAttachFile, btnSend, edit,
          footerView, rvMessages);
    }
    // On failure id holds the first id not found, for example R.id.edit when the EditText is
    // absent, and its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
