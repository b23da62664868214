/*
 * Gives typed access to R.layout.fragment_laboratory_affiliate_list: a FrameLayout root with a
 * RecyclerView and a plain View as children. inflate creates the tree and passes its root to bind.
 * bind looks up both children by id and either returns a binding holding them or throws a
 * NullPointerException naming the first one missing.
 */
package io.devlight.laboratory.affiliate.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.laboratory.affiliate.list.R;

public final class FragmentLaboratoryAffiliateListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvLaboratoryAffiliateList;

  /**
   * Typed only as View, so any view class under v_laboratory_affiliate_elevation_fix is accepted
   * here.
   */
  @NonNull
  public final View vLaboratoryAffiliateElevationFix;

  private FragmentLaboratoryAffiliateListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvLaboratoryAffiliateList,
      @NonNull View vLaboratoryAffiliateElevationFix) {
    this.rootView = rootView;
    this.rvLaboratoryAffiliateList = rvLaboratoryAffiliateList;
    this.vLaboratoryAffiliateElevationFix = vLaboratoryAffiliateElevationFix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryAffiliateListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryAffiliateListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root for bind instead of parent; parent, if
    // given, still supplies its layout params, and addView attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_laboratory_affiliate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryAffiliateListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // The RecyclerView is checked first, so if both children are absent the message names
      // rv_laboratory_affiliate_list.
      id = R.id.rv_laboratory_affiliate_list;
      // The generic lookup result is assigned straight to a RecyclerView; a different view class
      // under this id throws ClassCastException at this assignment.
      RecyclerView rvLaboratoryAffiliateList = ViewBindings.findChildViewById(rootView, id);
      if (rvLaboratoryAffiliateList == null) {
        break missingId;
      }

      id = R.id.v_laboratory_affiliate_elevation_fix;
      View vLaboratoryAffiliateElevationFix = ViewBindings.findChildViewById(rootView, id);
      if (vLaboratoryAffiliateElevationFix == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast fails with ClassCastException if
      // the root is not a FrameLayout.
      return new FragmentLaboratoryAffiliateListBinding((FrameLayout) rootView,
          rvLaboratoryAffiliateList, vLaboratoryAffiliateElevationFix);
    }
    // id still holds the id whose lookup failed, so its resource name goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
