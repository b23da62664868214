/*
 * Binds the views of the widget_cabl layout to typed fields, so callers can reach them without
 * repeated ID lookups. Callers either call inflate, which adds the layout's views to a given
 * parent and then binds that parent, or call bind on an existing view tree. bind finds eight
 * children by resource ID in a fixed order and passes them, with the root, to the private
 * constructor, so every instance holds non-null references to all of them. If any child is absent,
 * no binding is made and a NullPointerException naming the first missing ID is thrown.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;

import java.util.Objects;

/**
 * Holds only the root and eight child views, each set once in the constructor; it keeps no other
 * state.
 */
public final class WidgetCablBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView txtCablTitle;

  @NonNull
  public final FrameLayout vgCablButtons;

  @NonNull
  public final FrameLayout vgCablCollapsingContainer;

  @NonNull
  public final LinearLayout vgCablContent;

  @NonNull
  public final FrameLayout vgCablEnd;

  @NonNull
  public final LinearLayout vgCablGlobalContent;

  @NonNull
  public final FrameLayout vgCablStart;

  @NonNull
  public final FrameLayout vgCablTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private WidgetCablBinding(@NonNull View rootView, @NonNull AppCompatTextView txtCablTitle,
      @NonNull FrameLayout vgCablButtons, @NonNull FrameLayout vgCablCollapsingContainer,
      @NonNull LinearLayout vgCablContent, @NonNull FrameLayout vgCablEnd,
      @NonNull LinearLayout vgCablGlobalContent, @NonNull FrameLayout vgCablStart,
      @NonNull FrameLayout vgCablTitle) {
    this.rootView = rootView;
    this.txtCablTitle = txtCablTitle;
    this.vgCablButtons = vgCablButtons;
    this.vgCablCollapsingContainer = vgCablCollapsingContainer;
    this.vgCablContent = vgCablContent;
    this.vgCablEnd = vgCablEnd;
    this.vgCablGlobalContent = vgCablGlobalContent;
    this.vgCablStart = vgCablStart;
    this.vgCablTitle = vgCablTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent becomes the binding's root, so getRoot returns the caller's own ViewGroup rather
   * than a new view.
   */
  @NonNull
  public static WidgetCablBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, which is why bind can then
    // find them under parent.
    inflater.inflate(R.layout.widget_cabl, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCablBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      id = R.id.txt_cabl_title;
      AppCompatTextView txtCablTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCablTitle == null) {
        break missingId;
      }

      id = R.id.vg_cabl_buttons;
      FrameLayout vgCablButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgCablButtons == null) {
        break missingId;
      }

      id = R.id.vg_cabl_collapsing_container;
      FrameLayout vgCablCollapsingContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgCablCollapsingContainer == null) {
        break missingId;
      }

      id = R.id.vg_cabl_content;
      LinearLayout vgCablContent = ViewBindings.findChildViewById(rootView, id);
      if (vgCablContent == null) {
        break missingId;
      }

      id = R.id.vg_cabl_end;
      FrameLayout vgCablEnd = ViewBindings.findChildViewById(rootView, id);
      if (vgCablEnd == null) {
        break missingId;
      }

      id = R.id.vg_cabl_global_content;
      LinearLayout vgCablGlobalContent = ViewBindings.findChildViewById(rootView, id);
      if (vgCablGlobalContent == null) {
        break missingId;
      }

      id = R.id.vg_cabl_start;
      FrameLayout vgCablStart = ViewBindings.findChildViewById(rootView, id);
      if (vgCablStart == null) {
        break missingId;
      }

      id = R.id.vg_cabl_title;
      FrameLayout vgCablTitle = ViewBindings.findChildViewById(rootView, id);
      if (vgCablTitle == null) {
        break missingId;
      }

      return new WidgetCablBinding(rootView, txtCablTitle, vgCablButtons, vgCablCollapsingContainer,
          vgCablContent, vgCablEnd, vgCablGlobalContent, vgCablStart, vgCablTitle);
    }
    // Reached only by a break, with id still holding the ID whose lookup returned null. For
    // example, if txt_cabl_title is found but vg_cabl_buttons is not, the message names
    // vg_cabl_buttons and the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
