/*
 * Binds the widget_date_picker layout: previous and next image views, two header texts, a header
 * title container, a month ViewPager2, an hours RecyclerView and an hours RoundedFrameLayout.
 * inflate attaches the layout to the given parent and then calls bind on that parent, so the
 * parent is the root. bind resolves eight IDs one after another and builds the binding only once
 * all of them are found. Otherwise it throws a NullPointerException naming the first missing ID.
 * The fields are final and set once, so a binding always reflects the view tree it was built from.
 */
package io.devlight.core.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.devlight.core.platform.R;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.core.platform.widget.custom.property.TextView;

import java.util.Objects;

public final class WidgetDatePickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnDatePickerNext;

  @NonNull
  public final ImageView btnDatePickerPrevious;

  @NonNull
  public final RecyclerView rvDatePickerHours;

  /**
   * Typed as the project's property TextView from the import, not android.widget.TextView, so
   * callers get that class's own API without a cast.
   */
  @NonNull
  public final TextView txtDatePickerHeaderLeft;

  @NonNull
  public final TextView txtDatePickerHeaderRight;

  @NonNull
  public final FrameLayout vgDatePickerHeaderTitle;

  /**
   * The project's custom RoundedFrameLayout, bound separately from rv_date_picker_hours.
   */
  @NonNull
  public final RoundedFrameLayout vgDatePickerHours;

  @NonNull
  public final ViewPager2 vpDatePickerMonthPager;

  private WidgetDatePickerBinding(@NonNull View rootView, @NonNull ImageView btnDatePickerNext,
      @NonNull ImageView btnDatePickerPrevious, @NonNull RecyclerView rvDatePickerHours,
      @NonNull TextView txtDatePickerHeaderLeft, @NonNull TextView txtDatePickerHeaderRight,
      @NonNull FrameLayout vgDatePickerHeaderTitle, @NonNull RoundedFrameLayout vgDatePickerHours,
      @NonNull ViewPager2 vpDatePickerMonthPager) {
    this.rootView = rootView;
    this.btnDatePickerNext = btnDatePickerNext;
    this.btnDatePickerPrevious = btnDatePickerPrevious;
    this.rvDatePickerHours = rvDatePickerHours;
    this.txtDatePickerHeaderLeft = txtDatePickerHeaderLeft;
    this.txtDatePickerHeaderRight = txtDatePickerHeaderRight;
    this.vgDatePickerHeaderTitle = vgDatePickerHeaderTitle;
    this.vgDatePickerHours = vgDatePickerHours;
    this.vpDatePickerMonthPager = vpDatePickerMonthPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag: the layout is always added to parent, and the returned binding's root is
   * parent itself.
   */
  @NonNull
  public static WidgetDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_date_picker, parent);
    return bind(parent);
  }

  /**
   * Works on any view tree that contains the eight IDs, such as one already inflated elsewhere; it
   * only performs lookups and changes nothing in the tree.
   */
  @NonNull
  public static WidgetDatePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its resource ID.
    int id;
    missingId: {
      id = R.id.btn_date_picker_next;
      ImageView btnDatePickerNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePickerNext == null) {
        break missingId;
      }

      id = R.id.btn_date_picker_previous;
      ImageView btnDatePickerPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePickerPrevious == null) {
        break missingId;
      }

      id = R.id.rv_date_picker_hours;
      RecyclerView rvDatePickerHours = ViewBindings.findChildViewById(rootView, id);
      if (rvDatePickerHours == null) {
        break missingId;
      }

      id = R.id.txt_date_picker_header_left;
      TextView txtDatePickerHeaderLeft = ViewBindings.findChildViewById(rootView, id);
      if (txtDatePickerHeaderLeft == null) {
        break missingId;
      }

      id = R.id.txt_date_picker_header_right;
      TextView txtDatePickerHeaderRight = ViewBindings.findChildViewById(rootView, id);
      if (txtDatePickerHeaderRight == null) {
        break missingId;
      }

      id = R.id.vg_date_picker_header_title;
      FrameLayout vgDatePickerHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vgDatePickerHeaderTitle == null) {
        break missingId;
      }

      id = R.id.vg_date_picker_hours;
      RoundedFrameLayout vgDatePickerHours = ViewBindings.findChildViewById(rootView, id);
      if (vgDatePickerHours == null) {
        break missingId;
      }

      // Last lookup. For example, if only vp_date_picker_month_pager is absent, all seven earlier
      // finds succeed and the exception names that ID.
      id = R.id.vp_date_picker_month_pager;
      ViewPager2 vpDatePickerMonthPager = ViewBindings.findChildViewById(rootView, id);
      if (vpDatePickerMonthPager == null) {
        break missingId;
      }

      return new WidgetDatePickerBinding(rootView, btnDatePickerNext, btnDatePickerPrevious, rvDatePickerHours, txtDatePickerHeaderLeft, txtDatePickerHeaderRight, vgDatePickerHeaderTitle, vgDatePickerHours, vpDatePickerMonthPager);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
