/*
 * Binds the views of the pharmacy order detail medicament list layout. inflate builds the view
 * tree and hands it to bind, which looks up the RecyclerView beneath the root and casts the root
 * itself to a SmartRefreshLayout. If the list is absent, it fails with that id's resource name.
 * The same root object serves as both getRoot() and the refresh-layout field.
 */
package io.devlight.order.pharmacy.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.order.pharmacy.detail.R;

public final class FragmentPharmacyOrderDetailMedicamentListBinding implements ViewBinding {
  /**
   * Same object as srlPharmacyOrderDetailMedicamentList, since bind passes the cast root for both.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvPharmacyOrderDetailMedicamentList;

  @NonNull
  public final SmartRefreshLayout srlPharmacyOrderDetailMedicamentList;

  private FragmentPharmacyOrderDetailMedicamentListBinding(
      @NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvPharmacyOrderDetailMedicamentList,
      @NonNull SmartRefreshLayout srlPharmacyOrderDetailMedicamentList) {
    this.rootView = rootView;
    this.rvPharmacyOrderDetailMedicamentList = rvPharmacyOrderDetailMedicamentList;
    this.srlPharmacyOrderDetailMedicamentList = srlPharmacyOrderDetailMedicamentList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPharmacyOrderDetailMedicamentListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the returned root is detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPharmacyOrderDetailMedicamentListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and attaching
    // is done by hand below, so attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_pharmacy_order_detail_medicament_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPharmacyOrderDetailMedicamentListBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_pharmacy_order_detail_medicament_list;
      RecyclerView rvPharmacyOrderDetailMedicamentList = ViewBindings.findChildViewById(rootView, id);
      if (rvPharmacyOrderDetailMedicamentList == null) {
        break missingId;
      }

      // The refresh layout is the root, not a child, so it is cast rather than looked up; a root
      // of any other type throws ClassCastException here.
      SmartRefreshLayout srlPharmacyOrderDetailMedicamentList = (SmartRefreshLayout) rootView;

      return new FragmentPharmacyOrderDetailMedicamentListBinding((SmartRefreshLayout) rootView,
          rvPharmacyOrderDetailMedicamentList, srlPharmacyOrderDetailMedicamentList);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
