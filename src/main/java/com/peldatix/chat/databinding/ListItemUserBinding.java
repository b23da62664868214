/*
 * Binds the list_item_user layout, a LinearLayout root holding a CheckBox, an ImageView and two
 * TextViews, into one object with a typed, final field per view. Both inflate overloads inflate
 * the layout unattached, add it to the parent only on request, then hand the root to bind. bind
 * looks each child up by id and throws on the first one it cannot find.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

public final class ListItemUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxUser;

  @NonNull
  public final ImageView imageUser;

  /**
   * The same object as the root view, exposed a second time under its layout id; see bind.
   */
  @NonNull
  public final LinearLayout itemRootLayout;

  @NonNull
  public final TextView textUserAvatarTitle;

  @NonNull
  public final TextView textUserLogin;

  private ListItemUserBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkboxUser,
      @NonNull ImageView imageUser, @NonNull LinearLayout itemRootLayout,
      @NonNull TextView textUserAvatarTitle, @NonNull TextView textUserLogin) {
    this.rootView = rootView;
    this.checkboxUser = checkboxUser;
    this.imageUser = imageUser;
    this.itemRootLayout = itemRootLayout;
    this.textUserAvatarTitle = textUserAvatarTitle;
    this.textUserLogin = textUserLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_user, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view; with
    // checkbox_user found but image_user absent, the message reports image_user.
    missingId: {
      id = R.id.checkbox_user;
      CheckBox checkboxUser = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUser == null) {
        break missingId;
      }

      id = R.id.image_user;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      // The root itself serves as itemRootLayout, with no lookup; a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      LinearLayout itemRootLayout = (LinearLayout) rootView;

      id = R.id.text_user_avatar_title;
      TextView textUserAvatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textUserAvatarTitle == null) {
        break missingId;
      }

      id = R.id.text_user_login;
      TextView textUserLogin = ViewBindings.findChildViewById(rootView, id);
      if (textUserLogin == null) {
        break missingId;
      }

      return new ListItemUserBinding((LinearLayout) rootView, checkboxUser, imageUser,
          itemRootLayout, textUserAvatarTitle, textUserLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
