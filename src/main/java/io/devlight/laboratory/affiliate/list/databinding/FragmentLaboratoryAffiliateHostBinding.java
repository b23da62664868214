/*
 * Gives typed access to R.layout.fragment_laboratory_affiliate_host: a FrameLayout root with a
 * fragment container, a TextSwitcher, the LinearLayout around it and a TextView. inflate creates
 * the tree and passes its root to bind. bind looks up the four children by id in a fixed order. It
 * either returns a binding holding all of them or throws a NullPointerException naming the first
 * id it failed to find.
 */
package io.devlight.laboratory.affiliate.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.laboratory.affiliate.list.R;

public final class FragmentLaboratoryAffiliateHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * As a FragmentContainerView, this child can host a fragment inside this layout.
   */
  @NonNull
  public final FragmentContainerView fcvLaboratoryAffiliateHost;

  @NonNull
  public final TextSwitcher tsLaboratoryAffiliateShowMode;

  @NonNull
  public final TextView txtLaboratoryAffiliateAffiliatesCount;

  @NonNull
  public final LinearLayout vgLaboratoryAffiliateShowMode;

  private FragmentLaboratoryAffiliateHostBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fcvLaboratoryAffiliateHost,
      @NonNull TextSwitcher tsLaboratoryAffiliateShowMode,
      @NonNull TextView txtLaboratoryAffiliateAffiliatesCount,
      @NonNull LinearLayout vgLaboratoryAffiliateShowMode) {
    this.rootView = rootView;
    this.fcvLaboratoryAffiliateHost = fcvLaboratoryAffiliateHost;
    this.tsLaboratoryAffiliateShowMode = tsLaboratoryAffiliateShowMode;
    this.txtLaboratoryAffiliateAffiliatesCount = txtLaboratoryAffiliateAffiliatesCount;
    this.vgLaboratoryAffiliateShowMode = vgLaboratoryAffiliateShowMode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaboratoryAffiliateHostBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaboratoryAffiliateHostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root itself rather than parent, which bind
    // needs; parent, when given, still shapes the root's layout params, and attaching is done
    // below with addView.
    View root = inflater.inflate(R.layout.fragment_laboratory_affiliate_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaboratoryAffiliateHostBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Lookups run in field order: fcv, ts, txt, vg. If, say, the TextSwitcher and the TextView
      // are both absent, the first check passes, the second breaks out, and the message names
      // ts_laboratory_affiliate_show_mode only.
      id = R.id.fcv_laboratory_affiliate_host;
      FragmentContainerView fcvLaboratoryAffiliateHost = ViewBindings.findChildViewById(rootView, id);
      if (fcvLaboratoryAffiliateHost == null) {
        break missingId;
      }

      id = R.id.ts_laboratory_affiliate_show_mode;
      // findChildViewById is generic, so its result is assigned as a TextSwitcher with no written
      // cast; a view of another type under this id fails with ClassCastException at this
      // assignment.
      TextSwitcher tsLaboratoryAffiliateShowMode = ViewBindings.findChildViewById(rootView, id);
      if (tsLaboratoryAffiliateShowMode == null) {
        break missingId;
      }

      id = R.id.txt_laboratory_affiliate_affiliates_count;
      TextView txtLaboratoryAffiliateAffiliatesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLaboratoryAffiliateAffiliatesCount == null) {
        break missingId;
      }

      id = R.id.vg_laboratory_affiliate_show_mode;
      LinearLayout vgLaboratoryAffiliateShowMode = ViewBindings.findChildViewById(rootView, id);
      if (vgLaboratoryAffiliateShowMode == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the root cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new FragmentLaboratoryAffiliateHostBinding((FrameLayout) rootView,
          fcvLaboratoryAffiliateHost, tsLaboratoryAffiliateShowMode,
          txtLaboratoryAffiliateAffiliatesCount, vgLaboratoryAffiliateShowMode);
    }
    // id still holds the id whose lookup broke out, so getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
