/*
 * Binds the simple bottom-sheet dialog layout, a FrameLayout root with nine required child views,
 * to typed fields. Both inflate overloads build the tree and pass its root to bind, which looks
 * each child up by id in a fixed order. It constructs the binding only when every lookup succeeds.
 * The first missing child ends the search and is reported as a NullPointerException naming its
 * resource.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.LoadingButton;

public final class LayoutDialogBottomSheetSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDialogBsClose;

  @NonNull
  public final LoadingButton lbDialogBsLeft;

  @NonNull
  public final ImageButton lbDialogBsPhoto;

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

  @NonNull
  public final FrameLayout vgDialogBsExtraContent;

  private LayoutDialogBottomSheetSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnDialogBsClose, @NonNull LoadingButton lbDialogBsLeft,
      @NonNull ImageButton lbDialogBsPhoto, @NonNull LoadingButton lbDialogBsRight,
      @NonNull Space spaceDialogBsButtons, @NonNull TextView txtDialogBsDescription,
      @NonNull TextView txtDialogBsTitle, @NonNull LinearLayout vgDialogBsButtons,
      @NonNull FrameLayout vgDialogBsExtraContent) {
    this.rootView = rootView;
    this.btnDialogBsClose = btnDialogBsClose;
    this.lbDialogBsLeft = lbDialogBsLeft;
    this.lbDialogBsPhoto = lbDialogBsPhoto;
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
  public static LayoutDialogBottomSheetSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBottomSheetSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params for the root; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_dialog_bottom_sheet_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBottomSheetSimpleBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step assigns id before searching, then breaks out on null; the checks run in
    // declaration order, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.btn_dialog_bs_close;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches; its generic result is cast on assignment, so a view with this id of the wrong
      // type throws ClassCastException here instead of breaking.
      ImageView btnDialogBsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogBsClose == null) {
        break missingId;
      }

      id = R.id.lb_dialog_bs_left;
      LoadingButton lbDialogBsLeft = ViewBindings.findChildViewById(rootView, id);
      if (lbDialogBsLeft == null) {
        break missingId;
      }

      id = R.id.lb_dialog_bs_photo;
      ImageButton lbDialogBsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (lbDialogBsPhoto == null) {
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

      // Reached only when all nine lookups returned non-null; the cast requires the root to be a
      // FrameLayout.
      return new LayoutDialogBottomSheetSimpleBinding((FrameLayout) rootView, btnDialogBsClose,
          lbDialogBsLeft, lbDialogBsPhoto, lbDialogBsRight, spaceDialogBsButtons,
          txtDialogBsDescription, txtDialogBsTitle, vgDialogBsButtons, vgDialogBsExtraContent);
    }
    // getResourceName yields the full package:type/entry form, e.g. a missing title gives "Missing
    // required view with ID: <package>:id/txt_dialog_bs_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
