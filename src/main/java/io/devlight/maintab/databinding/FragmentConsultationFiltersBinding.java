/*
 * Holds typed references to the consultation filters layout: a ConstraintLayout root with a reset
 * button and a doctor filter list. Callers either inflate the layout, which hands the new root to
 * bind, or call bind on a view tree they already have. bind looks up each child by id and builds
 * the holder only when all are found, so every public field is non-null once an instance exists.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.maintab.R;

@SuppressWarnings("all")
public final class FragmentConsultationFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton resetFilterBtn;

  @NonNull
  public final RecyclerView rvDoctorFilter;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private FragmentConsultationFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton resetFilterBtn, @NonNull RecyclerView rvDoctorFilter) {
    this.rootView = rootView;
    this.resetFilterBtn = resetFilterBtn;
    this.rvDoctorFilter = rvDoctorFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultationFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultationFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it only supplies layout parameters;
    // attaching happens below, so attachToParent true needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_consultation_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultationFiltersBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.reset_filter_btn;
      AppCompatButton resetFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetFilterBtn == null) {
        break missingId;
      }

      id = R.id.rv_doctor_filter;
      RecyclerView rvDoctorFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvDoctorFilter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, after
      // both children have been found.
      return new FragmentConsultationFiltersBinding((ConstraintLayout) rootView, resetFilterBtn,
          rvDoctorFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
