/*
 * Keeps references to the three children of the R.layout.item_file layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree and call bind. bind finds removeFile,
 * rflItemFile and tvFileName by id, and it builds the binding only when all three exist; otherwise
 * it throws, naming the first id that was not found.
 */
package io.devlight.appointment.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.appointment.chat.R;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeFile;

  @NonNull
  public final RoundedFrameLayout rflItemFile;

  @NonNull
  public final TextView tvFileName;

  private ItemFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView removeFile,
      @NonNull RoundedFrameLayout rflItemFile, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.removeFile = removeFile;
    this.rflItemFile = rflItemFile;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the LinearLayout root that bind casts; a
    // non-null parent still supplies LayoutParams, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it identifies the view that was missing.
    missingId: {
      id = R.id.remove_file;
      ImageView removeFile = ViewBindings.findChildViewById(rootView, id);
      if (removeFile == null) {
        break missingId;
      }

      id = R.id.rfl_item_file;
      RoundedFrameLayout rflItemFile = ViewBindings.findChildViewById(rootView, id);
      if (rflItemFile == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other type throws
      // ClassCastException.
      return new ItemFileBinding((LinearLayout) rootView, removeFile, rflItemFile, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
