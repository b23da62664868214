/*
 * Wraps the category list fragment layout in an object of typed, final view references, from the
 * back button and search field through the cart counter to the list and its pull-to-refresh
 * container. Both inflate overloads create the tree with the inflater and route its root into
 * bind. bind finds twenty-two children by id in a fixed order and gives them, with the root, to
 * the private constructor. It throws on the first absent child, so a returned binding always has
 * every field set. Two different TextView classes are used, the platform one and a custom one, and
 * each field uses the one that suits its view.
 */
package io.devlight.pharmacy.medicament.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.devlight.core.platform.widget.custom.LinearGradientView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.RefreshHeaderLayout;
import io.devlight.core.platform.widget.custom.RoundedFrameLayout;
import io.devlight.core.platform.widget.custom.input.EditText;
import io.devlight.core.platform.widget.custom.property.TextView;
import io.devlight.pharmacy.medicament.category.R;

public final class FragmentCategoryListBinding implements ViewBinding {
  /**
   * Root of the layout, held privately and returned by getRoot typed as LinearLayout; bind casts
   * the incoming view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedFrameLayout adv;

  @NonNull
  public final ImageView advImage;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnCategoryListCart;

  /**
   * Uses the imported custom TextView, not the platform one, so the layout must declare this view
   * with that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnCategoryListCity;

  @NonNull
  public final ImageView btnCategoryListSearchClear;

  @NonNull
  public final ImageView imgCategoryListSearch;

  @NonNull
  public final LoadingButton lbPharmacyReceiptOnMain;

  @NonNull
  public final LinearGradientView lgvCategoryListSearch;

  @NonNull
  public final RefreshHeaderLayout refreshCategoryListHeaderSearch;

  @NonNull
  public final RecyclerView rvCategoryList;

  @NonNull
  public final SmartRefreshLayout srlCategoryList;

  /**
   * Platform TextView, written fully qualified because the simple name TextView in this file
   * refers to the custom class.
   */
  @NonNull
  public final android.widget.TextView textView2;

  @NonNull
  public final android.widget.TextView tvCategoryListCartItemCount;

  @NonNull
  public final android.widget.TextView txtCategoryListMedicaments;

  /**
   * EditText here is the custom input class imported above, not the platform widget.
   */
  @NonNull
  public final EditText txtCategoryListSearch;

  @NonNull
  public final android.widget.TextView txtCategoryTitle;

  /**
   * Bound from the same id that ItemCategoryListBinding uses for its name label; here it is
   * resolved within this fragment's own tree, and findChildViewById returns the first matching
   * view it reaches.
   */
  @NonNull
  public final android.widget.TextView txtItemCategoryListName;

  @NonNull
  public final LinearLayout vgAllCategoryList;

  @NonNull
  public final LinearLayout vgCategoryListHeaderContainer;

  @NonNull
  public final LinearLayout vgCategoryListSearchContainer;

  @NonNull
  public final LinearLayout vgCategoryListToolbarAndSearch;

  /**
   * Called only from bind once all twenty-two lookups have succeeded; it stores references and
   * does no checks of its own.
   */
  private FragmentCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedFrameLayout adv, @NonNull ImageView advImage, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnCategoryListCart, @NonNull TextView btnCategoryListCity,
      @NonNull ImageView btnCategoryListSearchClear, @NonNull ImageView imgCategoryListSearch,
      @NonNull LoadingButton lbPharmacyReceiptOnMain, @NonNull LinearGradientView lgvCategoryListSearch,
      @NonNull RefreshHeaderLayout refreshCategoryListHeaderSearch,
      @NonNull RecyclerView rvCategoryList, @NonNull SmartRefreshLayout srlCategoryList,
      @NonNull android.widget.TextView textView2,
      @NonNull android.widget.TextView tvCategoryListCartItemCount,
      @NonNull android.widget.TextView txtCategoryListMedicaments,
      @NonNull EditText txtCategoryListSearch,
      @NonNull android.widget.TextView txtCategoryTitle,
      @NonNull android.widget.TextView txtItemCategoryListName,
      @NonNull LinearLayout vgAllCategoryList, @NonNull LinearLayout vgCategoryListHeaderContainer,
      @NonNull LinearLayout vgCategoryListSearchContainer,
      @NonNull LinearLayout vgCategoryListToolbarAndSearch) {
    this.rootView = rootView;
    this.adv = adv;
    this.advImage = advImage;
    this.btnBack = btnBack;
    this.btnCategoryListCart = btnCategoryListCart;
    this.btnCategoryListCity = btnCategoryListCity;
    this.btnCategoryListSearchClear = btnCategoryListSearchClear;
    this.imgCategoryListSearch = imgCategoryListSearch;
    this.lbPharmacyReceiptOnMain = lbPharmacyReceiptOnMain;
    this.lgvCategoryListSearch = lgvCategoryListSearch;
    this.refreshCategoryListHeaderSearch = refreshCategoryListHeaderSearch;
    this.rvCategoryList = rvCategoryList;
    this.srlCategoryList = srlCategoryList;
    this.textView2 = textView2;
    this.tvCategoryListCartItemCount = tvCategoryListCartItemCount;
    this.txtCategoryListMedicaments = txtCategoryListMedicaments;
    this.txtCategoryListSearch = txtCategoryListSearch;
    this.txtCategoryTitle = txtCategoryTitle;
    this.txtItemCategoryListName = txtItemCategoryListName;
    this.vgAllCategoryList = vgAllCategoryList;
    this.vgCategoryListHeaderContainer = vgCategoryListHeaderContainer;
    this.vgCategoryListSearchContainer = vgCategoryListSearchContainer;
    this.vgCategoryListToolbarAndSearch = vgCategoryListToolbarAndSearch;
  }

  /**
   * Returns the view given to bind, typed as the layout's LinearLayout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent-derived layout params;
   * the caller adds it where needed.
   */
  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, which is dereferenced to add the root.
   */
  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the fragment's own root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      // Adding here, after inflation, keeps the value handed to bind as the layout's root in both
      // the attached and detached cases.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout holding all twenty-two ids, not only on
   * trees made by inflate. Each typed local is cast from the generic lookup, so a view of the
   * wrong class throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported.
    int id;
    // Order decides only which id is reported: if both btn_back and rv_category_list were absent,
    // id would stop at R.id.btn_back, and the list would never be looked up.
    missingId: {
      id = R.id.adv;
      RoundedFrameLayout adv = ViewBindings.findChildViewById(rootView, id);
      if (adv == null) {
        break missingId;
      }

      id = R.id.adv_image;
      ImageView advImage = ViewBindings.findChildViewById(rootView, id);
      if (advImage == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_category_list_cart;
      LinearLayout btnCategoryListCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCategoryListCart == null) {
        break missingId;
      }

      id = R.id.btn_category_list_city;
      TextView btnCategoryListCity = ViewBindings.findChildViewById(rootView, id);
      if (btnCategoryListCity == null) {
        break missingId;
      }

      id = R.id.btn_category_list_search_clear;
      ImageView btnCategoryListSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (btnCategoryListSearchClear == null) {
        break missingId;
      }

      id = R.id.img_category_list_search;
      ImageView imgCategoryListSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgCategoryListSearch == null) {
        break missingId;
      }

      id = R.id.lb_pharmacy_receipt_on_main;
      LoadingButton lbPharmacyReceiptOnMain = ViewBindings.findChildViewById(rootView, id);
      if (lbPharmacyReceiptOnMain == null) {
        break missingId;
      }

      id = R.id.lgv_category_list_search;
      LinearGradientView lgvCategoryListSearch = ViewBindings.findChildViewById(rootView, id);
      if (lgvCategoryListSearch == null) {
        break missingId;
      }

      id = R.id.refresh_category_list_header_search;
      RefreshHeaderLayout refreshCategoryListHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (refreshCategoryListHeaderSearch == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.srl_category_list;
      SmartRefreshLayout srlCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (srlCategoryList == null) {
        break missingId;
      }

      id = R.id.textView2;
      android.widget.TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_category_list_cart_item_count;
      android.widget.TextView tvCategoryListCartItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryListCartItemCount == null) {
        break missingId;
      }

      id = R.id.txt_category_list_medicaments;
      android.widget.TextView txtCategoryListMedicaments = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryListMedicaments == null) {
        break missingId;
      }

      // The generic result is cast to the custom EditText at this assignment, so a platform
      // EditText in the layout would throw here.
      id = R.id.txt_category_list_search;
      EditText txtCategoryListSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryListSearch == null) {
        break missingId;
      }

      id = R.id.txt_category_title;
      android.widget.TextView txtCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryTitle == null) {
        break missingId;
      }

      id = R.id.txt_item_category_list_name;
      android.widget.TextView txtItemCategoryListName = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCategoryListName == null) {
        break missingId;
      }

      id = R.id.vg_all_category_list;
      LinearLayout vgAllCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (vgAllCategoryList == null) {
        break missingId;
      }

      id = R.id.vg_category_list_header_container;
      LinearLayout vgCategoryListHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgCategoryListHeaderContainer == null) {
        break missingId;
      }

      id = R.id.vg_category_list_search_container;
      LinearLayout vgCategoryListSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgCategoryListSearchContainer == null) {
        break missingId;
      }

      id = R.id.vg_category_list_toolbar_and_search;
      LinearLayout vgCategoryListToolbarAndSearch = ViewBindings.findChildViewById(rootView, id);
      if (vgCategoryListToolbarAndSearch == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only its
      // descendants; a root that is not a LinearLayout throws ClassCastException here, after all
      // lookups have run.
      return new FragmentCategoryListBinding((LinearLayout) rootView, adv, advImage, btnBack,
          btnCategoryListCart, btnCategoryListCity, btnCategoryListSearchClear, imgCategoryListSearch,
          lbPharmacyReceiptOnMain, lgvCategoryListSearch, refreshCategoryListHeaderSearch,
          rvCategoryList, srlCategoryList, textView2, tvCategoryListCartItemCount,
          txtCategoryListMedicaments, txtCategoryListSearch, txtCategoryTitle,
          txtItemCategoryListName, vgAllCategoryList, vgCategoryListHeaderContainer,
          vgCategoryListSearchContainer, vgCategoryListToolbarAndSearch);
    }
    // getResourceName maps the id back to its name, so the message reads Missing required view
    // with ID: followed by a name ending, for example, in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
