/*
 * Runs the payment screen for a pharmacy order: it shows the receipt's sums, a list of saved
 * payment cards and a web view for the payment page. The view model's live data drives the screen.
 * A receipt fills the sum labels and loads its redirect URL into the web view. The card list
 * switches the card area between empty and list states and preselects a card, and the selected
 * card enables the pay button. Paying, adding a card and the SDK callbacks all go back into the
 * view model, and both success paths end in myCustomMethod, which opens the receipt or clears the
 * cart and finishes.
 */
package io.devlight.pharmacy.order.pay

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.PharmacyOrderPayAddCardLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderPayInitLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderPayLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.ecom.EcomManager
import io.devlight.ecom.EcomResultListener
import io.devlight.model.payment.PaymentCardModel
import io.devlight.pharmacy.order.pay.adapter.PaymentCardListAdapter
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.pharmacy.order.pay.databinding.ActivityPharmacyOrderPayBinding
import io.devlight.pharmacy.order.pay.di.adapter.list.paymentCardListModule
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.android.subDI
import org.kodein.di.direct
import org.kodein.di.instance
import kotlin.reflect.full.functions

/**
 * The activity is its own listener for the pay button, the empty-card tile, the card SDK results
 * and card selection, so each callback below passes into the same view model.
 */
internal class PharmacyOrderPayActivity : BaseActivity<PharmacyOrderPayLaunchRequest,
        ActivityPharmacyOrderPayBinding,
        PharmacyOrderPayViewModel>(), LoadingButton.OnLoadingButtonClickListener, View.OnClickListener, WebViewComponent,
        EcomResultListener, PaymentCardListAdapter.OnPaymentCardClickListener {

    private val pharmacyOrderNavigable by instance<PharmacyOrderNavigable>()

    /**
     * The card SDK bridge. The manager registers itself as an activity result listener and holds
     * this activity weakly, so the activity keeps the strong reference here.
     */
    private val ecomManager: EcomManager by lazy(LazyThreadSafetyMode.NONE) {
        // The same activity goes in twice: once as the host the SDK screens launch from, and once
        // as the listener that receives their results.
        direct.instance<Pair<BaseActivity<*, *, *>, EcomResultListener>, EcomManager>(arg = this to this)
    }

    private val paymentCardListAdapter by instance<PaymentCardListAdapter>()

    /**
     * Kept in saved instance state, so the web view's error flag survives recreation and starts as
     * false.
     */
    override var isErrorOccurred by instanceState(false)

    /**
     * An empty map that is sent with every loadUrl call from the receipt observer.
     */
    override val headers: Map<String, String> = HashMap()

    override val webView by lazy {
        viewBinding.wbWebView
    }

    override val stateWidget by lazy {
        viewBinding.swWebView
    }

    // The binding is created through its static inflate(LayoutInflater)
    override val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPharmacyOrderPayBinding::class.functions
                .first { it.name == "inflate" && it.parameters.size == 1 }
                .call(layoutInflater) as ActivityPharmacyOrderPayBinding
    }

    override val viewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(PharmacyOrderPayViewModel::class.java)
    }

    /**
     * A child container on top of the activity's parent container that adds paymentCardListModule,
     * which provides the injected card list adapter.
     */
    override val di by subDI({ super.di }, copy = Copy.NonCached) {
        import(paymentCardListModule)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // The saved state is passed on so the web view component can restore itself after
        // recreation.
        initWebViewComponent(lifecycleOwner = this, savedInstanceState = savedInstanceState)
        viewBinding.btnPharmacyPay.onLoadingButtonClickListener = this
        viewBinding.vgItemCardEmpty.root.setOnClickListener(this)
        viewBinding.rvPaymentCards.adapter = paymentCardListAdapter.also {
            it.onPaymentCardClickListener = this
        }
        // Built now so its activity result listener is in place before any SDK screen returns.
        ecomManager
        // isFirstTime is stored in instance state, so the checkout-step event is logged once per
        // screen and not again after a rotation.
        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CHECKOUT_STEP_3_PAYMENT))
        }
    }

    // Once the web page leads back to the site, open the receipt or clear the cart
    override val myCustomMethod
        get() = fun(el: String?) {
            // Any other URL, or null, does nothing. A match always finishes the screen.
            if (el?.contains("https://medportal.example/") == true) {
                viewModel.apply {
                    pharmacyOrderReceiptModelLiveData.value?.let { orderReceipt ->
                        pharmacyOrderModelLiveData.value?.let {
                            // The receipt opens only when both the receipt and the order model are
                            // present. If either one is missing, the cart is cleared instead.
                            pharmacyOrderNavigable.openPharmacyOrderReceipt(
                                    context = this@PharmacyOrderPayActivity,
                                    pharmacyOrderReceiptModel = orderReceipt,
                                    pichedPharmacy = it,
                                    userModel = userModel,
                                    shouldProposeSetNewPassword = shouldProposeSetNewPassword
                            )
                            finish()
                        } ?: run {
                            clearCart()
                            finish()
                        }
                    } ?: run {
                        clearCart()
                        finish()
                    }
                }
            }
        }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.apply {
            // This observer and the one below both watch the receipt. A receipt with no redirect
            // URL still updates the labels but loads nothing.
            pharmacyOrderReceiptModelLiveData.observeNotNull { orderReceiptModel ->
                orderReceiptModel.redirectUrl?.let {
                    webView.loadUrl(it, headers)
                }
            }

            pharmacyOrderReceiptModelLiveData.observeNotNull { invalidateView(it) }

            pharmacyOrderModelLiveData.observeNotNull { }

            paymentCardListLiveData.observeNotNull { cards ->
                paymentCardListAdapter.setPaymentCardData(cards)
                // For example, an empty list shows the EMPTY child, and three cards show the LIST
                // child.
                displayCardPaymentType(if (cards.isEmpty()) PaymentCardContentType.EMPTY else PaymentCardContentType.LIST)
                // The first card is selected until the user snaps to another one.
                if (selectedPaymentCardLiveData.value == null) selectedPaymentCardLiveData.value = cards.firstOrNull()
            }

            // Plain observe is used so that a null selection also reaches this observer and
            // disables the button.
            selectedPaymentCardLiveData.observe(this@PharmacyOrderPayActivity) {
                viewBinding.btnPharmacyPay.isEnabled = it != null
            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_item_card_empty -> onEmptyPaymentCardClick()
        }
    }

    override fun onEmptyPaymentCardClick() {
        // This opens the SDK's add-card flow. The result comes back later through onEcomCardAdded.
        ecomManager.addCard()
    }

    override fun onPaymentCardSelected(paymentCardModel: PaymentCardModel?) {
        viewModel.selectedPaymentCardLiveData.value = paymentCardModel
    }

    /**
     * The SDK saved a card: it is stored on the account and selected for this payment.
     */
    override fun onEcomCardAdded(cardToken: String, cardMask: String) {
        // Stores the card on the account through the view model.
        viewModel.addCard(cardToken, cardMask)
        val card = viewModel.getPaymentCardModel(cardMask, cardToken, false)
        // The new card is appended to the current list, or to a new list when there is none yet.
        val cards = (viewModel.paymentCardListLiveData.value ?: mutableListOf()).apply { add(card) }
        // The selection is set before the list is posted. When the list observer runs, it then
        // finds a non-null selection and keeps the new card instead of falling back to the first
        // card.
        viewModel.selectedPaymentCardLiveData.value = card
        viewModel.paymentCardListLiveData.value = cards
    }

    /**
     * The SDK reported the bill paid: the receipt opens as it does after the web payment page.
     */
    override fun onEcomPayWithTokenSuccess() {
        // The URL passes the address check in myCustomMethod, so a token payment ends the same way
        // the web page's return does.
        myCustomMethod("https://medportal.example/")
    }

    private var isFirstTime by instanceState(true)

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_pharmacy_pay -> {
                // If no card is selected or no receipt is loaded yet, the click does nothing. For
                // example, a sumToPay of 12550 is sent as a bill of 125.5, with the order id as
                // the bill number.
                viewModel.selectedPaymentCardLiveData.value?.let { card ->
                    viewModel.pharmacyOrderReceiptModelLiveData.value?.let { receipt ->
                        // Sums are kept in kopecks; the SDK bill is in hryvnia.
                        ecomManager.payWithToken(
                            billNumber = receipt.orderId.toString(),
                            billAmount = receipt.sumToPay / 100.0,
                            cardToken = card.token,
                            cardMask = card.bin
                        )
                    }
                }
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyOrderPayLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only two request types change the card area or the button. Every other request is
        // handled by the base class alone.
        when (state.request) {
            is PharmacyOrderPayInitLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        // While the initial load is active, the card area shows the LOADING child.
                        displayCardPaymentType(PaymentCardContentType.LOADING)
                    }

                    // A load that ends without completing shows the empty-card tile. A completed
                    // load leaves the choice to the card list observer.
                    !is CompleteLoadingState -> displayCardPaymentType(PaymentCardContentType.EMPTY)
                    else -> Unit
                }
            }

            is PharmacyOrderPayAddCardLaunchRequest -> {
                viewBinding.btnPharmacyPay.apply {
                    // While the add-card request runs, the pay button shows a spinner and cannot
                    // be pressed. It is enabled again when the request leaves the active state.
                    setLoading(state is ActiveLoadingState)
                    isEnabled = !(state is ActiveLoadingState)
                }
            }
            else -> Unit
        }
    }

    private fun displayCardPaymentType(type: PaymentCardContentType) {
        // The enum's ordinal is used as the child index of the view flipper, so the order of the
        // enum constants must match the order of the flipper's children in the layout. The child
        // is switched only when it differs from the current one.
        if (viewBinding.vfCardContent.displayedChild != type.ordinal) viewBinding.vfCardContent.displayedChild = type.ordinal
    }

    private fun invalidateView(pharmacyOrderReceiptModel: PharmacyOrderReceiptModel) {
        viewBinding.apply {
            // The total, discount and amount to pay go through the same price formatter. The
            // delivery line uses the delivery model's own formatting.
            txtPharmacyOrderPaySum.text = getPriceFormatted(this@PharmacyOrderPayActivity, price = pharmacyOrderReceiptModel.totalSum, isPriceFrom = false, freeOfChargePrice = null)
            txtPharmacyOrderPaySumDelivery.text = pharmacyOrderReceiptModel.deliveryInfoModel.getPriceFormatted(this@PharmacyOrderPayActivity)
            txtPharmacyOrderPaySumPromoCode.text = getPriceFormatted(this@PharmacyOrderPayActivity, price = pharmacyOrderReceiptModel.discountSum, isPriceFrom = false, freeOfChargePrice = null)
            // Bonus points are shown as a plain number, without price formatting.
            txtPharmacyOrderBonusAmount.text = pharmacyOrderReceiptModel.bonus.toString()
            txtPharmacyOrderPaySumToPay.text = getPriceFormatted(this@PharmacyOrderPayActivity, price = pharmacyOrderReceiptModel.sumToPay, isPriceFrom = false, freeOfChargePrice = null)

        }
    }
}
