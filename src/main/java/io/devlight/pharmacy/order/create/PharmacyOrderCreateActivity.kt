/*
 * Runs the checkout screen of a pharmacy order. Typed name, phone, promo code, bonus card and the
 * pay type flow into the view model, and its LiveData and the observer classes set up in
 * configureObserver draw the delivery, sums and medicament list back into the views. The first
 * non-null create data is stored as initPharmacy, and later navigation to the receipt or pay
 * screen reads that stored value, not the current one. Promo code and bonus card checks report
 * through onLoadingStateChanged, which locks both inputs while either request runs. Continue
 * confirms the order directly or through an SMS screen whose result arrives in onActivityResult,
 * and both paths end in openPharmacyOrderNextScreen, which finishes the activity.
 */
package io.devlight.pharmacy.order.create

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setEditorActionListenerTo
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.PharmacyOrderCreateBonusCardLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderCreateConfirmLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderCreateLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderCreatePromoCodeLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.pharmacy.order.create.adapter.MedicamentListAdapter
import io.devlight.pharmacy.order.create.databinding.ActivityPharmacyCreateOrderBinding
import org.kodein.di.instance

class PharmacyOrderCreateActivity :
    BaseActivity<PharmacyOrderCreateLaunchRequest, ActivityPharmacyCreateOrderBinding, PharmacyOrderCreateViewModel>(),
    LoadingButton.OnLoadingButtonClickListener,
    InputLayout.OnTextChangeListener,
    RadioGroup.OnCheckedChangeListener,
    TextView.OnEditorActionListener,
    View.OnClickListener,
    OnCheckedChangeListener {

    /**
     * Lazy so that getString runs only once the activity has its resources; a plain property
     * initializer would run before the context is attached.
     */
    private val formatAvailableBonus by lazy { getString(R.string.format_appointment_bonus_available) }

    private val notEnoughBonusDialogTag = "notEnoughBonusDialogTag"
    private val authorizeToUseBonusesDialogTag = "authorizeToUseBonusesDialogTag"
    private val deliveryNavigable: DeliveryNavigable by instance()
    public override val viewBinding: ActivityPharmacyCreateOrderBinding by viewBindingInflate()
    override val viewModel: PharmacyOrderCreateViewModel by viewModel()
    private val medicamentNavigable: MedicamentNavigable by instance()
    private val pharmacyOrderNavigable: PharmacyOrderNavigable by instance()
    /**
     * One adapter instance lives as long as the activity and is attached to the medicament list in
     * configureView.
     */
    internal val medicamentListAdapter: MedicamentListAdapter = MedicamentListAdapter()
    private var isFirstTime = true
    private val promoCodeInputTag = "promoCode"
    private val bonusCardInputTag = "bonusCard"

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        viewBinding.collapsingAppBar.setExpanded(true)
        // The activity itself is the click listener, so taps on Continue land in onClick.
        setClickListenerTo(viewBinding.btnPharmacyOrderContinue)
        viewBinding.run {
            // Every edit in these four inputs reaches onTextChange, which dispatches to the view
            // model by view id.
            InputLayout.setTextChangeListenersTo(
                this@PharmacyOrderCreateActivity,
                ilPharmacyOrderPromoCode,
                ilPharmacyOrderBonusCard,
                ilPharmacyOrderName,
                ilPharmacyOrderPhone
            )

            // onEditorAction receives the inner edit text, not the InputLayout, so these tags are
            // how it tells the two inputs apart.
            ilPharmacyOrderPromoCode.inputEditText.tag = promoCodeInputTag
            ilPharmacyOrderBonusCard.inputEditText.tag = bonusCardInputTag

            this@PharmacyOrderCreateActivity.setEditorActionListenerTo(
                ilPharmacyOrderPromoCode.inputEditText,
                ilPharmacyOrderBonusCard.inputEditText)

            (ilPharmacyOrderPromoCode.customRightView as? LoadingButton)?.setOnLoadingButtonClickListener(this@PharmacyOrderCreateActivity)
            (ilPharmacyOrderBonusCard.customRightView as? LoadingButton)?.setOnLoadingButtonClickListener(this@PharmacyOrderCreateActivity)

            // Radio checks land in onCheckedChanged, which writes isPayAsReceiveOrderLiveData.
            rgPharmacyOrderPayType.setOnCheckedChangeListener(this@PharmacyOrderCreateActivity)

            run {
                rwMedicamentList.run {
                    layoutManager = LinearLayoutManager(
                        this@PharmacyOrderCreateActivity,
                        LinearLayoutManager.VERTICAL,
                        false,
                    )
                    adapter = medicamentListAdapter
                }
            }

            viewBinding.run {
                // A tap clears the address error first. Courier date and address selection then
                // opens only when both a delivery model and create data exist; otherwise the tap
                // only clears the error.
                ilPharmacyOrderAdress.setOnClickListener {
                    viewBinding.ilPharmacyOrderAdress.setError("")
                    val deliveryModel = viewModel.deliveryModel
                    if (deliveryModel != null) {
                        viewModel.pharmacyOrderCreateDataLiveData.value?.also {pharmacyOrderCreateData ->
                            deliveryNavigable.openCourierSelectDateAddress(
                                this@PharmacyOrderCreateActivity,
                                deliveryModel,
                                viewModel.pharmacyOrderPrepareDataModel,
                                pharmacyOrderCreateData.cartId,
                                pharmacyOrderCreateData.cityId
                            )
                        }
                    }
                }
            }
        }
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.run {
            // LiveData hands its current value to each new observer, so a step event is logged
            // again whenever the activity is recreated, not only on a real step change.
            createStepLiveData.observe(this@PharmacyOrderCreateActivity) {
                analyticsHelper.logEvent(AnalyticEvent(when (it) {
                    PharmacyOrderCreateStep.MAIN_INFO -> AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CHECKOUT_STEP_1
                    PharmacyOrderCreateStep.PERSONAL_INFO -> AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CHECKOUT_STEP_2
                }))
            }
            // The first non-null data is kept as the initial order state
            pharmacyOrderCreateDataLiveData.observeForever(object : Observer<PharmacyOrderCreateDataModel?> {
                override fun onChanged(value: PharmacyOrderCreateDataModel?) {
                    if (value != null) {
                        // Removing the observer here makes initPharmacy take only the first
                        // non-null value. Because observeForever is not bound to the lifecycle,
                        // the observer stays registered until that value arrives, and null values
                        // pass through without effect.
                        pharmacyOrderCreateDataLiveData.removeObserver(this)
                        initPharmacy = value.pharmacyOrderModel
                    }
                }
            })
            // Views, sums, the medicament list and the courier address follow the create data.
            pharmacyOrderCreateDataLiveData.observeNotNull(
                PharmacyOrderCreateActivityCreateDataObserver(viewModel, this@PharmacyOrderCreateActivity)
            )
            // Cart info for the chosen pharmacy loads once, when the create data first arrives.
            pharmacyOrderCreateDataLiveData.observe(
                this@PharmacyOrderCreateActivity,
                PharmacyOrderCreateActivityCartInfoLoadObserver(pharmacyOrderCreateDataLiveData, viewModel)
            )
            // With the cart's deliveries known, a fitting delivery is selected at once.
            medicamentMobCartInfoLiveData.observe(
                this@PharmacyOrderCreateActivity,
                PharmacyOrderCreateActivityCartInfoObserver(PharmacyOrderCreateActivityDeliverySelectionObserver(viewModel))
            )
            // The phone is compared with the trimmed field text. A field holding "123 " with a
            // value of "123" is left alone, and the text is rewritten, with the cursor at the end,
            // only when they really differ, so an echo of typed text does not reset the field.
            phoneLiveData.observe(this@PharmacyOrderCreateActivity) {
                if (it != viewBinding.ilPharmacyOrderPhone.text.trim()) {
                    viewBinding.ilPharmacyOrderPhone.setTextEndSelection(it)
                }
            }
            // Unlike the phone, the name is compared with the untrimmed text, so any difference in
            // spacing rewrites the field.
            nameLiveData.observe(this@PharmacyOrderCreateActivity) {
                if (it != viewBinding.ilPharmacyOrderName.text) {
                    viewBinding.ilPharmacyOrderName.setTextEndSelection(it)
                }
            }
            // Observers with empty bodies change no view; they only keep these LiveData active
            // while the activity is started.
            isPayAsReceiveOrderLiveData.observe(this@PharmacyOrderCreateActivity) { }
            isCurrentUserOrderLiveData.observe(this@PharmacyOrderCreateActivity) { }
            nameErrorTextLiveData.observe(this@PharmacyOrderCreateActivity) {
                viewBinding.ilPharmacyOrderName.setError(it)
            }
            promoCodeInputLiveData.observe(this@PharmacyOrderCreateActivity) {
                // The action button is enabled only for non-empty input, and onEditorAction checks
                // this same enabled state before acting.
                viewBinding.ilPharmacyOrderPromoCode.customRightView?.isEnabled = !it.isNullOrEmpty()
            }
            bonusCardInputLiveData.observe(this@PharmacyOrderCreateActivity) {
                viewBinding.ilPharmacyOrderBonusCard.customRightView?.isEnabled = !it.isNullOrEmpty()
            }
            // The lambda argument is not used; invalidatePromoCodeTextAndError reads the value
            // from the LiveData again.
            promoTextAndIsErrorLiveData.observe(this@PharmacyOrderCreateActivity) {
                invalidatePromoCodeTextAndError()
            }

            viewModel.canContinueLiveData.observe(this@PharmacyOrderCreateActivity) { }
        }
    }

    override fun onClick(v: View?) {
        // Only the Continue button is handled; any other view routed here is ignored.
        if (v?.id == R.id.btn_pharmacy_order_continue) {
            val deliveryType = viewModel.deliveryModel?.deliveryInfo?.deliveryType;
            // Self delivery needs no address, so the order is confirmed at once. The first
            // callback opens the next screen with the receipt, the second opens SMS confirmation,
            // whose result returns through onActivityResult, and the third does nothing.
            if (deliveryType == DeliveryType.SELF_DELIVERY) {
                viewModel.confirmOrder(
                    {openPharmacyOrderNextScreen(it)},
                    {pharmacyOrderNavigable.openPharmacyOrderCreateConfirmSms(this, it)},
                    { }
                )
            } else {
                val address = viewModel.pharmacyOrderCreateDataLiveData.value?.pharmacyOrderModel?.address
                // Without an address, no request is made and the address field shows an error
                // until it is tapped again, which clears it.
                if (address == null) {
                    viewBinding.ilPharmacyOrderAdress.setError(getString(R.string.delivery_courier_date_address_title))
                } else {
                    viewModel.confirmOrder(
                        {openPharmacyOrderNextScreen(it)},
                        {pharmacyOrderNavigable.openPharmacyOrderCreateConfirmSms(this, it)},
                        { }
                    )
                }
            }
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            // The check's progress is drawn by onLoadingStateChanged when it reports a promo code
            // request.
            R.id.btn_pharmacy_order_promo_code_action -> viewModel.checkPromoCode()
            R.id.btn_pharmacy_order_bonus_card_action -> {

            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only the two known radio ids change the flag: true for the cash button, false for the
        // card button. openPharmacyOrderNextScreen later uses it to choose between the receipt and
        // pay screens.
        when (checkedId) {
            R.id.rb_pharmacy_order_pay_by_cash -> viewModel.isPayAsReceiveOrderLiveData.value = true
            R.id.rb_pharmacy_order_pay_by_card -> viewModel.isPayAsReceiveOrderLiveData.value = false
        }
    }

    override fun onCheckedChange(view: View, isChecked: Boolean) {
        when (view.id) {
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Tags other than the two set in configureView, and non-string tags, fall through with no
        // action.
        if (v?.tag is String) {
            when (v.tag as String) {
                promoCodeInputTag -> if (viewBinding.btnPharmacyOrderPromoCodeAction.isEnabled) onLoadingButtonClick(
                    viewBinding.btnPharmacyOrderPromoCodeAction)
                bonusCardInputTag -> if (viewBinding.btnPharmacyOrderBonusCardAction.isEnabled) onLoadingButtonClick(
                    viewBinding.btnPharmacyOrderBonusCardAction)
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default action handling
        // still runs after the check.
        return false
    }

    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            // Name and phone go through nonNullString before reaching the view model. Promo code
            // and bonus card values go into their LiveData as they are, null included.
            R.id.il_pharmacy_order_name -> viewModel.setName(text.nonNullString)
            R.id.il_pharmacy_order_phone -> viewModel.setPhone(text.nonNullString)

            R.id.il_pharmacy_order_promo_code -> viewModel.promoCodeInputLiveData.value = text
            R.id.il_pharmacy_order_bonus_card -> viewModel.bonusCardInputLiveData.value = text
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // Only the right button of a regular dialog tagged for bonus authorization acts. Other
        // regular dialogs are ignored, and other dialog types go to the base class.
        if (dialogType == RegularDialogType) {
            when {
                dialog.tag == authorizeToUseBonusesDialogTag -> if (buttonType is RightDialogButton) {
                    // The current input is stored as pending create data before the auth screen
                    // opens.
                    viewModel.saveCurrentDataAsPendingOrderCreateData()
                    navigable.openAuth(this)
                }
            }
        } else {
            super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        }
    }

    override fun onBackPressed() {
        // When a step back is possible, back returns to MAIN_INFO instead of leaving; only when
        // canStepBack is false does the default back handling run.
        if (!viewModel.canStepBack()) {
            super.onBackPressed()
        } else {
            viewModel.setStep(PharmacyOrderCreateStep.MAIN_INFO)
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyOrderCreateLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Each check locks both inputs while it runs, with a spinner only on its own button.
        // Example: during a promo check, both inputs are read-only and only the promo button
        // spins. When it ends, the promo button is enabled, and the bonus button is enabled only
        // if bonusCardInputLiveData holds non-empty text.
        when (state.request) {
            is PharmacyOrderCreatePromoCodeLaunchRequest -> if (state is ActiveLoadingState) {
                invalidatePromoCodeTextEditable(isEnable = false, isBtnEnable = false, isBtnLoading = true)
                invalidateBonusCardTextEditable(isEnable = false, isBtnEnable = false, isBtnLoading = false)
            } else {
                invalidatePromoCodeTextEditable(isEnable = true, isBtnEnable = true, isBtnLoading = false)
                invalidateBonusCardTextEditable(isEnable = true, isBtnEnable = !viewModel.bonusCardInputLiveData.value.isNullOrEmpty(), isBtnLoading = false)
            }
            is PharmacyOrderCreateBonusCardLaunchRequest -> if (state is ActiveLoadingState) {
                invalidatePromoCodeTextEditable(isEnable = false, isBtnEnable = false, isBtnLoading = false)
                invalidateBonusCardTextEditable(isEnable = false, isBtnEnable = false, isBtnLoading = true)
            } else {
                // This is the mirror case: after a bonus card request, the promo button comes back
                // only for non-empty promo input.
                invalidatePromoCodeTextEditable(isEnable = true, isBtnEnable = !viewModel.promoCodeInputLiveData.value.isNullOrEmpty(), isBtnLoading = false)
                invalidateBonusCardTextEditable(isEnable = true, isBtnEnable = true, isBtnLoading = false)
            }
            is PharmacyOrderCreateConfirmLaunchRequest -> {
                // The Continue button spins exactly while a confirm request is active.
                viewBinding.btnPharmacyOrderContinue.isLoading = state is ActiveLoadingState
            }
            else -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null parse result means the result did not come from SMS confirmation, so nothing more
        // happens here.
        val parsedResult = pharmacyOrderNavigable.parsePharmacyOrderCreateConfirmSmsResult(requestCode, resultCode, data) ?: return
        val success = parsedResult.first
        val shouldProposeSetNewPassword = parsedResult.second
        // On failure the user stays on this screen. On success the receipt held in the view model
        // is used, together with the flag for proposing a new password.
        if (success) {
            openPharmacyOrderNextScreen(viewModel.innerPharmacyOrderReceiptModel, shouldProposeSetNewPassword)
        }
    }

    internal fun invalidateView(pharmacyOrderModel: PharmacyOrderModel) {
        val deliveryType = pharmacyOrderModel.deliveryInfo.deliveryType
        // The image, also used when loading fails, depends on delivery type: courier, self
        // delivery, or the generic clinic image for any other type.
        val defaultIcon = when (deliveryType) {
            DeliveryType.COURIER -> R.drawable.img_courier_placeholder
            DeliveryType.SELF_DELIVERY -> R.drawable.img_clinic_placeholder_variant
            else -> R.drawable.img_clinic_placeholder
        }
        viewBinding.imgItemDeliveryIcon.load(pharmacyOrderModel.deliveryInfo.logo) {
            crossfade(true)
            placeholder(defaultIcon)
            error(defaultIcon)
        }
        viewBinding.txtAppointmentCreateSpecialties.setTextOrGone(pharmacyOrderModel.deliveryInfo.description)
        // A value of 0 means no drawable, so only courier deliveries lose the pin icon at the
        // start of the description.
        viewBinding.txtAppointmentCreateSpecialties.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (deliveryType == DeliveryType.COURIER) 0 else R.drawable.ic_pin, 0, 0, 0)
        viewBinding.txtPharmacyOrderBonusCardTitle.text = getString(R.string.pharmacy_order_code_bonus_card_title, pharmacyOrderModel.deliveryInfo.name)
        viewBinding.txtAppointmentCreateName.text = pharmacyOrderModel.deliveryInfo.name
    }

    internal fun invalidateSumView(pharmacyOrderModel: PharmacyOrderModel) {
        viewBinding.txtPharmacyOrderSum.text = getPriceFormatted(this@PharmacyOrderCreateActivity, price = pharmacyOrderModel.totalSum, isPriceFrom = false)
        viewBinding.txtPharmacyOrderSumPromoCode.text = getPriceFormatted(this@PharmacyOrderCreateActivity, price = pharmacyOrderModel.discountSum, isPriceFrom = false)
        // The bonus is shown as a plain number, while the sums above are price-formatted.
        viewBinding.txtPharmacyOrderBonusAmount.text = pharmacyOrderModel.bonus.toString()
        // When the id equals -1, the delivery blocks keep whatever visibility they already had.
        // Otherwise exactly one of the self delivery and courier blocks is visible.
        if (pharmacyOrderModel.id != -1L) {
            if (pharmacyOrderModel.deliveryInfo.deliveryType === DeliveryType.COURIER) {
                viewBinding.selfDelivery.visibility = View.GONE
                viewBinding.courierDelivery.visibility = View.VISIBLE
                // The courier cost and sumToPay are filled only in the courier block, so they keep
                // stale text for self delivery.
                viewBinding.deliveryPay.text =
                    getPriceFormatted(this@PharmacyOrderCreateActivity, price = pharmacyOrderModel.deliveryInfo.cost.toLong(), isPriceFrom = false)
                viewBinding.allPay.text = getPriceFormatted(this@PharmacyOrderCreateActivity, price = pharmacyOrderModel.sumToPay, isPriceFrom = false)
            } else {
                viewBinding.selfDelivery.visibility = View.VISIBLE
                viewBinding.courierDelivery.visibility = View.GONE
            }
        }
        // This field always shows totalSum; sumToPay appears only in allPay.
        viewBinding.txtPharmacyOrderSumToPay.text = getPriceFormatted(this@PharmacyOrderCreateActivity, price = pharmacyOrderModel.totalSum, isPriceFrom = false)
    }

    private fun invalidatePromoCodeTextAndError() {
        // Nothing is drawn until the pair has a value. One of the bottom hint and the error
        // receives the text, and the other is cleared, so the two never show at once.
        val (text, isError) = viewModel.promoTextAndIsErrorLiveData.value ?: return
        if (isError) {
            viewBinding.ilPharmacyOrderPromoCode.setError(null)
            viewBinding.ilPharmacyOrderPromoCode.setBottomHint(text)
        } else {
            viewBinding.ilPharmacyOrderPromoCode.setBottomHint(null)
            viewBinding.ilPharmacyOrderPromoCode.setError(text)
        }
    }

    /**
     * Locks or unlocks the promo input and sets its action button's enabled and spinner state; the
     * button part is skipped if the right view is not a LoadingButton.
     */
    private fun invalidatePromoCodeTextEditable(isEnable: Boolean, isBtnEnable: Boolean, isBtnLoading: Boolean) {
        viewBinding.ilPharmacyOrderPromoCode.run {
            setEditable(isEnable)
            isFocusable = isEnable
            isEnabled = isEnable

            (customRightView as? LoadingButton)?.run {
                isEnabled = isBtnEnable
                isLoading = isBtnLoading
            }
        }
    }

    /**
     * This is the bonus card counterpart of invalidatePromoCodeTextEditable and follows the same
     * steps.
     */
    private fun invalidateBonusCardTextEditable(isEnable: Boolean, isBtnEnable: Boolean, isBtnLoading: Boolean) {
        viewBinding.ilPharmacyOrderBonusCard.run {
            setEditable(isEnable)
            isFocusable = isEnable
            isEnabled = isEnable

            (customRightView as? LoadingButton)?.run {
                isEnabled = isBtnEnable
                isLoading = isBtnLoading
            }
        }
    }

    private fun openPharmacyOrderNextScreen(pharmacyOrderReceiptModel: PharmacyOrderReceiptModel?, shouldProposeSetNewPassword: Boolean = false) {
        // A null receipt skips analytics and navigation, but the activity still finishes.
        pharmacyOrderReceiptModel?.also {
            // isFirstOrder chooses between the first purchase and purchase events, and both carry
            // the receipt's properties.
            analyticsHelper.logEvent(AnalyticEvent(
                if (viewModel.isFirstOrder()) AnalyticsHelper.EventName.PHARMACY_FIRST_PURCHASE else AnalyticsHelper.EventName.PHARMACY_PURCHASE,
                OrderReceiptBundleProperties(it)
            ))
            // Pay as received opens the receipt screen, and any other value opens the pay screen.
            // Both need initPharmacy, so if no create data has arrived yet, nothing opens.
            if (viewModel.isPayAsReceiveOrderLiveData.value.isTrue()) {
                viewModel.initPharmacy?.also { pharmacyInitModel ->
                    pharmacyOrderNavigable.openPharmacyOrderReceipt(this@PharmacyOrderCreateActivity, it, pharmacyInitModel, viewModel.obtainUserModel(), shouldProposeSetNewPassword)
                }
            } else {
                viewModel.initPharmacy?.also { pharmacyInitModel ->
                    pharmacyOrderNavigable.openPharmacyOrderPay(
                        this@PharmacyOrderCreateActivity, it, pharmacyInitModel, viewModel.obtainUserModel(), shouldProposeSetNewPassword)
                }
            }
        }
        // finish runs on every path, including when nothing was opened.
        finish()
    }
}
