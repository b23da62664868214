/*
 * Shows the pharmacy cart as a list with a bottom panel of totals and checkout buttons, driven by
 * MedicamentCartViewModel. The view model's cart LiveData feeds a single observer that rewrites
 * the totals, button labels and list. List item callbacks and the two loading buttons send add,
 * update, remove and checkout actions back to the view model or to the navigators. Bottom sheets
 * tagged clearCartDialog or removeMedicamentDialog keep their confirm button loading until
 * onLoadingStateChanged sees the matching request end. Deep-link and FCM data are held in the
 * preConsume fields until a one-time cart-open analytics event spends them.
 */
package io.devlight.pharmacy.medicament.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.adapter.OnMedicamentItemClickListener
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.addOnLayoutChangeListenerAdapter
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.stopDialogLoading
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MedicamentCartClearLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.Navigable
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.pharmacy.medicament.adapter.MedicamentListAdapter
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListConfiguration
import io.devlight.pharmacy.medicament.cart.databinding.ActivityMedicamentCartBinding
import kotlin.reflect.full.functions
import org.kodein.di.direct
import org.kodein.di.instance

class MedicamentCartActivity :
    BaseActivity<PharmacyLaunchRequest, ActivityMedicamentCartBinding, MedicamentCartViewModel>(), View.OnClickListener,
    LoadingButton.OnLoadingButtonClickListener, OnMedicamentItemClickListener {

    /**
     * Set on the first report of lost connectivity and cleared when connectivity returns, so the
     * cart reload happens once per loss-and-regain cycle, not on every callback.
     */
    private var isNetworkLostRegistered = false

    private lateinit var emptyView: EmptyView

    /**
     * Lazy because layoutInflater is only usable once the activity is attached; viewBinding
     * returns the same instance on every read.
     */
    private val viewBindingLazy: Lazy<ActivityMedicamentCartBinding> = lazy {
        // Reflection picks the static inflate overload that takes only the inflater, skipping any
        // overload with more parameters, and calls it with this activity's layoutInflater.
        ActivityMedicamentCartBinding::class.functions.first { it.name == "inflate" && it.parameters.size == 1 }
            .call(layoutInflater) as ActivityMedicamentCartBinding
    }

    /**
     * Scoped to this activity through the injected factory, so every viewModel call returns
     * the same instance.
     */
    private val viewModelLazy: Lazy<MedicamentCartViewModel> = lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(MedicamentCartViewModel::class.java)
    }

    private val medicamentListAdapter: MedicamentListAdapter by lazy {
        // The CART configuration selects the cart variant of the shared medicament list adapter;
        // this activity is set as its click listener in configureMedicamentList.
        MedicamentListAdapter(this, MedicamentListConfiguration.CART)
    }

    /**
     * Navigators are resolved lazily from the DI container on first use.
     */
    private val medicamentNavigable by instance<MedicamentNavigable>()
    private val deliveryNavigable by instance<DeliveryNavigable>()
    private val pharmacyOrderNavigable by instance<PharmacyOrderNavigable>()

    /**
     * Fragment tags for the two confirmation bottom sheets; the dialog callbacks and
     * onLoadingStateChanged match on these tags to tell the dialogs apart.
     */
    private val removeMedicamentDialog: String = "removeMedicamentDialog"
    private val clearCartDialog: String = "clearCartDialog"

    /**
     * Fallback bottom margin for the list, used when the bottom panel reports a height of zero.
     */
    private val medicamentCartListBottomPadding: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.offset_12)
    }

    /**
     * Starts as true and is flipped to false the first time logAnalyticEvent logs, so the
     * cart-open event is sent at most once while it stays false.
     */
    internal var isFirstTime: Boolean by instanceState(true)

    /**
     * These three hold the campaign sources for the cart-open event; they are filled before
     * logging and reset to null right after it.
     */
    internal var preConsumeFcmInfo: FcmNotificationModel? = null
    internal var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null
    internal var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null

    override val viewBinding: ActivityMedicamentCartBinding by viewBindingLazy

    override val viewModel: MedicamentCartViewModel by viewModelLazy

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Deep-link info is read into the fields before the two handlers are launched below, so
        // the UTM values are already in hand for the analytics event.
        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()

        // Both bottom-panel buttons report to onLoadingButtonClick rather than onClick.
        setOnLoadingButtonClickListenerTo(this, viewBinding.btnMedicamentCartSelf, viewBinding.btnMedicamentCartBuy)

        // Must run here because it creates emptyView, which onLoadingStateChanged uses as a
        // lateinit field.
        configureMedicamentList()

        handleFirebaseDeepLink()
        handleWebUrlDeepLink()
    }


    override fun configureObserver() {
        super.configureObserver()
        // Each cart emission rewrites the whole bottom panel and list. For example, three drugs
        // totalling 5 units show the plural for 5, the "from" price, the totals group, the
        // self-pickup label and the buy button. An empty cart hides the totals and buy button and
        // relabels the self button as go-to-catalog.
        viewModel.medicamentCartLiveData.observeNotNull { dataModel ->
            val count = dataModel.totalQuantity
            viewBinding.txtMedicamentCartGoodQuantity.text = resources.getQuantityStringZeroCompat(
                id = R.plurals.plurals_goods_count,
                quantity = count,
                count.toString()
            )
            viewBinding.txtMedicamentCartTotalPrice.text =
                getPriceFormatted(this, price = dataModel.totalPriceFrom, isPriceFrom = true)
            viewBinding.vgMedicamentCartTotalInfo.isVisible = dataModel.drugs.isNotEmpty()
            // The self button's label follows whether the cart is empty, which matches the two
            // branches in onLoadingButtonClick.
            if (dataModel.drugs.isNotEmpty())
                viewBinding.btnMedicamentCartSelf.setText(getString(R.string.pharmacy_order_pharmacy_buy_self))
            else
                viewBinding.btnMedicamentCartSelf.setText(getString(R.string.appointment_go_to_catalog))


            viewBinding.btnMedicamentCartBuy.isVisible = dataModel.drugs.isNotEmpty()
            // The adapter gets the same drug list that decided the visibility above, so the list
            // and panel stay consistent.
            medicamentListAdapter.setNewData(dataModel.drugs)
        }

        handleFcmNotification()
    }

    /**
     * Launched once the lifecycle is at least CREATED. The callback stores the FCM data, then
     * starts the cart-open analytics logging and returns true.
     */
    private fun handleFcmNotification() = lifecycleScope.launchWhenCreated {
        viewModel.obtainFcmNotificationLiveData {
            preConsumeFcmInfo = it
            logAnalyticEvent()

            true
        }.also { liveData ->
            liveData.observeForever(object : Observer<FcmNotificationModel?> {
                override fun onChanged(t: FcmNotificationModel?) {
                    liveData.removeObserver(this)
                }
            })
        }
    }

    private fun handleFirebaseDeepLink() = lifecycleScope.launchWhenCreated {
        // The callback only returns true; nothing is done with the link here beyond what the view
        // model does.
        viewModel.handleFirebaseDeepLink {

            true
        }
    }

    private fun handleWebUrlDeepLink() = lifecycleScope.launchWhenCreated {
        viewModel.handleDeepLink {

            true
        }
    }

    /**
     * Within this class it is called only from the FCM callback. It waits for the first non-null
     * cart, detaches at once, then logs the cart-open event only if isFirstTime is still true.
     */
    internal fun logAnalyticEvent() {
        viewModel.medicamentCartLiveData.also { liveData ->
            liveData.observeForever(object : Observer<MedicamentCartModel?> {
                override fun onChanged(t: MedicamentCartModel?) {
                    // Null emissions are skipped and leave the observer attached until a real cart
                    // arrives.
                    if (t != null) {
                        liveData.removeObserver(this)

                        if (isFirstTime) {
                            isFirstTime = false

                            analyticsHelper.logEvent(
                                AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CART_OPEN) {
                                    // IDs and names are comma-joined in cart order; drugs with ids
                                    // 5 and 12 give "5,12".
                                    toValue(
                                        AnalyticsHelper.EventProperty.DRUG_IDS,
                                        t.drugs.joinToString(",") { "${it.id}" })
                                    toValue(
                                        AnalyticsHelper.EventProperty.DRUG_NAMES,
                                        t.drugs.joinToString(",") { it.name })
                                    // UTM keys are written from the Firebase link, then the web
                                    // URL link, then the FCM data. Any source that is null is
                                    // skipped, and when several are set each writes the same three
                                    // keys in that order.
                                    preConsumeFirebaseDeepLinkInfo?.also {
                                        toValue(
                                            AnalyticsHelper.EventProperty.UTM_SOURCE,
                                            it.utmSource
                                        )
                                        toValue(
                                            AnalyticsHelper.EventProperty.UTM_MEDIUM,
                                            it.utmMedium
                                        )
                                        toValue(
                                            AnalyticsHelper.EventProperty.UTM_CAMPAIGN,
                                            it.utmCampaign
                                        )
                                    }
                                    preConsumeWebUrlDeepLinkInfo?.also {
                                        toValue(
                                            AnalyticsHelper.EventProperty.UTM_SOURCE,
                                            it.utmSource
                                        )
                                        toValue(
                                            AnalyticsHelper.EventProperty.UTM_MEDIUM,
                                            it.utmMedium
                                        )
                                        toValue(
                                            AnalyticsHelper.EventProperty.UTM_CAMPAIGN,
                                            it.utmCampaign
                                        )
                                    }
                                    preConsumeFcmInfo?.also {
                                        toValue(
                                            AnalyticsHelper.EventProperty.UTM_SOURCE,
                                            it.utmSource
                                        )
                                        toValue(
                                            AnalyticsHelper.EventProperty.UTM_MEDIUM,
                                            it.utmMedium
                                        )
                                        toValue(
                                            AnalyticsHelper.EventProperty.UTM_CAMPAIGN,
                                            it.utmCampaign
                                        )
                                    }
                                }
                            )

                            // The sources are cleared after logging so a later event cannot reuse
                            // them.
                            preConsumeFirebaseDeepLinkInfo = null
                            preConsumeWebUrlDeepLinkInfo = null
                            preConsumeFcmInfo = null
                        }
                    }
                }
            })
        }
    }

    // Keeps the list's bottom margin in sync with the height of the bottom cart panel
    private fun invalidateRecyclerViewBottomOffset() {
        // Elvis binds tighter than !=, so a missing or non-margin layout params counts as a margin
        // of 0. A panel 180 px tall therefore sets the margin to 180, and a height of 0 falls back
        // to the offset_12 dimension.
        val height = viewBinding.vgMedicamentCartApplyCart.height
        if ((viewBinding.rvMedicamentCart.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 !=
            height
        ) {
            viewBinding.rvMedicamentCart.apply {
                // The layout params are reassigned rather than only mutated so the view re-lays
                // itself out with the new margin.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = if (height > 0) height else medicamentCartListBottomPadding
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> {
            }
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            // With drugs in the cart, this opens self-pickup for the cart id and city and logs a
            // checkout event with the comma-joined drug ids and names. With an empty cart, the
            // same button goes to the main tab.
            R.id.btn_medicament_cart_self ->
                viewModel.medicamentCartLiveData.value?.also {
                    if (it.drugs.isNotEmpty()) {
                        deliveryNavigable.openDeliverySelfPickup(
                            context = this, cartId = it.cartId!!,
                            cityId = viewModel.cityModel.id
                        )
                        analyticsHelper.logEvent(
                            AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CART_CHECKOUT) {
                                toValue(AnalyticsHelper.EventProperty.DRUG_IDS,
                                    it.drugs.joinToString(",") { drug -> "${drug.id}" })
                                toValue(AnalyticsHelper.EventProperty.DRUG_NAMES,
                                    it.drugs.joinToString(",") { drug -> drug.name })
                            }
                        )
                    } else
                        navigable.openMain(context = this, tab = Navigable.MainTab.MAIN)
                }

            // Courier delivery opens only when the cart has an id; otherwise the tap does nothing.
            R.id.btn_medicament_cart_buy ->
                viewModel.medicamentCartLiveData.value?.also {
                    it.cartId?.also { cartId ->
                        deliveryNavigable.openCourierSelectDateAddress(
                            this,
                            null,
                            null,
                            cartId,
                            viewModel.cityModel.id
                        )
                    }
                }
            else -> {
            }
        }
    }

    /**
     * Returns true only for the right button of the clear-cart or remove-medicament sheets. Every
     * other combination defers to the base class, so the nullable result comes from there.
     */
    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean? {
        val typed = when (dialogType) {
            is RegularDialogType -> when (dialog.tag) {
                // The clear-cart and remove-medicament branches are identical; both let the
                // confirm button start loading instead of dismissing the sheet.
                clearCartDialog -> {
                    when (buttonType) {
                        is RightDialogButton -> true
                        else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
                            dialog,
                            dialogType,
                            buttonType,
                            data
                        )
                    }
                }
                removeMedicamentDialog -> {
                    when (buttonType) {
                        is RightDialogButton -> true
                        else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
                            dialog,
                            dialogType,
                            buttonType,
                            data
                        )
                    }
                }

                else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
                    dialog,
                    dialogType,
                    buttonType,
                    data
                )
            }
            else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
                dialog,
                dialogType,
                buttonType,
                data
            )
        }

        return typed
    }

    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        data: Any?
    ) {
        // Dismissing either tagged sheet, by any path, cancels the pending remove-medicament
        // request job in the view model.
        super.onBottomSheetDialogFragmentDismiss(dialog, dialogType, data)
        when (dialogType) {
            is RegularDialogType -> when (dialog.tag) {
                clearCartDialog,
                removeMedicamentDialog -> {
                    viewModel.cancelRemoveMedicamentFromCartRequestJob()
                }
                else -> Unit
            }

            else -> Unit
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // The right button triggers the action; the left button cancels the remove-medicament
        // request job for both sheets.
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (dialogType) {
            is RegularDialogType -> when (dialog.tag) {
                clearCartDialog -> {
                    when (buttonType) {
                        is RightDialogButton -> {
                            viewModel.clearCart()
                            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CART_CLEAR))
                        }
                        is LeftDialogButton -> {
                            viewModel.cancelRemoveMedicamentFromCartRequestJob()
                        }
                        else -> Unit
                    }
                }

                removeMedicamentDialog -> {
                    when (buttonType) {

                        is RightDialogButton -> {
                            // The sheet's data must be the MedicamentModel being removed; the cast
                            // throws otherwise.
                            data as MedicamentModel
                            // The delete analytics event is logged in the view model's callback,
                            // with the drug id and name captured from the sheet data.
                            viewModel.removeMedicamentFromCart(data.id, viewModel.cityModel.id) {
                                analyticsHelper.logEvent(
                                    AnalyticEvent(AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CART_DELETE_FROM_CART) {
                                        toValue(AnalyticsHelper.EventProperty.DRUG_ID, data.id)
                                        toValue(AnalyticsHelper.EventProperty.DRUG_NAME, data.name)
                                    }
                                )
                            }

                        }

                        is LeftDialogButton -> viewModel.cancelRemoveMedicamentFromCartRequestJob()
                        else -> Unit
                    }
                }

                else -> Unit
            }
            else -> Unit
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Requests are matched by identity against the launch-request objects; any other request
        // is ignored here.
        when (state.request) {
            MedicamentCartClearLaunchRequest -> {
                // Any state other than active ends the sheet's loading and dismisses it. If no
                // sheet with that tag is found, the safe call skips the dismiss.
                if (state !is ActiveLoadingState) {
                    supportFragmentManager.stopDialogLoading(clearCartDialog)?.dismiss()
                }
            }

            MedicamentCartRemoveMedicamentLaunchRequest -> {
                if (state !is ActiveLoadingState) {
                    supportFragmentManager.stopDialogLoading(removeMedicamentDialog)?.dismiss()
                }
            }

            // An active refresh turns off the empty view's own loading indicator. A complete
            // state, or any other state, stops the swipe-refresh animation.
            MedicamentCartListRefreshLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        emptyView.setLoading(false)
                    }

                    is CompleteLoadingState -> {
                        viewBinding.srlMedicamentCart.finishRefresh()
                    }

                    else -> viewBinding.srlMedicamentCart.finishRefresh()
                }
            }

            // A load-more that becomes active stops the refresh animation; completion needs no
            // extra work here.
            MedicamentCartListLoadMoreLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> viewBinding.srlMedicamentCart.finishRefresh()
                    is CompleteLoadingState -> {

                    }

                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        // Trace: loss registers the flag. Further losses change nothing. The first regain clears
        // the flag and reloads only if there is no cart value yet or its drug list is empty.
        if (!isNetworkLostRegistered && !isNetworkAvailable) {
            isNetworkLostRegistered = true
        } else if (isNetworkLostRegistered && isNetworkAvailable) {
            isNetworkLostRegistered = false
            if (viewModel.medicamentCartLiveData.value?.drugs.isNullOrEmpty())
                viewModel.getMedicamentCartList(cityId = viewModel.cityModel.id)
        }
    }

    override fun onMedicamentItemClick(medicamentModel: MedicamentModel?) {
        // A null item is ignored.
        medicamentModel ?: return
        medicamentNavigable.openMedicamentDetail(
            this,
            medicamentModel.id.toInt(),
            viewModel.cityModel,
            11000
        )
    }

    /**
     * Confirmation uses a plain AlertDialog with a custom layout rather than the tagged bottom
     * sheets, so none of the sheet callbacks or loading states apply here.
     */
    override fun onMedicamentDeleteItemClick(medicamentModel: MedicamentModel?) {

        medicamentModel ?: return

        val dialog: androidx.appcompat.app.AlertDialog =
            androidx.appcompat.app.AlertDialog.Builder(this, R.style.CustomAlertDialog).create()
        val dialogView = layoutInflater.inflate(R.layout.cart_delete_alert, null)
        // The safe calls below leave a button unwired if the layout lacks that id.
        val dismissButton = dialogView.findViewById<TextView>(R.id.dialogDismiss_button)
        val yesButton = dialogView.findViewById<TextView>(R.id.dialogYes_button)

        dialog.setView(dialogView)
        dismissButton?.setOnClickListener { dialog.dismiss() }

        // The removal is sent and the dialog is dismissed right away, without waiting for the
        // request. The delete analytics event is logged from the view model's callback.
        yesButton?.setOnClickListener {
            viewModel.removeMedicamentFromCart(medicamentModel.id, viewModel.cityModel.id) {
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CART_DELETE_FROM_CART
                    ) {
                        toValue(AnalyticsHelper.EventProperty.DRUG_ID, medicamentModel.id)
                        toValue(AnalyticsHelper.EventProperty.DRUG_NAME, medicamentModel.name)
                    }
                )
            }
            dialog.dismiss()
        }
        // Outside touches do not close the dialog; only the two buttons or the back key do.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun onMedicamentAddToCartItemClick(medicamentModel: MedicamentModel?) {
        medicamentModel ?: return
        // The item's button shows loading from onStart. Passing null clears it on both success and
        // error, so it never stays stuck loading after a finished request.
        viewModel.addMedicamentFromCart(
            medicamentId = medicamentModel.id,
            cityId = viewModel.cityModel.id,
            onStart = {
                medicamentListAdapter.setLoadingButton(viewBinding.rvMedicamentCart, medicamentModel.id)
            },
            onSuccess = {
                medicamentListAdapter.setLoadingButton(viewBinding.rvMedicamentCart, null)
            },
            onError = {
                medicamentListAdapter.setLoadingButton(viewBinding.rvMedicamentCart, null)
            }
        )
    }

    override fun onMedicamentUpdateToCartItemClick(medicamentModel: MedicamentModel?, value: Int) {
        medicamentModel ?: return
        // The new count is forwarded unchanged with the current city id.
        viewModel.updateMedicamentCountToCart(
            medicamentModel,
            value,
            viewModel.cityModel.id
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // also returns its receiver, so the run fallback below executes only when no navigation
        // type could be parsed, not when a parsed branch does nothing.
        medicamentNavigable.parseMedicamentNavigationType(resultCode, data)?.also {
            when (it) {
                MedicamentNavigable.MedicamentNavigationType.MedicamentCatalog -> {
                    // A catalog result is passed up and the activity finishes only when its first
                    // component is non-null; otherwise the cart stays open.
                    medicamentNavigable.parseMedicamentNavigationMedicamentCatalog(data)?.also { result ->
                        if (result.first != null) {
                            setResult(
                                Activity.RESULT_OK,
                                medicamentNavigable.prepareMedicamentNavigationMedicamentCatalog(
                                    result.first!!, result.second
                                )
                            )
                            finish()
                        }
                    }
                }
                // A doctor-catalog result is always passed up with RESULT_OK, and the activity
                // then finishes.
                MedicamentNavigable.MedicamentNavigationType.DoctorCatalog -> {
                    medicamentNavigable.parseMedicamentNavigationDoctorCatalog(data)?.also { result ->

                        setResult(
                            Activity.RESULT_OK,
                            medicamentNavigable.prepareMedicamentNavigationDoctorCatalog(result)
                        )
                        finish()
                    }
                }
                else -> Unit
            }
        } ?: kotlin.run {
            // With no navigation type, a search-category result, if present, is forwarded to the
            // caller the same way and closes the cart.
            medicamentNavigable.parseMedicamentSearchCategory(resultCode, data)?.also {
                setResult(
                    Activity.RESULT_OK,
                    medicamentNavigable.prepareMedicamentSearchCategory(it)
                )
                finish()
            }


        }
    }

    private fun configureMedicamentList() {
        // The empty view is set to its empty-cart mode and attached as the adapter's empty view,
        // together with the header setting.
        emptyView = EmptyView(this)
        emptyView.setEmptyCart(true)

        // Pull to refresh reloads the cart for the view model's current city.
        viewBinding.srlMedicamentCart.setOnRefreshListener {
            viewModel.getMedicamentCartList(cityId = viewModel.cityModel.id)
        }

        medicamentListAdapter.onMedicamentItemClickListener = this
        medicamentListAdapter.setHeaderAndEmpty(true)
        medicamentListAdapter.setEmptyView(emptyView)
        viewBinding.rvMedicamentCart.adapter = medicamentListAdapter

        // Every layout change of the bottom panel re-syncs the list's bottom margin, so the last
        // items are not hidden behind the panel when its height changes.
        viewBinding.vgMedicamentCartApplyCart.addOnLayoutChangeListenerAdapter {
            invalidateRecyclerViewBottomOffset()
        }
    }
}
