/*
 * Binds the widget_setting_button layout by inflating it into a required parent and binding that
 * parent as root. It holds nine required views: a divider, two images, three text views and three
 * containers. The action text is the project's own property TextView, while the primary and
 * secondary texts are framework TextViews. bind resolves ids in constructor order and throws
 * NullPointerException naming the first id it cannot find.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.property.TextView;

public final class WidgetSettingButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerSb;

  @NonNull
  public final ImageView imgSb;

  @NonNull
  public final ImageView imgSbIdle;

  /**
   * TextView here is the imported io.devlight.core.platform.widget.custom.property.TextView, not
   * the framework class.
   */
  @NonNull
  public final TextView txtSbAction;

  /**
   * Fully qualified to the framework TextView, because the simple name TextView in this file
   * refers to the custom property class.
   */
  @NonNull
  public final android.widget.TextView txtSbPrimary;

  @NonNull
  public final android.widget.TextView txtSbSecondary;

  @NonNull
  public final FrameLayout vgSbAction;

  @NonNull
  public final LinearLayout vgSbContainer;

  @NonNull
  public final FrameLayout vgSbImg;

  private WidgetSettingButtonBinding(@NonNull View rootView, @NonNull View dividerSb,
      @NonNull ImageView imgSb, @NonNull ImageView imgSbIdle, @NonNull TextView txtSbAction,
      @NonNull android.widget.TextView txtSbPrimary, @NonNull android.widget.TextView txtSbSecondary,
      @NonNull FrameLayout vgSbAction, @NonNull LinearLayout vgSbContainer,
      @NonNull FrameLayout vgSbImg) {
    this.rootView = rootView;
    this.dividerSb = dividerSb;
    this.imgSb = imgSb;
    this.imgSbIdle = imgSbIdle;
    this.txtSbAction = txtSbAction;
    this.txtSbPrimary = txtSbPrimary;
    this.txtSbSecondary = txtSbSecondary;
    this.vgSbAction = vgSbAction;
    this.vgSbContainer = vgSbContainer;
    this.vgSbImg = vgSbImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSettingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime; this check rejects null before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so lookups also see parent's existing children. An earlier child with a
    // matching id would be bound instead.
    inflater.inflate(R.layout.widget_setting_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetSettingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider_sb;
      // No cast is applied for View, so only a missing divider_sb can fail this step.
      View dividerSb = ViewBindings.findChildViewById(rootView, id);
      if (dividerSb == null) {
        break missingId;
      }

      id = R.id.img_sb;
      ImageView imgSb = ViewBindings.findChildViewById(rootView, id);
      if (imgSb == null) {
        break missingId;
      }

      id = R.id.img_sb_idle;
      ImageView imgSbIdle = ViewBindings.findChildViewById(rootView, id);
      if (imgSbIdle == null) {
        break missingId;
      }

      id = R.id.txt_sb_action;
      // A view with this id that is not the custom property TextView throws ClassCastException
      // here, not the missing-view error.
      TextView txtSbAction = ViewBindings.findChildViewById(rootView, id);
      if (txtSbAction == null) {
        break missingId;
      }

      id = R.id.txt_sb_primary;
      android.widget.TextView txtSbPrimary = ViewBindings.findChildViewById(rootView, id);
      if (txtSbPrimary == null) {
        break missingId;
      }

      id = R.id.txt_sb_secondary;
      android.widget.TextView txtSbSecondary = ViewBindings.findChildViewById(rootView, id);
      if (txtSbSecondary == null) {
        break missingId;
      }

      id = R.id.vg_sb_action;
      FrameLayout vgSbAction = ViewBindings.findChildViewById(rootView, id);
      if (vgSbAction == null) {
        break missingId;
      }

      id = R.id.vg_sb_container;
      LinearLayout vgSbContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgSbContainer == null) {
        break missingId;
      }

      id = R.id.vg_sb_img;
      FrameLayout vgSbImg = ViewBindings.findChildViewById(rootView, id);
      if (vgSbImg == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded, keeping every public field non-null.
      return new WidgetSettingButtonBinding(rootView, dividerSb, imgSb, imgSbIdle, txtSbAction,
          txtSbPrimary, txtSbSecondary, vgSbAction, vgSbContainer, vgSbImg);
    }
    // Resolves the last assigned id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
