/*
 * Binds the widget_main_section_button layout, inflating it into a required parent and binding the
 * parent itself as root. Eight children are required: two images, four text views, a
 * RoundedFrameLayout and a FrameLayout. bind finds them by id in constructor order and stops at
 * the first absent one. It throws NullPointerException carrying that id's resource name, so a
 * partial object is never built.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

public final class WidgetMainSectionButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgMsb;

  @NonNull
  public final ImageView imgMsbLock;

  @NonNull
  public final TextView txtMsbBonusesToUnlock;

  @NonNull
  public final TextView txtMsbDescription;

  @NonNull
  public final TextView txtMsbTitle;

  @NonNull
  public final TextView txtNew;

  @NonNull
  public final RoundedFrameLayout vMsbBonusesToUnlock;

  @NonNull
  public final FrameLayout vgMsbLockContainer;

  private WidgetMainSectionButtonBinding(@NonNull View rootView, @NonNull ImageView imgMsb,
      @NonNull ImageView imgMsbLock, @NonNull TextView txtMsbBonusesToUnlock,
      @NonNull TextView txtMsbDescription, @NonNull TextView txtMsbTitle, @NonNull TextView txtNew,
      @NonNull RoundedFrameLayout vMsbBonusesToUnlock, @NonNull FrameLayout vgMsbLockContainer) {
    this.rootView = rootView;
    this.imgMsb = imgMsb;
    this.imgMsbLock = imgMsbLock;
    this.txtMsbBonusesToUnlock = txtMsbBonusesToUnlock;
    this.txtMsbDescription = txtMsbDescription;
    this.txtMsbTitle = txtMsbTitle;
    this.txtNew = txtNew;
    this.vMsbBonusesToUnlock = vMsbBonusesToUnlock;
    this.vgMsbLockContainer = vgMsbLockContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMainSectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at runtime because the @NonNull annotation is not enforced, and the layout must have
    // somewhere to be attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent immediately. Calling inflate twice on the same parent adds a second copy,
    // and bind would then find the first match for each id.
    inflater.inflate(R.layout.widget_main_section_button, parent);
    // parent becomes the binding root, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static WidgetMainSectionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error. For example, if img_msb and txt_new are both absent, the
      // message names img_msb, because the block exits at its first failure.
      id = R.id.img_msb;
      ImageView imgMsb = ViewBindings.findChildViewById(rootView, id);
      if (imgMsb == null) {
        break missingId;
      }

      id = R.id.img_msb_lock;
      ImageView imgMsbLock = ViewBindings.findChildViewById(rootView, id);
      if (imgMsbLock == null) {
        break missingId;
      }

      id = R.id.txt_msb_bonuses_to_unlock;
      TextView txtMsbBonusesToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (txtMsbBonusesToUnlock == null) {
        break missingId;
      }

      id = R.id.txt_msb_description;
      TextView txtMsbDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtMsbDescription == null) {
        break missingId;
      }

      id = R.id.txt_msb_title;
      TextView txtMsbTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMsbTitle == null) {
        break missingId;
      }

      id = R.id.txt_new;
      TextView txtNew = ViewBindings.findChildViewById(rootView, id);
      if (txtNew == null) {
        break missingId;
      }

      id = R.id.v_msb_bonuses_to_unlock;
      // findChildViewById is generic, so the cast happens at this assignment. A view with this id
      // of another class throws ClassCastException, not the missing-view error.
      RoundedFrameLayout vMsbBonusesToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vMsbBonusesToUnlock == null) {
        break missingId;
      }

      id = R.id.vg_msb_lock_container;
      FrameLayout vgMsbLockContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgMsbLockContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, which keeps every public field
      // non-null.
      return new WidgetMainSectionButtonBinding(rootView, imgMsb, imgMsbLock, txtMsbBonusesToUnlock,
          txtMsbDescription, txtMsbTitle, txtNew, vMsbBonusesToUnlock, vgMsbLockContainer);
    }
    // id still holds the failed lookup's id here, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
