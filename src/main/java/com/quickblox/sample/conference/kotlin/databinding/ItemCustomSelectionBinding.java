/*
 * Wraps the item_custom_selection layout, a ConstraintLayout root with a RecyclerView and a title
 * label, in a holder of typed references. The inflate overloads inflate detached, attach on
 * request, and call bind. bind looks up rvVideoFormats, then tvTitle, and throws naming the first
 * one missing.
 */
package com.quickblox.sample.conference.kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quickblox.sample.conference.kotlin.R;

public final class ItemCustomSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvVideoFormats;

  @NonNull
  public final TextView tvTitle;

  private ItemCustomSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvVideoFormats, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvVideoFormats = rvVideoFormats;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_custom_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the current lookup, so a root with no RecyclerView reports rvVideoFormats
    // without tvTitle being searched.
    missingId: {
      id = R.id.rvVideoFormats;
      RecyclerView rvVideoFormats = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoFormats == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemCustomSelectionBinding((ConstraintLayout) rootView, rvVideoFormats, tvTitle);
    }
    // getResourceName gives the full name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
