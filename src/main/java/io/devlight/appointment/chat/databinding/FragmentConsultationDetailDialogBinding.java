/*
 * Binds the consultation detail dialog layout to typed view references. inflate builds the tree
 * from R.layout.fragment_consultation_detail_dialog, and bind checks that it contains a
 * RecyclerView with id rvMessages before wrapping that view and the root in a new instance.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.chat.R;

public final class FragmentConsultationDetailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMessages;

  private FragmentConsultationDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMessages) {
    this.rootView = rootView;
    this.rvMessages = rvMessages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultationDetailDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultationDetailDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the dialog root, not the parent; the root is
    // attached by hand below when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_consultation_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultationDetailDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing rvMessages skip the constructor and fall through to the
    // exception, with id still set to R.id.rvMessages.
    missingId: {
      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentConsultationDetailDialogBinding((ConstraintLayout) rootView, rvMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
