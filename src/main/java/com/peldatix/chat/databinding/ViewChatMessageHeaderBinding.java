/*
 * Binds the view_chat_message_header layout, a LinearLayout root around a single RobotoTextView,
 * header_date_textview. inflate builds the view unattached, adds it to the parent only when asked
 * and calls bind, which looks up that one child and wraps it together with the root.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devspark.robototextview.widget.RobotoTextView;
import com.peldatix.chat.R;

public final class ViewChatMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoTextView headerDateTextview;

  private ViewChatMessageHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoTextView headerDateTextview) {
    this.rootView = rootView;
    this.headerDateTextview = headerDateTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_message_header, parent, false);
    // parent must not be null when attachToParent is true; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatMessageHeaderBinding bind(@NonNull View rootView) {
    // With only one required child, a plain if replaces the labeled block used for several
    // lookups. The thrown message still names the missing id through getResourceName.
    int id = R.id.header_date_textview;
    RobotoTextView headerDateTextview = ViewBindings.findChildViewById(rootView, id);
    if (headerDateTextview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after the lookup, so a missing child is reported before a
    // non-LinearLayout root would throw ClassCastException.
    return new ViewChatMessageHeaderBinding((LinearLayout) rootView, headerDateTextview);
  }
}
