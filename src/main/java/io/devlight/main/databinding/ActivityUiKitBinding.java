/*
 * Holds typed references to the views of the activity_ui_kit layout: a NestedScrollView root with
 * add-to-cart counters, loading buttons, image views, counters and a dash line view. The two
 * inflate overloads feed into bind, which may also be used directly on a root inflated elsewhere.
 * bind resolves 33 children by id, one after another, and stops at the first one that is absent.
 * Only when all are found does it call the private constructor, so a built binding holds no null
 * field. When a lookup fails, the id of that step is turned into its resource name and thrown
 * inside a NullPointerException.
 */
package io.devlight.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.devlight.core.platform.widget.custom.AddToCartCounterView;
import io.devlight.core.platform.widget.custom.CounterView;
import io.devlight.core.platform.widget.custom.DashLineView;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.main.R;

public final class ActivityUiKitBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; the same object is also exposed as nsv.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each of the five AddToCartCounterView fields is resolved by its own id in bind. Like every
   * public field here, they are final and set once in the constructor.
   */
  @NonNull
  public final AddToCartCounterView atccv;

  @NonNull
  public final AddToCartCounterView atccvBig;

  @NonNull
  public final AddToCartCounterView atccvBigWrapContent;

  @NonNull
  public final AddToCartCounterView atccvItemTest;

  @NonNull
  public final AddToCartCounterView atccvWrapContent;

  /**
   * bind checks the LoadingButton fields in the same order they are declared here, and that order
   * decides which id is reported when several are missing.
   */
  @NonNull
  public final LoadingButton btnUiKit;

  /**
   * findChildViewById is generic in its return type, so the lookup in bind assigns these eight
   * ImageView fields without a cast at the call site. A view of another type would fail with a
   * ClassCastException at that assignment.
   */
  @NonNull
  public final ImageView btnUiKitIcBack;

  @NonNull
  public final ImageView btnUiKitIcBackPrimary;

  @NonNull
  public final ImageView btnUiKitIcBigBack;

  @NonNull
  public final ImageView btnUiKitIcBigBackPrimary;

  @NonNull
  public final ImageView btnUiKitIcBigNext;

  @NonNull
  public final ImageView btnUiKitIcBigNextPrimary;

  @NonNull
  public final ImageView btnUiKitIcNext;

  @NonNull
  public final ImageView btnUiKitIcNextPrimary;

  @NonNull
  public final LoadingButton btnUiKitPrimary;

  @NonNull
  public final LoadingButton btnUiKitPrimaryRounded;

  @NonNull
  public final LoadingButton btnUiKitPrimaryStroke;

  @NonNull
  public final LoadingButton btnUiKitRounded;

  @NonNull
  public final LoadingButton btnUiKitStroke;

  @NonNull
  public final LoadingButton btnUiKitText;

  @NonNull
  public final LoadingButton btnUiKitTextExtended;

  @NonNull
  public final LoadingButton btnUiKitTextExtendedNext;

  @NonNull
  public final LoadingButton btnUiKitTextNext;

  @NonNull
  public final LoadingButton btnUiKitTextPrimary;

  @NonNull
  public final LoadingButton btnUiKitTextPrimaryExtended;

  @NonNull
  public final LoadingButton btnUiKitTextPrimaryExtendedNext;

  @NonNull
  public final LoadingButton btnUiKitTextPrimaryNext;

  @NonNull
  public final LoadingButton btnUiKitTextPrimaryTextWrap;

  /**
   * The CounterView fields are looked up right after the last LoadingButton.
   */
  @NonNull
  public final CounterView cvBig;

  @NonNull
  public final CounterView cvBigWrapContent;

  @NonNull
  public final CounterView cvSmall;

  @NonNull
  public final CounterView cvSmallWrapContent;

  /**
   * This is the last child looked up before the root itself is reused as nsv.
   */
  @NonNull
  public final DashLineView dlv;

  /**
   * Not a child lookup: it is rootView cast to NestedScrollView, so it refers to the same object
   * that getRoot returns.
   */
  @NonNull
  public final NestedScrollView nsv;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded. The argument
   * order must match the call in bind, because many parameters share a type and a swap would still
   * compile.
   */
  private ActivityUiKitBinding(@NonNull NestedScrollView rootView,
      @NonNull AddToCartCounterView atccv, @NonNull AddToCartCounterView atccvBig,
      @NonNull AddToCartCounterView atccvBigWrapContent,
      @NonNull AddToCartCounterView atccvItemTest,
      @NonNull AddToCartCounterView atccvWrapContent, @NonNull LoadingButton btnUiKit,
      @NonNull ImageView btnUiKitIcBack, @NonNull ImageView btnUiKitIcBackPrimary,
      @NonNull ImageView btnUiKitIcBigBack, @NonNull ImageView btnUiKitIcBigBackPrimary,
      @NonNull ImageView btnUiKitIcBigNext, @NonNull ImageView btnUiKitIcBigNextPrimary,
      @NonNull ImageView btnUiKitIcNext, @NonNull ImageView btnUiKitIcNextPrimary,
      @NonNull LoadingButton btnUiKitPrimary, @NonNull LoadingButton btnUiKitPrimaryRounded,
      @NonNull LoadingButton btnUiKitPrimaryStroke, @NonNull LoadingButton btnUiKitRounded,
      @NonNull LoadingButton btnUiKitStroke, @NonNull LoadingButton btnUiKitText,
      @NonNull LoadingButton btnUiKitTextExtended,
      @NonNull LoadingButton btnUiKitTextExtendedNext,
      @NonNull LoadingButton btnUiKitTextNext, @NonNull LoadingButton btnUiKitTextPrimary,
      @NonNull LoadingButton btnUiKitTextPrimaryExtended,
      @NonNull LoadingButton btnUiKitTextPrimaryExtendedNext,
      @NonNull LoadingButton btnUiKitTextPrimaryNext,
      @NonNull LoadingButton btnUiKitTextPrimaryTextWrap, @NonNull CounterView cvBig,
      @NonNull CounterView cvBigWrapContent, @NonNull CounterView cvSmall,
      @NonNull CounterView cvSmallWrapContent, @NonNull DashLineView dlv,
      @NonNull NestedScrollView nsv) {
    // Plain field stores with no checks, since bind has already ensured each argument is non-null.
    this.rootView = rootView;
    this.atccv = atccv;
    this.atccvBig = atccvBig;
    this.atccvBigWrapContent = atccvBigWrapContent;
    this.atccvItemTest = atccvItemTest;
    this.atccvWrapContent = atccvWrapContent;
    this.btnUiKit = btnUiKit;
    this.btnUiKitIcBack = btnUiKitIcBack;
    this.btnUiKitIcBackPrimary = btnUiKitIcBackPrimary;
    this.btnUiKitIcBigBack = btnUiKitIcBigBack;
    this.btnUiKitIcBigBackPrimary = btnUiKitIcBigBackPrimary;
    this.btnUiKitIcBigNext = btnUiKitIcBigNext;
    this.btnUiKitIcBigNextPrimary = btnUiKitIcBigNextPrimary;
    this.btnUiKitIcNext = btnUiKitIcNext;
    this.btnUiKitIcNextPrimary = btnUiKitIcNextPrimary;
    this.btnUiKitPrimary = btnUiKitPrimary;
    this.btnUiKitPrimaryRounded = btnUiKitPrimaryRounded;
    this.btnUiKitPrimaryStroke = btnUiKitPrimaryStroke;
    this.btnUiKitRounded = btnUiKitRounded;
    this.btnUiKitStroke = btnUiKitStroke;
    this.btnUiKitText = btnUiKitText;
    this.btnUiKitTextExtended = btnUiKitTextExtended;
    this.btnUiKitTextExtendedNext = btnUiKitTextExtendedNext;
    this.btnUiKitTextNext = btnUiKitTextNext;
    this.btnUiKitTextPrimary = btnUiKitTextPrimary;
    this.btnUiKitTextPrimaryExtended = btnUiKitTextPrimaryExtended;
    this.btnUiKitTextPrimaryExtendedNext = btnUiKitTextPrimaryExtendedNext;
    this.btnUiKitTextPrimaryNext = btnUiKitTextPrimaryNext;
    this.btnUiKitTextPrimaryTextWrap = btnUiKitTextPrimaryTextWrap;
    this.cvBig = cvBig;
    this.cvBigWrapContent = cvBigWrapContent;
    this.cvSmall = cvSmall;
    this.cvSmallWrapContent = cvSmallWrapContent;
    this.dlv = dlv;
    this.nsv = nsv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUiKitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view is created detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUiKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so attachment happens only through addView below. A
    // non-null parent still supplies the layout params for the inflated root.
    View root = inflater.inflate(R.layout.activity_ui_kit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after the optional attach, so when a child is missing, the root may already sit
    // inside parent at the moment the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityUiKitBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it; only the
    // return at the end of the block leaves the method normally.
    missingId: {
      // Worked trace: if atccv is found but atccv_big is absent, id still holds R.id.atccv_big
      // when the break runs. The exception message then carries that resource's name, and the
      // later ids are never checked.
      id = R.id.atccv;
      AddToCartCounterView atccv = ViewBindings.findChildViewById(rootView, id);
      if (atccv == null) {
        break missingId;
      }

      id = R.id.atccv_big;
      AddToCartCounterView atccvBig = ViewBindings.findChildViewById(rootView, id);
      if (atccvBig == null) {
        break missingId;
      }

      id = R.id.atccv_big_wrap_content;
      AddToCartCounterView atccvBigWrapContent = ViewBindings.findChildViewById(rootView, id);
      if (atccvBigWrapContent == null) {
        break missingId;
      }

      id = R.id.atccv_item_test;
      AddToCartCounterView atccvItemTest = ViewBindings.findChildViewById(rootView, id);
      if (atccvItemTest == null) {
        break missingId;
      }

      id = R.id.atccv_wrap_content;
      AddToCartCounterView atccvWrapContent = ViewBindings.findChildViewById(rootView, id);
      if (atccvWrapContent == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit;
      // A null result means only that no child with this id was found; a child present with the id
      // but of another view type fails with a ClassCastException rather than the missing-view
      // error.
      LoadingButton btnUiKit = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKit == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_ic_back;
      ImageView btnUiKitIcBack = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitIcBack == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_ic_back_primary;
      ImageView btnUiKitIcBackPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitIcBackPrimary == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_ic_big_back;
      ImageView btnUiKitIcBigBack = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitIcBigBack == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_ic_big_back_primary;
      ImageView btnUiKitIcBigBackPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitIcBigBackPrimary == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_ic_big_next;
      ImageView btnUiKitIcBigNext = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitIcBigNext == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_ic_big_next_primary;
      ImageView btnUiKitIcBigNextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitIcBigNextPrimary == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_ic_next;
      ImageView btnUiKitIcNext = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitIcNext == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_ic_next_primary;
      ImageView btnUiKitIcNextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitIcNextPrimary == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_primary;
      // The checks from here through the text-wrap button follow the field declaration order.
      // Adding a view to this binding takes a lookup, a constructor parameter and a field
      // together.
      LoadingButton btnUiKitPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitPrimary == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_primary_rounded;
      LoadingButton btnUiKitPrimaryRounded = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitPrimaryRounded == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_primary_stroke;
      LoadingButton btnUiKitPrimaryStroke = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitPrimaryStroke == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_rounded;
      LoadingButton btnUiKitRounded = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitRounded == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_stroke;
      LoadingButton btnUiKitStroke = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitStroke == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_text;
      LoadingButton btnUiKitText = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitText == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_text_extended;
      LoadingButton btnUiKitTextExtended = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitTextExtended == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_text_extended_next;
      LoadingButton btnUiKitTextExtendedNext = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitTextExtendedNext == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_text_next;
      LoadingButton btnUiKitTextNext = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitTextNext == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_text_primary;
      LoadingButton btnUiKitTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitTextPrimary == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_text_primary_extended;
      LoadingButton btnUiKitTextPrimaryExtended = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitTextPrimaryExtended == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_text_primary_extended_next;
      LoadingButton btnUiKitTextPrimaryExtendedNext = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitTextPrimaryExtendedNext == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_text_primary_next;
      LoadingButton btnUiKitTextPrimaryNext = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitTextPrimaryNext == null) {
        break missingId;
      }

      id = R.id.btn_ui_kit_text_primary_text_wrap;
      LoadingButton btnUiKitTextPrimaryTextWrap = ViewBindings.findChildViewById(rootView, id);
      if (btnUiKitTextPrimaryTextWrap == null) {
        break missingId;
      }

      // A missing counter here still reports its own id, even though every button lookup above has
      // succeeded.
      id = R.id.cv_big;
      CounterView cvBig = ViewBindings.findChildViewById(rootView, id);
      if (cvBig == null) {
        break missingId;
      }

      id = R.id.cv_big_wrap_content;
      CounterView cvBigWrapContent = ViewBindings.findChildViewById(rootView, id);
      if (cvBigWrapContent == null) {
        break missingId;
      }

      id = R.id.cv_small;
      CounterView cvSmall = ViewBindings.findChildViewById(rootView, id);
      if (cvSmall == null) {
        break missingId;
      }

      id = R.id.cv_small_wrap_content;
      CounterView cvSmallWrapContent = ViewBindings.findChildViewById(rootView, id);
      if (cvSmallWrapContent == null) {
        break missingId;
      }

      id = R.id.dlv;
      // dlv is the last lookup, so reaching the next line means every child was found.
      DashLineView dlv = ViewBindings.findChildViewById(rootView, id);
      if (dlv == null) {
        break missingId;
      }

      // The root itself fills the nsv parameter; the cast throws a ClassCastException if the
      // layout's top view is not a NestedScrollView.
      NestedScrollView nsv = (NestedScrollView) rootView;

      // rootView is cast a second time for the root parameter, so rootView and nsv end up as the
      // same reference.
      return new ActivityUiKitBinding((NestedScrollView) rootView, atccv, atccvBig,
          atccvBigWrapContent, atccvItemTest, atccvWrapContent, btnUiKit, btnUiKitIcBack,
          btnUiKitIcBackPrimary, btnUiKitIcBigBack, btnUiKitIcBigBackPrimary, btnUiKitIcBigNext,
          btnUiKitIcBigNextPrimary, btnUiKitIcNext, btnUiKitIcNextPrimary, btnUiKitPrimary,
          btnUiKitPrimaryRounded, btnUiKitPrimaryStroke, btnUiKitRounded, btnUiKitStroke,
          btnUiKitText, btnUiKitTextExtended, btnUiKitTextExtendedNext, btnUiKitTextNext,
          btnUiKitTextPrimary, btnUiKitTextPrimaryExtended, btnUiKitTextPrimaryExtendedNext,
          btnUiKitTextPrimaryNext, btnUiKitTextPrimaryTextWrap, cvBig, cvBigWrapContent, cvSmall,
          cvSmallWrapContent, dlv, nsv);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child produces this same NullPointerException, so callers can tell which view
    // failed only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
