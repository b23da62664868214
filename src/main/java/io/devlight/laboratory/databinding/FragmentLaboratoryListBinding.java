/*
 * Binds the laboratory list layout to typed fields: a SmartRefreshLayout, a refresh header and a
 * RecyclerView under a FrameLayout root. The inflate overloads create the tree and call bind. bind
 * resolves the three children in field order and throws a NullPointerException that names the
 * first one missing. Only a fully resolved binding is ever constructed.
 */
package io.devlight.laboratory.databinding;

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
import io.devlight.laboratory.R;

public final class FragmentLaboratoryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshHeaderLayout refreshHeaderSearch;

  @NonNull
  public final RecyclerView rvLaboratoryList;

  /**
   * Comes from the imported refresh library; the header and the list above are found separately by
   * their own ids, not through this layout.
   */
  @NonNull
  public final SmartRefreshLayout srlLaboratoryList;

  private FragmentLaboratoryListBinding(@NonNull FrameLayout rootView,
      @NonNull RefreshHeaderLayout refreshHeaderSearch, @NonNull RecyclerView rvLaboratoryList,
      @NonNull SmartRefreshLayout srlLaboratoryList) {
    this.rootView = rootView;
    this.refreshHeaderSearch = refreshHeaderSearch;
    this.rvLaboratoryList = rvLaboratoryList;
    this.srlLaboratoryList = srlLaboratoryList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the FrameLayout root, not the parent, comes back and can be cast in
    // bind.
    View root = inflater.inflate(R.layout.fragment_laboratory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The header is searched for anywhere below the root, not inside the refresh layout
      // specifically, so the lookup succeeds wherever it sits in the tree.
      id = R.id.refresh_header_search;
      RefreshHeaderLayout refreshHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeaderSearch == null) {
        break missingId;
      }

      id = R.id.rv_laboratory_list;
      RecyclerView rvLaboratoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryList == null) {
        break missingId;
      }

      id = R.id.srl_laboratory_list;
      SmartRefreshLayout srlLaboratoryList = ViewBindings.findChildViewById(rootView, id);
      if (srlLaboratoryList == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views, so every argument passed here is
      // non-null.
      return new FragmentLaboratoryListBinding((FrameLayout) rootView, refreshHeaderSearch,
          rvLaboratoryList, srlLaboratoryList);
    }
    // getResourceName converts the id left by the failed step into a full resource name, for
    // example the RecyclerView's name when the header was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
