/*
 * Wraps the item_department_map layout: a FrameLayout root that contains a nested
 * item_department_list layout. bind casts the root, finds the nested view by
 * vg_item_department_list and delegates to ItemDepartmentListBinding.bind. The nested views are
 * therefore reached through vgItemDepartmentList rather than as fields of this class.
 */
package io.devlight.pharmacy.delivery.department.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.pharmacy.delivery.department.R;

public final class ItemDepartmentMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root {@link FrameLayout} of the layout.
   */
  @NonNull
  public final FrameLayout rflItemDepartment;

  /**
   * Binding of the nested <code>item_department_list</code> layout.
   */
  @NonNull
  public final ItemDepartmentListBinding vgItemDepartmentList;

  private ItemDepartmentMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rflItemDepartment,
      @NonNull ItemDepartmentListBinding vgItemDepartmentList) {
    this.rootView = rootView;
    this.rflItemDepartment = rflItemDepartment;
    this.vgItemDepartmentList = vgItemDepartmentList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDepartmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_department_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentMapBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException first; rflItemDepartment and rootView end up as the same object.
    FrameLayout rflItemDepartment = (FrameLayout) rootView;

    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.vg_item_department_list;
      View vgItemDepartmentList = ViewBindings.findChildViewById(rootView, id);
      if (vgItemDepartmentList == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException naming any view missing inside the
      // nested layout, and that exception leaves this method directly instead of reaching the
      // error code below.
      ItemDepartmentListBinding binding_vgItemDepartmentList = ItemDepartmentListBinding.bind(vgItemDepartmentList);

      return new ItemDepartmentMapBinding((FrameLayout) rootView, rflItemDepartment,
          binding_vgItemDepartmentList);
    }
    // Reached only when the vg_item_department_list view itself is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
