/*
 * Wraps the fragment_department_delivery_list layout: a FrameLayout root holding a
 * RefreshHeaderLayout, a SmartRefreshLayout and a RecyclerView. inflate loads the layout without
 * attaching it, adds it to the parent when asked, then passes the root to bind. bind looks up the
 * three children in a fixed order and throws on the first absent one. All fields are final and set
 * once in the private constructor, so one binding refers to the views of a single inflated tree.
 */
package io.devlight.pharmacy.delivery.department.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.pharmacy.delivery.department.R;

public final class FragmentDepartmentDeliveryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshHeaderLayout refreshHeader;

  @NonNull
  public final RecyclerView rvDepartmentList;

  @NonNull
  public final SmartRefreshLayout srlDepartments;

  private FragmentDepartmentDeliveryListBinding(@NonNull FrameLayout rootView,
      @NonNull RefreshHeaderLayout refreshHeader, @NonNull RecyclerView rvDepartmentList,
      @NonNull SmartRefreshLayout srlDepartments) {
    this.rootView = rootView;
    this.refreshHeader = refreshHeader;
    this.rvDepartmentList = rvDepartmentList;
    this.srlDepartments = srlDepartments;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepartmentDeliveryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepartmentDeliveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind needs; parent only
    // decides the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_department_delivery_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or a NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepartmentDeliveryListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id; only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.refresh_header;
      RefreshHeaderLayout refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.rv_department_list;
      RecyclerView rvDepartmentList = ViewBindings.findChildViewById(rootView, id);
      if (rvDepartmentList == null) {
        break missingId;
      }

      id = R.id.srl_departments;
      SmartRefreshLayout srlDepartments = ViewBindings.findChildViewById(rootView, id);
      if (srlDepartments == null) {
        break missingId;
      }

      return new FragmentDepartmentDeliveryListBinding((FrameLayout) rootView, refreshHeader,
          rvDepartmentList, srlDepartments);
    }
    // Lookup order decides which view is reported: if both rv_department_list and srl_departments
    // are missing, only rv_department_list is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
