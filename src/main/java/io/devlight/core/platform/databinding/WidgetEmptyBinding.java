/*
 * Binds the widget_empty layout's eleven child views: imgEmpty, title and description texts, a
 * LoadingButton with idle and loading containers, a ProgressWheel spinner, imageView, textView,
 * textView2 and a RoundedFrameLayout. inflate adds the layout to the given parent and binds that
 * parent. bind looks up each ID in declaration order and constructs the binding only after all
 * eleven are found; otherwise it throws a NullPointerException that names the first missing ID.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

import java.util.Objects;

public final class WidgetEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingButton btnEmpty;

  @NonNull
  public final LinearLayout btnEmptyIdle;

  @NonNull
  public final FrameLayout btnEmptyLoading;

  /**
   * imageView, textView and textView2 keep the layout's IDs as field names. They are required like
   * every other field, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ProgressWheel pwEmptySpinner;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Fully qualified because the plain name TextView already refers to android.widget.TextView in
   * this file; only this field uses the project's property TextView.
   */
  @NonNull
  public final io.devlight.core.platform.widget.custom.property.TextView txtEmptyDescription;

  @NonNull
  public final TextView txtEmptyTitle;

  @NonNull
  public final RoundedFrameLayout vgCartEmpty;

  private WidgetEmptyBinding(@NonNull View rootView, @NonNull LoadingButton btnEmpty,
      @NonNull LinearLayout btnEmptyIdle, @NonNull FrameLayout btnEmptyLoading,
      @NonNull ImageView imageView, @NonNull ImageView imgEmpty,
      @NonNull ProgressWheel pwEmptySpinner, @NonNull TextView textView,
      @NonNull TextView textView2,
      @NonNull io.devlight.core.platform.widget.custom.property.TextView txtEmptyDescription,
      @NonNull TextView txtEmptyTitle, @NonNull RoundedFrameLayout vgCartEmpty) {
    this.rootView = rootView;
    this.btnEmpty = btnEmpty;
    this.btnEmptyIdle = btnEmptyIdle;
    this.btnEmptyLoading = btnEmptyLoading;
    this.imageView = imageView;
    this.imgEmpty = imgEmpty;
    this.pwEmptySpinner = pwEmptySpinner;
    this.textView = textView;
    this.textView2 = textView2;
    this.txtEmptyDescription = txtEmptyDescription;
    this.txtEmptyTitle = txtEmptyTitle;
    this.vgCartEmpty = vgCartEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose root is parent, not a new view; the layout's views are added to parent
   * before the lookup.
   */
  @NonNull
  public static WidgetEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_empty, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource ID.
    int id;
    // Eleven lookups in the same order as the fields. For example, if btn_empty exists but
    // btn_empty_idle does not, the second check breaks out and no later ID is looked up.
    missingId: {
      id = R.id.btn_empty;
      LoadingButton btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.btn_empty_idle;
      LinearLayout btnEmptyIdle = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyIdle == null) {
        break missingId;
      }

      id = R.id.btn_empty_loading;
      FrameLayout btnEmptyLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyLoading == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.pw_empty_spinner;
      ProgressWheel pwEmptySpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwEmptySpinner == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_empty_description;
      // If the view with this ID is of another class, the cast inserted for the assignment throws
      // a ClassCastException rather than the missing-view exception.
      io.devlight.core.platform.widget.custom.property.TextView txtEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyDescription == null) {
        break missingId;
      }

      id = R.id.txt_empty_title;
      TextView txtEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTitle == null) {
        break missingId;
      }

      id = R.id.vg_cart_empty;
      RoundedFrameLayout vgCartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vgCartEmpty == null) {
        break missingId;
      }

      return new WidgetEmptyBinding(rootView, btnEmpty, btnEmptyIdle, btnEmptyLoading, imageView, imgEmpty, pwEmptySpinner, textView, textView2, txtEmptyDescription, txtEmptyTitle, vgCartEmpty);
    }
    // The message is the literal prefix plus the full resource name of id, for example ending in
    // img_empty if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
