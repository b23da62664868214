/*
 * Binds one laboratory list row, rooted at a RoundedFrameLayout, to typed references for its
 * button, image, rating and text views. inflate creates the tree from
 * R.layout.item_laboratory_list and passes it to bind. bind uses the root itself for one field and
 * finds the other nine views by id. Only when every lookup succeeds does bind call the private
 * constructor; otherwise it throws naming the first missing id. As a result, all public fields of
 * a returned binding refer to live views in the same tree.
 */
package io.devlight.laboratory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RatingLabelView;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.laboratory.R;

public final class ItemLaboratoryListBinding implements ViewBinding {
  /**
   * Exposed through getRoot() with its concrete RoundedFrameLayout type, which lets callers use
   * that type's methods without casting.
   */
  @NonNull
  private final RoundedFrameLayout rootView;

  /**
   * Refers to the same view as rootView, so click handling set on this field applies to the whole
   * row.
   */
  @NonNull
  public final RoundedFrameLayout btnItemListLaboratory;

  @NonNull
  public final LoadingButton btnItemListLaboratoryGetPromo;

  @NonNull
  public final ImageView imgItemListLaboratory;

  @NonNull
  public final RatingLabelView rlvItemLaboratoryRating;

  @NonNull
  public final TextView txtItemLaboratoryDiscountInPercents;

  @NonNull
  public final TextView txtItemLaboratoryFeedbackCount;

  @NonNull
  public final TextView txtItemLaboratoryFeedbackCountPlural;

  @NonNull
  public final TextView txtItemListLaboratoryAffiliate;

  @NonNull
  public final TextView txtItemListLaboratoryName;

  @NonNull
  public final FrameLayout vgItemListLaboratoryImage;

  /**
   * Private, so bind is the single place instances are made and where non-null arguments are
   * guaranteed.
   */
  private ItemLaboratoryListBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull RoundedFrameLayout btnItemListLaboratory,
      @NonNull LoadingButton btnItemListLaboratoryGetPromo,
      @NonNull ImageView imgItemListLaboratory,
      @NonNull RatingLabelView rlvItemLaboratoryRating,
      @NonNull TextView txtItemLaboratoryDiscountInPercents,
      @NonNull TextView txtItemLaboratoryFeedbackCount,
      @NonNull TextView txtItemLaboratoryFeedbackCountPlural,
      @NonNull TextView txtItemListLaboratoryAffiliate,
      @NonNull TextView txtItemListLaboratoryName, @NonNull FrameLayout vgItemListLaboratoryImage) {
    this.rootView = rootView;
    this.btnItemListLaboratory = btnItemListLaboratory;
    this.btnItemListLaboratoryGetPromo = btnItemListLaboratoryGetPromo;
    this.imgItemListLaboratory = imgItemListLaboratory;
    this.rlvItemLaboratoryRating = rlvItemLaboratoryRating;
    this.txtItemLaboratoryDiscountInPercents = txtItemLaboratoryDiscountInPercents;
    this.txtItemLaboratoryFeedbackCount = txtItemLaboratoryFeedbackCount;
    this.txtItemLaboratoryFeedbackCountPlural = txtItemLaboratoryFeedbackCountPlural;
    this.txtItemListLaboratoryAffiliate = txtItemListLaboratoryAffiliate;
    this.txtItemListLaboratoryName = txtItemListLaboratoryName;
    this.vgItemListLaboratoryImage = vgItemListLaboratoryImage;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes are not applied against any container; the
   * three-argument form should be used when the row's future parent is known.
   */
  @NonNull
  public static ItemLaboratoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaboratoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is kept false so the inflater returns the row root instead of the parent.
    // The parent only supplies layout params, and actual attaching is left to addView.
    View root = inflater.inflate(R.layout.item_laboratory_list, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaboratoryListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The root is cast and reused rather than searched for, because findChildViewById only looks
      // below rootView. A root of any other type fails here with a ClassCastException, not the
      // missing-view error.
      RoundedFrameLayout btnItemListLaboratory = (RoundedFrameLayout) rootView;

      // Lookups run in this fixed order. If, say, only txt_item_laboratory_feedback_count is
      // absent, the first four succeed, id is left holding that id, and the remaining three are
      // never checked.
      id = R.id.btn_item_list_laboratory_get_promo;
      LoadingButton btnItemListLaboratoryGetPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnItemListLaboratoryGetPromo == null) {
        break missingId;
      }

      id = R.id.img_item_list_laboratory;
      ImageView imgItemListLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (imgItemListLaboratory == null) {
        break missingId;
      }

      id = R.id.rlv_item_laboratory_rating;
      RatingLabelView rlvItemLaboratoryRating = ViewBindings.findChildViewById(rootView, id);
      if (rlvItemLaboratoryRating == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_discount_in_percents;
      TextView txtItemLaboratoryDiscountInPercents = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryDiscountInPercents == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_feedback_count;
      TextView txtItemLaboratoryFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryFeedbackCount == null) {
        break missingId;
      }

      id = R.id.txt_item_laboratory_feedback_count_plural;
      TextView txtItemLaboratoryFeedbackCountPlural = ViewBindings.findChildViewById(rootView, id);
      if (txtItemLaboratoryFeedbackCountPlural == null) {
        break missingId;
      }

      id = R.id.txt_item_list_laboratory_affiliate;
      TextView txtItemListLaboratoryAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (txtItemListLaboratoryAffiliate == null) {
        break missingId;
      }

      id = R.id.txt_item_list_laboratory_name;
      TextView txtItemListLaboratoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemListLaboratoryName == null) {
        break missingId;
      }

      id = R.id.vg_item_list_laboratory_image;
      FrameLayout vgItemListLaboratoryImage = ViewBindings.findChildViewById(rootView, id);
      if (vgItemListLaboratoryImage == null) {
        break missingId;
      }

      // The cast repeats the one done for btnItemListLaboratory, so the first and second
      // constructor arguments are the same object.
      return new ItemLaboratoryListBinding((RoundedFrameLayout) rootView, btnItemListLaboratory,
          btnItemListLaboratoryGetPromo, imgItemListLaboratory, rlvItemLaboratoryRating,
          txtItemLaboratoryDiscountInPercents, txtItemLaboratoryFeedbackCount,
          txtItemLaboratoryFeedbackCountPlural, txtItemListLaboratoryAffiliate,
          txtItemListLaboratoryName, vgItemListLaboratoryImage);
    }
    // Reached only after a break. getResourceName gives the package:type/entry name of the absent
    // view so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
