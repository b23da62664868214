/*
 * Binds the item_review_chip layout, whose root is itself the Chip, so no child lookup takes place
 * and rootView and chipInteres refer to the same Chip object.
 */
package io.devlight.maintab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import io.devlight.maintab.R;

public final class ItemReviewChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chipInteres;

  private ItemReviewChipBinding(@NonNull Chip rootView, @NonNull Chip chipInteres) {
    this.rootView = rootView;
    this.chipInteres = chipInteres;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewChipBinding bind(@NonNull View rootView) {
    // This check is explicit because the cast below lets null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip fails here with ClassCastException.
    Chip chipInteres = (Chip) rootView;

    return new ItemReviewChipBinding((Chip) rootView, chipInteres);
  }
}
