package io.devlight.pharmacy.delivery.department.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.pharmacy.delivery.department.R;

/**
 * Binding for activity_department_delivery: a LinearLayout root with five required children,
 * including the fragment container and a TextSwitcher.
 */
public final class ActivityDepartmentDeliveryBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FragmentContainerView fcvContainer;

  public final ImageView ivBack;

  public final TextSwitcher tsLaboratoryShowMode;

  public final TextView tvTitle;

  public final TextView txtMarkOnTheMap;

  private ActivityDepartmentDeliveryBinding(LinearLayout rootView,
      FragmentContainerView fcvContainer, ImageView ivBack, TextSwitcher tsLaboratoryShowMode,
      TextView tvTitle, TextView txtMarkOnTheMap) {
    this.rootView = rootView;
    this.fcvContainer = fcvContainer;
    this.ivBack = ivBack;
    this.tsLaboratoryShowMode = tsLaboratoryShowMode;
    this.tvTitle = tvTitle;
    this.txtMarkOnTheMap = txtMarkOnTheMap;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout from XML.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @return The newly inflated instance of generated binding class.
   */
  @NonNull
  public static ActivityDepartmentDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from XML.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @param parent Optional view to be the parent of the generated hierarchy
   * (if {@code attachToParent} is true), or else simply an object that
   * provides a set of LayoutParams values for the root of the returned
   * hierarchy (if {@code attachToParent} is false.)
   * @param attachToParent true to attach the inflated hierarchy to the
   * {@code parent} parameter, false otherwise. If
   * false, {@code parent} is only used to create the
   * correct subclass of LayoutParams for the root view in the XML.
   * @return The newly inflated instance of generated binding class.
   */
  @NonNull
  public static ActivityDepartmentDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root; parent only shapes its LayoutParams.
    // When attachToParent is true the root is added here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_department_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code View} to generated class.
   *
   * @param rootView The root Android {@link View}.
   * @return A new instance of generated binding class.
   * @throws NullPointerException if a required view is missing from {@code rootView}.
   */
  @NonNull
  public static ActivityDepartmentDeliveryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each id is assigned before its lookup, so on a break id names the view that was missing.
    // Only the first missing view is reported.
    missingId: {
      id = R.id.fcv_container;
      FragmentContainerView fcvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ts_laboratory_show_mode;
      // The lookup matches by id only; the view found must be a TextSwitcher, or this assignment
      // fails with ClassCastException.
      TextSwitcher tsLaboratoryShowMode = ViewBindings.findChildViewById(rootView, id);
      if (tsLaboratoryShowMode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_mark_on_the_map;
      TextView txtMarkOnTheMap = ViewBindings.findChildViewById(rootView, id);
      if (txtMarkOnTheMap == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a missing child is reported before a wrong root type.
      return new ActivityDepartmentDeliveryBinding((LinearLayout) rootView, fcvContainer, ivBack,
          tsLaboratoryShowMode, tvTitle, txtMarkOnTheMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
