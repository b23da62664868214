/*
 * Binds one row of the laboratory filter list, whose root is a CheckableFrameLayout, to typed view
 * references. inflate builds the tree from R.layout.item_laboratory_filter_list and calls bind.
 * bind reuses the root itself as one field, looks up four children by id, and then calls the
 * private constructor. A missing child makes bind throw with the resource name of the first absent
 * id, so a returned binding always has every field set.
 */
package io.devlight.laboratory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout;
import io.devlight.laboratory.R;

public final class ItemLaboratoryFilterListBinding implements ViewBinding {
  @NonNull
  private final CheckableFrameLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final CheckableFrameLayout cflItemLaboratoryFilter;

  @NonNull
  public final ImageView imgItemListLaboratoryFilter;

  @NonNull
  public final RatingLabelView rlvItemLaboratoryFilterRating;

  @NonNull
  public final TextView txtItemLaboratoryFilterAffiliates;

  @NonNull
  public final TextView txtItemLaboratoryFilterName;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private ItemLaboratoryFilterListBinding(@NonNull CheckableFrameLayout rootView,
      @NonNull CheckableFrameLayout cflItemLaboratoryFilter,
      @NonNull ImageView imgItemListLaboratoryFilter,
      @NonNull RatingLabelView rlvItemLaboratoryFilterRating,
      @NonNull TextView txtItemLaboratoryFilterAffiliates,
      @NonNull TextView txtItemLaboratoryFilterName) {
    this.rootView = rootView;
    this.cflItemLaboratoryFilter = cflItemLaboratoryFilter;
    this.imgItemListLaboratoryFilter = imgItemListLaboratoryFilter;
    this.rlvItemLaboratoryFilterRating = rlvItemLaboratoryFilterRating;
    this.txtItemLaboratoryFilterAffiliates = txtItemLaboratoryFilterAffiliates;
    this.txtItemLaboratoryFilterName = txtItemLaboratoryFilterName;
  }

  @Override
  @NonNull
  public CheckableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaboratoryFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaboratoryFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens through addView so
    // that bind receives the row root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_laboratory_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaboratoryFilterListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Taken straight from the root instead of looked up, since findChildViewById searches only
      // the views below rootView. This assignment has no missing-id case, but a root of another
      // type fails the cast with a ClassCastException before any lookup runs.
      CheckableFrameLayout cflItemLaboratoryFilter = (CheckableFrameLayout) rootView;

      // Each of the four lookups sets id before searching, so a break always leaves the id of the
      // view that was not found.
      id = R.id.img_item_list_laboratory_filter;
      ImageView imgItemListLaboratoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgItemListLaboratoryFilter == null) {
        break missingId;
      }

      id = R.id.rlv_item_laboratory_filter_rating;
      RatingLabelView rlvItemLaboratoryFilterRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvItemLaboratoryFilterRating == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_filter_affiliates;
      TextView txtItemLaboratoryFilterAffiliates = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryFilterAffiliates == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_filter_name;
      TextView txtItemLaboratoryFilterName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryFilterName == null) {
        break missingId;
      }

      return new ItemLaboratoryFilterListBinding((CheckableFrameLayout) rootView,
          cflItemLaboratoryFilter, imgItemListLaboratoryFilter, rlvItemLaboratoryFilterRating,
          txtItemLaboratoryFilterAffiliates, txtItemLaboratoryFilterName);
    }
    // Reached only by a break. The resource name makes the message identify the absent child, for
    // example when the rating view is missing from a changed layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
