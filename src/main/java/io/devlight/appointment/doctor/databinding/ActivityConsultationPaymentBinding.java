/*
 * Gives typed access to the consultation-payment layout. Its widgets include card-entry fields
 * from the com.cloudipsp.android library, custom input and button widgets, a state widget and two
 * web views. The inflate overloads inflate the layout and pass its root to bind, and bind also
 * accepts a root that was inflated elsewhere. bind resolves fifteen required views in a fixed
 * order, stops at the first missing id with an exception that names it, and only then builds the
 * holder. All fields are final, so the references never change during an instance's life.
 */
package io.devlight.appointment.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloudipsp.android.CardCvvEdit;
import com.cloudipsp.android.CardExpMmEdit;
import com.cloudipsp.android.CardExpYyEdit;
import com.cloudipsp.android.CardInputLayout;
import com.cloudipsp.android.CardNumberEdit;
import com.cloudipsp.android.CloudipspWebView;

import io.devlight.appointment.doctor.R;
import io.devlight.core.platform.widget.custom.CollapsingAppBarLayout;
import io.devlight.core.platform.widget.custom.LoadingButton;
import io.devlight.core.platform.widget.custom.StateWidget;
import io.devlight.core.platform.widget.custom.input.InputLayout;

/**
 * Instances exist only through bind. Holding one keeps every bound widget reachable, including
 * both web views, for as long as the binding is referenced.
 */
public final class ActivityConsultationPaymentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnHelpNextCard;

  @NonNull
  public final LoadingButton btnPay;

  /**
   * Looked up independently of the card edit fields below; bind checks each id on its own and does
   * not verify that those fields sit inside this layout.
   */
  @NonNull
  public final CardInputLayout cardLayout;

  @NonNull
  public final CollapsingAppBarLayout collapsingAppBar;

  @NonNull
  public final InputLayout editAmount;

  @NonNull
  public final CardNumberEdit editCardNumber;

  @NonNull
  public final CardCvvEdit editCvv;

  @NonNull
  public final InputLayout editEmail;

  @NonNull
  public final CardExpMmEdit editMm;

  @NonNull
  public final CardExpYyEdit editYy;

  @NonNull
  public final LinearLayout payCardLayout;

  @NonNull
  public final TextView summTitle;

  @NonNull
  public final StateWidget swWebViewTelemed;

  /**
   * A plain android WebView, separate from the CloudipspWebView in webView; bind fails unless both
   * ids are present.
   */
  @NonNull
  public final WebView wbWebViewTelemed;

  @NonNull
  public final CloudipspWebView webView;

  /**
   * Private, so the arguments always come from bind's lookups, each already checked against null.
   */
  private ActivityConsultationPaymentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnHelpNextCard, @NonNull LoadingButton btnPay,
      @NonNull CardInputLayout cardLayout, @NonNull CollapsingAppBarLayout collapsingAppBar,
      @NonNull InputLayout editAmount, @NonNull CardNumberEdit editCardNumber,
      @NonNull CardCvvEdit editCvv, @NonNull InputLayout editEmail, @NonNull CardExpMmEdit editMm,
      @NonNull CardExpYyEdit editYy, @NonNull LinearLayout payCardLayout,
      @NonNull TextView summTitle, @NonNull StateWidget swWebViewTelemed,
      @NonNull WebView wbWebViewTelemed, @NonNull CloudipspWebView webView) {
    this.rootView = rootView;
    this.btnHelpNextCard = btnHelpNextCard;
    this.btnPay = btnPay;
    this.cardLayout = cardLayout;
    this.collapsingAppBar = collapsingAppBar;
    this.editAmount = editAmount;
    this.editCardNumber = editCardNumber;
    this.editCvv = editCvv;
    this.editEmail = editEmail;
    this.editMm = editMm;
    this.editYy = editYy;
    this.payCardLayout = payCardLayout;
    this.summTitle = summTitle;
    this.swWebViewTelemed = swWebViewTelemed;
    this.wbWebViewTelemed = wbWebViewTelemed;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container; use the three-argument
    // form when the view will live in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent;
    // that root is what bind and the CoordinatorLayout cast need.
    View root = inflater.inflate(R.layout.activity_consultation_payment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException; the layout
      // has already been inflated but nothing has been bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block turns a missing view into a jump past the return. id is written before
    // every lookup, so after the jump it holds exactly the id that came back null.
    missingId: {
      id = R.id.btn_help_next_card;
      TextView btnHelpNextCard = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpNextCard == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      // The target type comes from this declaration. If btn_pay exists but is not a LoadingButton,
      // the assignment throws a ClassCastException rather than taking the missing-id path.
      LoadingButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CardInputLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingAppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.edit_amount;
      InputLayout editAmount = ViewBindings.findChildViewById(rootView, id);
      if (editAmount == null) {
        break missingId;
      }

      id = R.id.edit_card_number;
      CardNumberEdit editCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (editCardNumber == null) {
        break missingId;
      }

      id = R.id.edit_cvv;
      CardCvvEdit editCvv = ViewBindings.findChildViewById(rootView, id);
      if (editCvv == null) {
        break missingId;
      }

      id = R.id.edit_email;
      InputLayout editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_mm;
      CardExpMmEdit editMm = ViewBindings.findChildViewById(rootView, id);
      if (editMm == null) {
        break missingId;
      }

      id = R.id.edit_yy;
      CardExpYyEdit editYy = ViewBindings.findChildViewById(rootView, id);
      if (editYy == null) {
        break missingId;
      }

      id = R.id.pay_card_layout;
      LinearLayout payCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (payCardLayout == null) {
        break missingId;
      }

      id = R.id.summ_title;
      TextView summTitle = ViewBindings.findChildViewById(rootView, id);
      if (summTitle == null) {
        break missingId;
      }

      id = R.id.sw_web_view_telemed;
      StateWidget swWebViewTelemed = ViewBindings.findChildViewById(rootView, id);
      if (swWebViewTelemed == null) {
        break missingId;
      }

      id = R.id.wb_web_view_telemed;
      WebView wbWebViewTelemed = ViewBindings.findChildViewById(rootView, id);
      if (wbWebViewTelemed == null) {
        break missingId;
      }

      id = R.id.web_view;
      CloudipspWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw, even though all fifteen
      // lookups succeeded.
      return new ActivityConsultationPaymentBinding((CoordinatorLayout) rootView,
          btnHelpNextCard, btnPay, cardLayout, collapsingAppBar, editAmount, editCardNumber,
          editCvv, editEmail, editMm, editYy, payCardLayout, summTitle, swWebViewTelemed,
          wbWebViewTelemed, webView);
    }
    // Example: if only edit_cvv is absent, the six earlier lookups succeed and the message ends
    // with a name of the form package:id/edit_cvv. Later lookups never run, so only the first of
    // several missing ids is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return contract: bind either returns a fully populated
    // binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
