/*
 * Wraps the single view that inflating R.layout.item_feedback produces, a RoundedFrameLayout, so
 * callers get it typed without a cast. Both inflate overloads end in bind, which only checks the
 * root and casts it, because this layout exposes no child views.
 */
package io.devlight.feedbackadapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.feedbackadapter.R;

public final class ItemFeedbackBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  private ItemFeedbackBinding(@NonNull RoundedFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, and parent, when
    // given, still supplies its layout params; the addView call below then does the attaching.
    View root = inflater.inflate(R.layout.item_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new ItemFeedbackBinding((RoundedFrameLayout) rootView);
  }
}
