/*
 * Binds one laboratory entry of the map view, rooted at a LinearLayout, to typed view references.
 * inflate builds the tree from R.layout.item_laboratory_map and calls bind. bind finds eleven
 * required children by id in a fixed order and passes them to the private constructor. Unlike the
 * list row, the clickable RoundedFrameLayout is here a child found by lookup, not the root. A
 * missing child makes bind throw with its resource name, so no binding with an unset field is ever
 * returned.
 */
package io.devlight.laboratory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.laboratory.R;

public final class ItemLaboratoryMapBinding implements ViewBinding {
  /**
   * Only reachable via getRoot(), which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by lookup as a child of the root, so it is a different object from rootView, unlike the
   * root-backed button of the list row.
   */
  @NonNull
  public final RoundedFrameLayout btnItemMapLaboratory;

  @NonNull
  public final LoadingButton btnItemMapLaboratoryGetPromo;

  @NonNull
  public final ImageView btnItemMapLaboratoryNavigate;

  @NonNull
  public final ImageView imgItemMapLaboratory;

  @NonNull
  public final RatingLabelView rlvItemMapLaboratoryRating;

  @NonNull
  public final TextView txtItemMapLaboratoryAddress;

  @NonNull
  public final TextView txtItemMapLaboratoryDiscountInPercents;

  @NonNull
  public final TextView txtItemMapLaboratoryFeedbackCount;

  @NonNull
  public final TextView txtItemMapLaboratoryFeedbackCountPlural;

  @NonNull
  public final TextView txtItemMapLaboratoryName;

  @NonNull
  public final FrameLayout vgItemMapLaboratoryImage;

  /**
   * Private, so instances exist only after bind has found all eleven children.
   */
  private ItemLaboratoryMapBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedFrameLayout btnItemMapLaboratory,
      @NonNull LoadingButton btnItemMapLaboratoryGetPromo,
      @NonNull ImageView btnItemMapLaboratoryNavigate, @NonNull ImageView imgItemMapLaboratory,
      @NonNull RatingLabelView rlvItemMapLaboratoryRating,
      @NonNull TextView txtItemMapLaboratoryAddress,
      @NonNull TextView txtItemMapLaboratoryDiscountInPercents,
      @NonNull TextView txtItemMapLaboratoryFeedbackCount,
      @NonNull TextView txtItemMapLaboratoryFeedbackCountPlural,
      @NonNull TextView txtItemMapLaboratoryName, @NonNull FrameLayout vgItemMapLaboratoryImage) {
    this.rootView = rootView;
    this.btnItemMapLaboratory = btnItemMapLaboratory;
    this.btnItemMapLaboratoryGetPromo = btnItemMapLaboratoryGetPromo;
    this.btnItemMapLaboratoryNavigate = btnItemMapLaboratoryNavigate;
    this.imgItemMapLaboratory = imgItemMapLaboratory;
    this.rlvItemMapLaboratoryRating = rlvItemMapLaboratoryRating;
    this.txtItemMapLaboratoryAddress = txtItemMapLaboratoryAddress;
    this.txtItemMapLaboratoryDiscountInPercents = txtItemMapLaboratoryDiscountInPercents;
    this.txtItemMapLaboratoryFeedbackCount = txtItemMapLaboratoryFeedbackCount;
    this.txtItemMapLaboratoryFeedbackCountPlural = txtItemMapLaboratoryFeedbackCountPlural;
    this.txtItemMapLaboratoryName = txtItemMapLaboratoryName;
    this.vgItemMapLaboratoryImage = vgItemMapLaboratoryImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against a container.
   */
  @NonNull
  public static ItemLaboratoryMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaboratoryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the inflater returns this item's root rather than the parent,
    // which is what bind needs to search. The parent only supplies layout params, and addView does
    // the attaching.
    View root = inflater.inflate(R.layout.item_laboratory_map, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaboratoryMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Every lookup in the block sets id before it searches. The first null view breaks out with id
    // naming it; for example, a layout without btn_item_map_laboratory_navigate stops at the third
    // lookup, and the later eight ids are never checked.
    missingId: {
      id = R.id.btn_item_map_laboratory;
      RoundedFrameLayout btnItemMapLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMapLaboratory == null) {
        break missingId;
      }

      id = R.id.btn_item_map_laboratory_get_promo;
      LoadingButton btnItemMapLaboratoryGetPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMapLaboratoryGetPromo == null) {
        break missingId;
      }

      id = R.id.btn_item_map_laboratory_navigate;
      ImageView btnItemMapLaboratoryNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMapLaboratoryNavigate == null) {
        break missingId;
      }

      id = R.id.img_item_map_laboratory;
      ImageView imgItemMapLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (imgItemMapLaboratory == null) {
        break missingId;
      }

      id = R.id.rlv_item_map_laboratory_rating;
      RatingLabelView rlvItemMapLaboratoryRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvItemMapLaboratoryRating == null) {
        break missingId;
      }

      id = R.id.txt_item_map_laboratory_address;
      TextView txtItemMapLaboratoryAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMapLaboratoryAddress == null) {
        break missingId;
      }

      id = R.id.txt_item_map_laboratory_discount_in_percents;
      TextView txtItemMapLaboratoryDiscountInPercents = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMapLaboratoryDiscountInPercents == null) {
        break missingId;
      }

      id = R.id.txt_item_map_laboratory_feedback_count;
      TextView txtItemMapLaboratoryFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMapLaboratoryFeedbackCount == null) {
        break missingId;
      }

      id = R.id.txt_item_map_laboratory_feedback_count_plural;
      TextView txtItemMapLaboratoryFeedbackCountPlural = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMapLaboratoryFeedbackCountPlural == null) {
        break missingId;
      }

      id = R.id.txt_item_map_laboratory_name;
      TextView txtItemMapLaboratoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemMapLaboratoryName == null) {
        break missingId;
      }

      id = R.id.vg_item_map_laboratory_image;
      FrameLayout vgItemMapLaboratoryImage = ViewBindings.findChildViewById(rootView, id);
      if (vgItemMapLaboratoryImage == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. A root of another type passes every lookup and then
      // fails here with a ClassCastException instead of the missing-view exception.
      return new ItemLaboratoryMapBinding((LinearLayout) rootView, btnItemMapLaboratory,
          btnItemMapLaboratoryGetPromo, btnItemMapLaboratoryNavigate, imgItemMapLaboratory,
          rlvItemMapLaboratoryRating, txtItemMapLaboratoryAddress,
          txtItemMapLaboratoryDiscountInPercents, txtItemMapLaboratoryFeedbackCount,
          txtItemMapLaboratoryFeedbackCountPlural, txtItemMapLaboratoryName,
          vgItemMapLaboratoryImage);
    }
    // Reached only through a break. The resource name turns the numeric id into a readable
    // package:type/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
