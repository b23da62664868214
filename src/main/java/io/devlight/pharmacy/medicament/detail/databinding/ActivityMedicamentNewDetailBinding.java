/*
 * Holds typed references to the root and sixty-one child views of the
 * activity_medicament_new_detail layout, so callers use fields instead of repeated id lookups.
 * Control enters through one of the two inflate overloads or directly through bind. Inflate builds
 * the view tree and hands its root to bind, which finds each required child by id and only then
 * calls the private constructor. Because only bind calls the constructor, an instance exists only
 * when every child was found with the expected type, and no field changes afterwards. A missing
 * child ends binding with an exception that names the resource, never a partial binding.
 */
package io.devlight.pharmacy.medicament.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.ProgressWheel;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.pharmacy.medicament.detail.R;

/**
 * Implements ViewBinding, so code written against that interface can reach the root through
 * getRoot. The class is final and has no setters, so the set of views is fixed once bind returns.
 */
public final class ActivityMedicamentNewDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. Bind casts the view it receives to LinearLayout, so a layout whose
   * top element is another class fails at that cast. The field is private and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addToCartNotify;

  /**
   * Field types must match the classes the layout declares under each id. Bind assigns each lookup
   * to a local of the field's type, so a view of an unrelated class under the same id throws
   * ClassCastException at that assignment instead of leading to the missing-view path.
   */
  @NonNull
  public final CardView analogCardview;

  @NonNull
  public final LinearLayout analogHiddenView;

  /**
   * Bound like any other view; nothing in this class sets an adapter or layout manager on it, so
   * that is left to callers.
   */
  @NonNull
  public final RecyclerView analogRv;

  /**
   * arrowButton, fixedLayout, heading, icon and iconWrap carry no prefix. The medicamentEntity and
   * medicamentInstruction groups repeat the same suffixes with the same types (ImageView,
   * ConstraintLayout, TextView, ImageView, LinearLayout), so take care not to mix these unprefixed
   * fields with the prefixed ones when editing.
   */
  @NonNull
  public final ImageView arrowButton;

  /**
   * The btn prefix does not fix the type. This field and btnMyLocationRoute are ConstraintLayout,
   * btnEmptyLoading is FrameLayout and btnMedicamentDetailCart is LinearLayout, so only members of
   * those classes are reachable without a cast.
   */
  @NonNull
  public final ConstraintLayout btnAddToCart;

  @NonNull
  public final ImageView btnBack;

  /**
   * Declared as ImageButton, as is btnCvUp, while btnBack and btnMedicamentSearchClear are plain
   * ImageView.
   */
  @NonNull
  public final ImageButton btnCvDown;

  @NonNull
  public final ImageButton btnCvUp;

  @NonNull
  public final FrameLayout btnEmptyLoading;

  @NonNull
  public final LinearLayout btnMedicamentDetailCart;

  @NonNull
  public final ImageView btnMedicamentSearchClear;

  @NonNull
  public final ConstraintLayout btnMyLocationRoute;

  @NonNull
  public final LinearLayout diseaseWrap;

  /**
   * EditText here names the custom input class imported from the core widget package, not
   * android.widget.EditText, which is never imported. Bind expects exactly that class, or a
   * subclass, under etxt_medicament_search.
   */
  @NonNull
  public final EditText etxtMedicamentSearch;

  @NonNull
  public final RecyclerView featuresListRv;

  @NonNull
  public final ConstraintLayout fixedLayout;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout iconWrap;

  @NonNull
  public final ImageView imgMedicamentSearch;

  @NonNull
  public final ImageView ivAddToCart;

  @NonNull
  public final ImageView ivMedicamentDetailBookmark;

  @NonNull
  public final ImageView ivMedicamentDetailLogo;

  /**
   * LoadingButton and the LinearGradientView below are custom classes from the core widget
   * package. The layout must place instances of them under these ids or the typed assignments in
   * bind fail.
   */
  @NonNull
  public final LoadingButton lbMedicamentDetailRemoveFromCart;

  @NonNull
  public final LinearGradientView lgvMedicamentSearch;

  @NonNull
  public final LinearLayout lvAddToCart;

  @NonNull
  public final TextView medicamentDisease;

  @NonNull
  public final ImageView medicamentEntityArrowButton;

  @NonNull
  public final CardView medicamentEntityCardview;

  @NonNull
  public final ConstraintLayout medicamentEntityFixedLayout;

  @NonNull
  public final TextView medicamentEntityHeading;

  @NonNull
  public final LinearLayout medicamentEntityHiddenView;

  @NonNull
  public final ImageView medicamentEntityIcon;

  @NonNull
  public final LinearLayout medicamentEntityIconWrap;

  @NonNull
  public final ImageView medicamentInstructionArrowButton;

  @NonNull
  public final CardView medicamentInstructionCardview;

  @NonNull
  public final ConstraintLayout medicamentInstructionFixedLayout;

  @NonNull
  public final TextView medicamentInstructionHeading;

  @NonNull
  public final LinearLayout medicamentInstructionHiddenView;

  @NonNull
  public final ImageView medicamentInstructionIcon;

  @NonNull
  public final LinearLayout medicamentInstructionIconWrap;

  @NonNull
  public final TextView medicamentInstructions;

  @NonNull
  public final TextView medicamentSymptoms;

  @NonNull
  public final NestedScrollView nsvMedicamentDetail;

  /**
   * Both this field and spinnerPlb are the custom ProgressWheel type. This class only binds them
   * and never starts, stops or hides them.
   */
  @NonNull
  public final ProgressWheel pwEmptySpinner;

  @NonNull
  public final ProgressWheel spinnerPlb;

  @NonNull
  public final LinearLayout symptomWrap;

  @NonNull
  public final TextView tvAddToCart;

  @NonNull
  public final TextView tvCartItemCount;

  @NonNull
  public final TextView tvCountValue;

  @NonNull
  public final TextView txtMedicamentDetailCategory;

  /**
   * Three fields are typed AppCompatTextView rather than TextView, so the layout must supply that
   * class or a subclass under those ids. The other text fields accept any TextView.
   */
  @NonNull
  public final AppCompatTextView txtMedicamentDetailIsAvailableInPharmacies;

  @NonNull
  public final AppCompatTextView txtMedicamentDetailIsAvailableInPharmaciesCity;

  @NonNull
  public final TextView txtMedicamentDetailName;

  @NonNull
  public final AppCompatTextView txtMedicamentDetailPrice;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id and only View members
   * are available to callers.
   */
  @NonNull
  public final View vMedicamentDetailElevation;

  @NonNull
  public final LinearLayout vgMedicamentDetailCart;

  @NonNull
  public final FrameLayout vgMedicamentDetailRemoveFromCart;

  @NonNull
  public final LinearLayout vgMedicamentSearchContainer;

  @NonNull
  public final FrameLayout vgPlbLoading;

  /**
   * Private, so bind is the only way to create an instance. It stores the arguments as given
   * without checks, relying on bind having already rejected every null.
   */
  private ActivityMedicamentNewDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addToCartNotify, @NonNull CardView analogCardview,
      @NonNull LinearLayout analogHiddenView, @NonNull RecyclerView analogRv,
      @NonNull ImageView arrowButton, @NonNull ConstraintLayout btnAddToCart,
      @NonNull ImageView btnBack, @NonNull ImageButton btnCvDown, @NonNull ImageButton btnCvUp,
      @NonNull FrameLayout btnEmptyLoading, @NonNull LinearLayout btnMedicamentDetailCart,
      @NonNull ImageView btnMedicamentSearchClear, @NonNull ConstraintLayout btnMyLocationRoute,
      @NonNull LinearLayout diseaseWrap, @NonNull EditText etxtMedicamentSearch,
      @NonNull RecyclerView featuresListRv, @NonNull ConstraintLayout fixedLayout,
      @NonNull TextView heading, @NonNull ImageView icon, @NonNull LinearLayout iconWrap,
      @NonNull ImageView imgMedicamentSearch, @NonNull ImageView ivAddToCart,
      @NonNull ImageView ivMedicamentDetailBookmark, @NonNull ImageView ivMedicamentDetailLogo,
      @NonNull LoadingButton lbMedicamentDetailRemoveFromCart,
      @NonNull LinearGradientView lgvMedicamentSearch, @NonNull LinearLayout lvAddToCart,
      @NonNull TextView medicamentDisease, @NonNull ImageView medicamentEntityArrowButton,
      @NonNull CardView medicamentEntityCardview,
      @NonNull ConstraintLayout medicamentEntityFixedLayout,
      @NonNull TextView medicamentEntityHeading, @NonNull LinearLayout medicamentEntityHiddenView,
      @NonNull ImageView medicamentEntityIcon, @NonNull LinearLayout medicamentEntityIconWrap,
      @NonNull ImageView medicamentInstructionArrowButton,
      @NonNull CardView medicamentInstructionCardview,
      @NonNull ConstraintLayout medicamentInstructionFixedLayout,
      @NonNull TextView medicamentInstructionHeading,
      @NonNull LinearLayout medicamentInstructionHiddenView,
      @NonNull ImageView medicamentInstructionIcon,
      @NonNull LinearLayout medicamentInstructionIconWrap,
      @NonNull TextView medicamentInstructions, @NonNull TextView medicamentSymptoms,
      @NonNull NestedScrollView nsvMedicamentDetail, @NonNull ProgressWheel pwEmptySpinner,
      @NonNull ProgressWheel spinnerPlb, @NonNull LinearLayout symptomWrap,
      @NonNull TextView tvAddToCart, @NonNull TextView tvCartItemCount,
      @NonNull TextView tvCountValue, @NonNull TextView txtMedicamentDetailCategory,
      @NonNull AppCompatTextView txtMedicamentDetailIsAvailableInPharmacies,
      @NonNull AppCompatTextView txtMedicamentDetailIsAvailableInPharmaciesCity,
      @NonNull TextView txtMedicamentDetailName,
      @NonNull AppCompatTextView txtMedicamentDetailPrice,
      @NonNull View vMedicamentDetailElevation, @NonNull LinearLayout vgMedicamentDetailCart,
      @NonNull FrameLayout vgMedicamentDetailRemoveFromCart,
      @NonNull LinearLayout vgMedicamentSearchContainer, @NonNull FrameLayout vgPlbLoading) {
    // Assignments follow the parameter order, which matches the argument order of the constructor
    // call at the end of bind. Parameters share a type in long runs, such as several ImageView in
    // a row, so swapping two positions in either list still compiles but binds the wrong view to a
    // field.
    this.rootView = rootView;
    this.addToCartNotify = addToCartNotify;
    this.analogCardview = analogCardview;
    this.analogHiddenView = analogHiddenView;
    this.analogRv = analogRv;
    this.arrowButton = arrowButton;
    this.btnAddToCart = btnAddToCart;
    this.btnBack = btnBack;
    this.btnCvDown = btnCvDown;
    this.btnCvUp = btnCvUp;
    this.btnEmptyLoading = btnEmptyLoading;
    this.btnMedicamentDetailCart = btnMedicamentDetailCart;
    this.btnMedicamentSearchClear = btnMedicamentSearchClear;
    this.btnMyLocationRoute = btnMyLocationRoute;
    this.diseaseWrap = diseaseWrap;
    this.etxtMedicamentSearch = etxtMedicamentSearch;
    this.featuresListRv = featuresListRv;
    this.fixedLayout = fixedLayout;
    this.heading = heading;
    this.icon = icon;
    this.iconWrap = iconWrap;
    this.imgMedicamentSearch = imgMedicamentSearch;
    this.ivAddToCart = ivAddToCart;
    this.ivMedicamentDetailBookmark = ivMedicamentDetailBookmark;
    this.ivMedicamentDetailLogo = ivMedicamentDetailLogo;
    this.lbMedicamentDetailRemoveFromCart = lbMedicamentDetailRemoveFromCart;
    this.lgvMedicamentSearch = lgvMedicamentSearch;
    this.lvAddToCart = lvAddToCart;
    this.medicamentDisease = medicamentDisease;
    this.medicamentEntityArrowButton = medicamentEntityArrowButton;
    this.medicamentEntityCardview = medicamentEntityCardview;
    this.medicamentEntityFixedLayout = medicamentEntityFixedLayout;
    this.medicamentEntityHeading = medicamentEntityHeading;
    this.medicamentEntityHiddenView = medicamentEntityHiddenView;
    this.medicamentEntityIcon = medicamentEntityIcon;
    this.medicamentEntityIconWrap = medicamentEntityIconWrap;
    this.medicamentInstructionArrowButton = medicamentInstructionArrowButton;
    this.medicamentInstructionCardview = medicamentInstructionCardview;
    this.medicamentInstructionFixedLayout = medicamentInstructionFixedLayout;
    this.medicamentInstructionHeading = medicamentInstructionHeading;
    this.medicamentInstructionHiddenView = medicamentInstructionHiddenView;
    this.medicamentInstructionIcon = medicamentInstructionIcon;
    this.medicamentInstructionIconWrap = medicamentInstructionIconWrap;
    this.medicamentInstructions = medicamentInstructions;
    this.medicamentSymptoms = medicamentSymptoms;
    this.nsvMedicamentDetail = nsvMedicamentDetail;
    this.pwEmptySpinner = pwEmptySpinner;
    this.spinnerPlb = spinnerPlb;
    this.symptomWrap = symptomWrap;
    this.tvAddToCart = tvAddToCart;
    this.tvCartItemCount = tvCartItemCount;
    this.tvCountValue = tvCountValue;
    this.txtMedicamentDetailCategory = txtMedicamentDetailCategory;
    this.txtMedicamentDetailIsAvailableInPharmacies = txtMedicamentDetailIsAvailableInPharmacies;
    this.txtMedicamentDetailIsAvailableInPharmaciesCity = txtMedicamentDetailIsAvailableInPharmaciesCity;
    this.txtMedicamentDetailName = txtMedicamentDetailName;
    this.txtMedicamentDetailPrice = txtMedicamentDetailPrice;
    this.vMedicamentDetailElevation = vMedicamentDetailElevation;
    this.vgMedicamentDetailCart = vgMedicamentDetailCart;
    this.vgMedicamentDetailRemoveFromCart = vgMedicamentDetailRemoveFromCart;
    this.vgMedicamentSearchContainer = vgMedicamentSearchContainer;
    this.vgPlbLoading = vgPlbLoading;
  }

  /**
   * The return type is narrowed from the View that ViewBinding declares to LinearLayout, so
   * callers need no cast to use LinearLayout members.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that was passed to bind, stored by the constructor, not a copy.
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root produce no LayoutParams until
   * the root is added somewhere. The result is never attached.
   */
  @NonNull
  public static ActivityMedicamentNewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets a container supply LayoutParams for the root while the caller controls whether the root
   * is actually added to that container.
   */
  @NonNull
  public static ActivityMedicamentNewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed no matter what attachToParent says. With true, LayoutInflater would return
    // parent instead of the new root, and bind would search the wrong view and cast parent to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_medicament_new_detail, parent, false);
    // The root is added before bind runs, so a failed bind leaves it attached to parent. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup happens in bind; inflate only builds the tree and optionally attaches it.
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose tree contains all sixty-one ids; rootView itself must
   * be a LinearLayout because of the cast in the final constructor call.
   * ViewBindings.findChildViewById returns null when no view with the id is found below rootView.
   * A view found under the right id but of another class fails the typed assignment with
   * ClassCastException instead.
   */
  @NonNull
  public static ActivityMedicamentNewDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Id is assigned
    // before each lookup so that, on break, it still holds the id that was not found; moving an
    // assignment below its lookup would report the previous id instead.
    missingId: {
      // Example: if the first six ids resolve and btn_back does not, id holds R.id.btn_back at the
      // break and the return below is skipped. The thrown message then names btn_back's entry. Ids
      // later in the list are never searched, so only the first missing one is reported.
      id = R.id.add_to_cart_notify;
      LinearLayout addToCartNotify = ViewBindings.findChildViewById(rootView, id);
      if (addToCartNotify == null) {
        break missingId;
      }

      id = R.id.analog_cardview;
      CardView analogCardview = ViewBindings.findChildViewById(rootView, id);
      if (analogCardview == null) {
        break missingId;
      }

      id = R.id.analog_hidden_view;
      LinearLayout analogHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (analogHiddenView == null) {
        break missingId;
      }

      id = R.id.analog_rv;
      // Typed as RecyclerView, so a view of another class under analog_rv stops bind with
      // ClassCastException, not with the missing-view message.
      RecyclerView analogRv = ViewBindings.findChildViewById(rootView, id);
      if (analogRv == null) {
        break missingId;
      }

      id = R.id.arrow_button;
      ImageView arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.btn_add_to_cart;
      // Local types follow the field types, so btn_add_to_cart must be a ConstraintLayout or a
      // subclass, even though the btn_back lookup next to it expects an ImageView.
      ConstraintLayout btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cv_down;
      ImageButton btnCvDown = ViewBindings.findChildViewById(rootView, id);
      if (btnCvDown == null) {
        break missingId;
      }

      id = R.id.btn_cv_up;
      ImageButton btnCvUp = ViewBindings.findChildViewById(rootView, id);
      if (btnCvUp == null) {
        break missingId;
      }

      id = R.id.btn_empty_loading;
      FrameLayout btnEmptyLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyLoading == null) {
        break missingId;
      }

      id = R.id.btn_medicament_detail_cart;
      LinearLayout btnMedicamentDetailCart = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentDetailCart == null) {
        break missingId;
      }

      id = R.id.btn_medicament_search_clear;
      ImageView btnMedicamentSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnMedicamentSearchClear == null) {
        break missingId;
      }

      id = R.id.btn_my_location_route;
      ConstraintLayout btnMyLocationRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocationRoute == null) {
        break missingId;
      }

      id = R.id.disease_wrap;
      LinearLayout diseaseWrap = ViewBindings.findChildViewById(rootView, id);
      if (diseaseWrap == null) {
        break missingId;
      }

      id = R.id.etxt_medicament_search;
      // The local's type is the imported custom EditText, so a platform EditText under this id
      // fails the assignment with ClassCastException rather than breaking out of the block.
      EditText etxtMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtMedicamentSearch == null) {
        break missingId;
      }

      id = R.id.features_list_rv;
      RecyclerView featuresListRv = ViewBindings.findChildViewById(rootView, id);
      if (featuresListRv == null) {
        break missingId;
      }

      id = R.id.fixed_layout;
      ConstraintLayout fixedLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedLayout == null) {
        break missingId;
      }

      id = R.id.heading;
      // Short, unprefixed ids such as heading and icon are searched like the rest. Each search
      // returns the first match it meets in tree order, so if more than one view carries
      // R.id.heading, which one gets bound depends on where each sits in the tree.
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_wrap;
      LinearLayout iconWrap = ViewBindings.findChildViewById(rootView, id);
      if (iconWrap == null) {
        break missingId;
      }

      id = R.id.img_medicament_search;
      ImageView imgMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgMedicamentSearch == null) {
        break missingId;
      }

      id = R.id.iv_add_to_cart;
      ImageView ivAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToCart == null) {
        break missingId;
      }

      id = R.id.iv_medicament_detail_bookmark;
      ImageView ivMedicamentDetailBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivMedicamentDetailBookmark == null) {
        break missingId;
      }

      id = R.id.iv_medicament_detail_logo;
      ImageView ivMedicamentDetailLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMedicamentDetailLogo == null) {
        break missingId;
      }

      id = R.id.lb_medicament_detail_remove_from_cart;
      // Custom LoadingButton from the core widget package. The view under
      // lb_medicament_detail_remove_from_cart must be that class or a subclass.
      LoadingButton lbMedicamentDetailRemoveFromCart = ViewBindings.findChildViewById(rootView, id);
      if (lbMedicamentDetailRemoveFromCart == null) {
        break missingId;
      }

      id = R.id.lgv_medicament_search;
      LinearGradientView lgvMedicamentSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvMedicamentSearch == null) {
        break missingId;
      }

      id = R.id.lv_add_to_cart;
      LinearLayout lvAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (lvAddToCart == null) {
        break missingId;
      }

      id = R.id.medicament_disease;
      TextView medicamentDisease = ViewBindings.findChildViewById(rootView, id);
      if (medicamentDisease == null) {
        break missingId;
      }

      // The entity lookups and the instruction lookups further down each repeat one set of seven
      // ids. Adding a view to a group means adding its lookup here, a field, a constructor
      // parameter and a constructor argument, all at matching positions.
      id = R.id.medicament_entity_arrow_button;
      ImageView medicamentEntityArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (medicamentEntityArrowButton == null) {
        break missingId;
      }

      id = R.id.medicament_entity_cardview;
      CardView medicamentEntityCardview = ViewBindings.findChildViewById(rootView, id);
      if (medicamentEntityCardview == null) {
        break missingId;
      }

      id = R.id.medicament_entity_fixed_layout;
      ConstraintLayout medicamentEntityFixedLayout = ViewBindings.findChildViewById(rootView, id);
      if (medicamentEntityFixedLayout == null) {
        break missingId;
      }

      id = R.id.medicament_entity_heading;
      TextView medicamentEntityHeading = ViewBindings.findChildViewById(rootView, id);
      if (medicamentEntityHeading == null) {
        break missingId;
      }

      id = R.id.medicament_entity_hidden_view;
      LinearLayout medicamentEntityHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (medicamentEntityHiddenView == null) {
        break missingId;
      }

      id = R.id.medicament_entity_icon;
      ImageView medicamentEntityIcon = ViewBindings.findChildViewById(rootView, id);
      if (medicamentEntityIcon == null) {
        break missingId;
      }

      id = R.id.medicament_entity_icon_wrap;
      LinearLayout medicamentEntityIconWrap = ViewBindings.findChildViewById(rootView, id);
      if (medicamentEntityIconWrap == null) {
        break missingId;
      }

      id = R.id.medicament_instruction_arrow_button;
      ImageView medicamentInstructionArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructionArrowButton == null) {
        break missingId;
      }

      id = R.id.medicament_instruction_cardview;
      CardView medicamentInstructionCardview = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructionCardview == null) {
        break missingId;
      }

      id = R.id.medicament_instruction_fixed_layout;
      ConstraintLayout medicamentInstructionFixedLayout = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructionFixedLayout == null) {
        break missingId;
      }

      id = R.id.medicament_instruction_heading;
      TextView medicamentInstructionHeading = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructionHeading == null) {
        break missingId;
      }

      id = R.id.medicament_instruction_hidden_view;
      LinearLayout medicamentInstructionHiddenView = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructionHiddenView == null) {
        break missingId;
      }

      id = R.id.medicament_instruction_icon;
      ImageView medicamentInstructionIcon = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructionIcon == null) {
        break missingId;
      }

      id = R.id.medicament_instruction_icon_wrap;
      LinearLayout medicamentInstructionIconWrap = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructionIconWrap == null) {
        break missingId;
      }

      id = R.id.medicament_instructions;
      TextView medicamentInstructions = ViewBindings.findChildViewById(rootView, id);
      if (medicamentInstructions == null) {
        break missingId;
      }

      id = R.id.medicament_symptoms;
      TextView medicamentSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (medicamentSymptoms == null) {
        break missingId;
      }

      id = R.id.nsv_medicament_detail;
      // Views placed inside this scroll view are still found by the other lookups. Each search
      // covers the whole subtree below rootView, not only its direct children.
      NestedScrollView nsvMedicamentDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsvMedicamentDetail == null) {
        break missingId;
      }

      id = R.id.pw_empty_spinner;
      ProgressWheel pwEmptySpinner = ViewBindings.findChildViewById(rootView, id);
      if (pwEmptySpinner == null) {
        break missingId;
      }

      id = R.id.spinner_plb;
      // Same ProgressWheel type as pw_empty_spinner just above. Only the id tells the two apart,
      // so swapping the ids in the layout would silently swap the two fields.
      ProgressWheel spinnerPlb = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPlb == null) {
        break missingId;
      }

      id = R.id.symptom_wrap;
      LinearLayout symptomWrap = ViewBindings.findChildViewById(rootView, id);
      if (symptomWrap == null) {
        break missingId;
      }

      id = R.id.tv_add_to_cart;
      TextView tvAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCart == null) {
        break missingId;
      }

      id = R.id.tv_cart_item_count;
      TextView tvCartItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemCount == null) {
        break missingId;
      }

      id = R.id.tv_count_value;
      TextView tvCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCountValue == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_category;
      TextView txtMedicamentDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailCategory == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_is_available_in_pharmacies;
      // The two availability lookups and the price lookup are the only ones typed
      // AppCompatTextView. A plain TextView under any of these ids fails the assignment.
      AppCompatTextView txtMedicamentDetailIsAvailableInPharmacies = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailIsAvailableInPharmacies == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_is_available_in_pharmacies_city;
      AppCompatTextView txtMedicamentDetailIsAvailableInPharmaciesCity = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailIsAvailableInPharmaciesCity == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_name;
      TextView txtMedicamentDetailName = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailName == null) {
        break missingId;
      }

      id = R.id.txt_medicament_detail_price;
      AppCompatTextView txtMedicamentDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamentDetailPrice == null) {
        break missingId;
      }

      id = R.id.v_medicament_detail_elevation;
      // Typed as View, so this lookup can fail only by finding nothing; any class under
      // v_medicament_detail_elevation is accepted.
      View vMedicamentDetailElevation = ViewBindings.findChildViewById(rootView, id);
      if (vMedicamentDetailElevation == null) {
        break missingId;
      }

      id = R.id.vg_medicament_detail_cart;
      LinearLayout vgMedicamentDetailCart = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentDetailCart == null) {
        break missingId;
      }

      id = R.id.vg_medicament_detail_remove_from_cart;
      FrameLayout vgMedicamentDetailRemoveFromCart = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentDetailRemoveFromCart == null) {
        break missingId;
      }

      id = R.id.vg_medicament_search_container;
      LinearLayout vgMedicamentSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgMedicamentSearchContainer == null) {
        break missingId;
      }

      // Last lookup; reaching past this check means none of the sixty-one searches returned null.
      id = R.id.vg_plb_loading;
      FrameLayout vgPlbLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgPlbLoading == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to LinearLayout is the one place where
      // a root of another class fails, with ClassCastException, after all children have already
      // been found.
      return new ActivityMedicamentNewDetailBinding((LinearLayout) rootView, addToCartNotify,
          analogCardview, analogHiddenView, analogRv, arrowButton, btnAddToCart, btnBack,
          btnCvDown, btnCvUp, btnEmptyLoading, btnMedicamentDetailCart, btnMedicamentSearchClear,
          btnMyLocationRoute, diseaseWrap, etxtMedicamentSearch, featuresListRv, fixedLayout,
          heading, icon, iconWrap, imgMedicamentSearch, ivAddToCart, ivMedicamentDetailBookmark,
          ivMedicamentDetailLogo, lbMedicamentDetailRemoveFromCart, lgvMedicamentSearch, lvAddToCart,
          medicamentDisease, medicamentEntityArrowButton, medicamentEntityCardview,
          medicamentEntityFixedLayout, medicamentEntityHeading, medicamentEntityHiddenView,
          medicamentEntityIcon, medicamentEntityIconWrap, medicamentInstructionArrowButton,
          medicamentInstructionCardview, medicamentInstructionFixedLayout,
          medicamentInstructionHeading, medicamentInstructionHiddenView, medicamentInstructionIcon,
          medicamentInstructionIconWrap, medicamentInstructions, medicamentSymptoms,
          nsvMedicamentDetail, pwEmptySpinner, spinnerPlb, symptomWrap, tvAddToCart, tvCartItemCount,
          tvCountValue, txtMedicamentDetailCategory, txtMedicamentDetailIsAvailableInPharmacies,
          txtMedicamentDetailIsAvailableInPharmaciesCity, txtMedicamentDetailName,
          txtMedicamentDetailPrice, vMedicamentDetailElevation, vgMedicamentDetailCart,
          vgMedicamentDetailRemoveFromCart, vgMedicamentSearchContainer, vgPlbLoading);
    }
    // Reached only through a break, so id is the first id that was not found.
    // Resources.getResourceName returns the package:type/entry form, so the message carries the
    // id's entry name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull return contract. Callers see
    // the failure at bind time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
