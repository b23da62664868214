/*
 * Holds typed references to the views of the activity_main layout: a LinearLayout root holding a
 * BottomNavigationView and a FragmentContainerView. Both inflate overloads end in bind, and bind
 * can also be called on its own for a root inflated elsewhere. bind builds the object only after
 * both children are found, so no field is ever null. Otherwise it throws a NullPointerException
 * that names the first missing resource.
 */
package io.devlight.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.devlight.main.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bnvMain;

  @NonNull
  public final FragmentContainerView fcvMain;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bnvMain, @NonNull FragmentContainerView fcvMain) {
    this.rootView = rootView;
    this.bnvMain = bnvMain;
    this.fcvMain = fcvMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. When attachToParent is true, parent must be
    // non-null, and addView adds the root before bind runs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.bnv_main;
      BottomNavigationView bnvMain = ViewBindings.findChildViewById(rootView, id);
      if (bnvMain == null) {
        break missingId;
      }

      id = R.id.fcv_main;
      FragmentContainerView fcvMain = ViewBindings.findChildViewById(rootView, id);
      if (fcvMain == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityMainBinding((LinearLayout) rootView, bnvMain, fcvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
