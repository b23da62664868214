/*
 * Binds the layout_dialog_bottom_sheet_chat_simple layout: a FrameLayout root with two text views,
 * two LoadingButton views in a LinearLayout separated by a Space, and a FrameLayout for extra
 * content. Both inflate overloads build the tree and hand its root to bind. bind checks seven
 * child ids in a fixed order and calls the private constructor only when every one was found. The
 * first id that yields no view is named in the exception bind throws.
 */
package com.peldatix.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldatix.chat.R;

import io.devlight.core.platform.widget.custom.LoadingButton;

public final class LayoutDialogBottomSheetChatSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as LoadingButton, so the layout must declare that class at this id or the lookup's
   * assignment fails with ClassCastException.
   */
  @NonNull
  public final LoadingButton lbDialogBsLeft;

  @NonNull
  public final LoadingButton lbDialogBsRight;

  @NonNull
  public final Space spaceDialogBsButtons;

  @NonNull
  public final TextView txtDialogBsDescription;

  @NonNull
  public final TextView txtDialogBsTitle;

  @NonNull
  public final LinearLayout vgDialogBsButtons;

  /**
   * An empty container in the layout that callers can fill with their own content.
   */
  @NonNull
  public final FrameLayout vgDialogBsExtraContent;

  /**
   * Private, so bind is the only path in and every stored field is non-null.
   */
  private LayoutDialogBottomSheetChatSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton lbDialogBsLeft, @NonNull LoadingButton lbDialogBsRight,
      @NonNull Space spaceDialogBsButtons, @NonNull TextView txtDialogBsDescription,
      @NonNull TextView txtDialogBsTitle, @NonNull LinearLayout vgDialogBsButtons,
      @NonNull FrameLayout vgDialogBsExtraContent) {
    this.rootView = rootView;
    this.lbDialogBsLeft = lbDialogBsLeft;
    this.lbDialogBsRight = lbDialogBsRight;
    this.spaceDialogBsButtons = spaceDialogBsButtons;
    this.txtDialogBsDescription = txtDialogBsDescription;
    this.txtDialogBsTitle = txtDialogBsTitle;
    this.vgDialogBsButtons = vgDialogBsButtons;
    this.vgDialogBsExtraContent = vgDialogBsExtraContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBottomSheetChatSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBottomSheetChatSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params. Attaching is done below so the inflater
    // returns the inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_dialog_bottom_sheet_chat_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBottomSheetChatSimpleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null from any lookup breaks out of this block, skipping the constructor, and leaves id set
    // to the id that failed.
    missingId: {
      id = R.id.lb_dialog_bs_left;
      LoadingButton lbDialogBsLeft = ViewBindings.findChildViewById(rootView, id);
      if (lbDialogBsLeft == null) {
        break missingId;
      }

      id = R.id.lb_dialog_bs_right;
      LoadingButton lbDialogBsRight = ViewBindings.findChildViewById(rootView, id);
      if (lbDialogBsRight == null) {
        break missingId;
      }

      id = R.id.space_dialog_bs_buttons;
      Space spaceDialogBsButtons = ViewBindings.findChildViewById(rootView, id);
      if (spaceDialogBsButtons == null) {
        break missingId;
      }

      id = R.id.txt_dialog_bs_description;
      TextView txtDialogBsDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogBsDescription == null) {
        break missingId;
      }

      id = R.id.txt_dialog_bs_title;
      TextView txtDialogBsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogBsTitle == null) {
        break missingId;
      }

      id = R.id.vg_dialog_bs_buttons;
      LinearLayout vgDialogBsButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgDialogBsButtons == null) {
        break missingId;
      }

      id = R.id.vg_dialog_bs_extra_content;
      FrameLayout vgDialogBsExtraContent = ViewBindings.findChildViewById(rootView, id);
      if (vgDialogBsExtraContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException even though
      // all seven children were found.
      return new LayoutDialogBottomSheetChatSimpleBinding((FrameLayout) rootView,
          lbDialogBsLeft, lbDialogBsRight, spaceDialogBsButtons, txtDialogBsDescription,
          txtDialogBsTitle, vgDialogBsButtons, vgDialogBsExtraContent);
    }
    // If vg_dialog_bs_extra_content, the last lookup, is absent, the six earlier views are found
    // first and the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
