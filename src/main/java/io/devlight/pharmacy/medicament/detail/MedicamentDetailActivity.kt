/*
 * Shows one medicament's details and lets the user change its cart quantity, remove it from the
 * cart, or leave for the doctor or medicament catalog. configureView wires the counter, buttons
 * and scroll listener, then starts deep-link handling; configureObserver binds the view model's
 * medicament and cart LiveData to the views and starts notification handling. Counter changes,
 * button clicks and the removal bottom sheet all lead to view-model cart calls keyed by the
 * current medicament id and the view model's city id. Catalog navigation, including results coming
 * back from screens this one launched, sets a result for the caller and finishes. The open
 * analytics event is logged from the notification callback, at most once while isFirstTime stays
 * true, with UTM values captured before the deep links were handled.
 */
package io.devlight.pharmacy.medicament.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.MedicamentSortDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.stopDialogLoading
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.core.platform.widget.custom.CounterView.CounterViewValueInterceptor
import io.devlight.core.platform.widget.custom.CounterView.OnCounterViewValueChangeListener
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.LoadingButton.OnLoadingButtonClickListener
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentDetailPageModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.MedicamentNavigable.MedicamentNavigationType
import io.devlight.pharmacy.medicament.detail.databinding.ActivityMedicamentDetailBinding
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The activity is itself the listener for plain clicks, loading-button clicks, counter value
 * changes and counter value interception. Each handler dispatches on the view id, so a new
 * clickable view needs both registration in configureView and a branch in the matching handler.
 */
class MedicamentDetailActivity : BaseActivity<PharmacyLaunchRequest, ActivityMedicamentDetailBinding,
        MedicamentDetailViewModel>(), OnClickListener, OnLoadingButtonClickListener,
    OnCounterViewValueChangeListener, CounterViewValueInterceptor {

    // region variables

    private val medicamentNavigable by instance<MedicamentNavigable>()

    /**
     * These three fields hold the link or notification data that was present before handling, so
     * logAnalyticEvent can attach UTM values. They are cleared right after the open event is
     * logged, so the values are sent with at most one event.
     */
    private var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null
    private var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null
    private var preConsumeFcmInfo: FcmNotificationPharmacyMedicamentDetailPageModel? = null

    /**
     * Starts as true through the instanceState delegate; logAnalyticEvent flips it to false before
     * logging, so any later call skips the open event.
     */
    private var isFirstTime by instanceState(true) // used for open event logging

    /**
     * Inflated lazily on first access, so every later use of viewBinding refers to the same view
     * hierarchy.
     */
    override val viewBinding by lazy { ActivityMedicamentDetailBinding.inflate(layoutInflater) }
    /**
     * The factory comes from Kodein's direct.instance(), and ViewModelProvider returns the
     * existing view model for this activity if one was already created, so it survives
     * configuration changes.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, direct.instance()).get(MedicamentDetailViewModel::class.java)
    }

    /**
     * One tag for the removal dialog: it is used when showing it, when matching it in the dialog
     * callbacks and when stopping its loading. All of these must use the same string or the
     * callbacks won't recognise the dialog.
     */
    private val removeMedicamentDialog = "removeMedicamentDialog"

    // endregion

    // region configuration

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Read here, before the deep-link handlers are launched at the end of this method, so the
        // analytics event later sees the link data as it was when the screen was configured.
        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()

        // The same three listener assignments are repeated in the cart observer after it sets the
        // counter from the cart.
        viewBinding.atccvMedicamentDetail.apply {
            onValueChangeListener = this@MedicamentDetailActivity
            valueInterceptor = this@MedicamentDetailActivity
            loadingButton.setOnLoadingButtonClickListener(this@MedicamentDetailActivity)
        }

        setOnLoadingButtonClickListenerTo(
            viewBinding.lbMedicamentDetailRemoveFromCart,
            viewBinding.lbMedicamentDetailAppointToDoctor,
        )

        setClickListenerTo(
            viewBinding.btnMedicamentDetailCart,
            viewBinding.txtMedicamentDetailCategory,
        )

        // The elevation view is activated only while the content is scrolled away from the top.
        // canScrollVertically(-1) is true when upward scrolling is still possible, so at the very
        // top it is false and the shadow turns off.
        viewBinding.nsvMedicamentDetail.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            viewBinding.vMedicamentDetailElevation.isActivated =
                viewBinding.nsvMedicamentDetail.canScrollVertically(-1)
        })

        // Both handlers run in coroutines launched with launchWhenCreated, so they start only once
        // the lifecycle has reached at least CREATED.
        handleFirebaseDeepLink()
        handleWebUrlDeepLink()
    }

    override fun configureObserver() {
        super.configureObserver()

        // Rebinds the whole header on every new medicament value. isAvailable is true only for a
        // positive pharmacy count; for example, 0 pharmacies hides the counter, dims the price to
        // the secondary hint colour and switches the availability text to the accent colour.
        viewModel.medicamentLiveData.observe(this) { medicamentModel ->
            val isAvailable = medicamentModel.availablePharmacies > 0

            // region header

            viewBinding.txtMedicamentDetailName.text = medicamentModel.name
            val sku = medicamentModel.sku
            val regInfo = medicamentModel.regInfo
            // The divider appears only when both parts exist. With sku "A1" and an empty regInfo
            // the title is just the formatted article; with both empty the title is "" and the
            // view is hidden.
            val divider = if (sku.isNotEmpty() && regInfo.isNotEmpty()) " | " else ""
            val skuTitle = if (sku.isNotEmpty()) resources.getString(
                R.string.format_app_article,
                sku
            )
            else ""
            val regInfoTitle = if (regInfo.isNotEmpty()) resources.getString(
                R.string.format_medicament_registration_code_title,
                regInfo
            ) else ""
            val title = skuTitle + divider + regInfoTitle
            viewBinding.txtMedicamentDetailSkuWithRegInfo.apply {
                isVisible = title.isNotEmpty()
            }
            viewBinding.txtMedicamentDetailSkuWithRegInfo.text = title

            viewBinding.txtMedicamentDetailManufacturer.text = medicamentModel.manufacturer
            viewBinding.txtMedicamentDetailDescription.apply {
                text = medicamentModel.description
                isVisible = medicamentModel.description.isNotEmpty()
            }

            viewBinding.ivMedicamentDetailIsForChild.apply {
                isVisible = medicamentModel.isChildApplicable.isTrue()
            }

            viewBinding.vgMedicamentDetailByReceipt.apply {
                isVisible = medicamentModel.isReceiptOnly.isTrue()
            }

            viewBinding.txtMedicamentDetailDeliveryToday.apply {
                isVisible = medicamentModel.isDeliveryToday.isTrue()
            }

            val medicamentCategory = medicamentModel.category.name
            // Highlights the category name inside the formatted sentence with the primary
            // foreground span. The same text view is a click target that returns the category to
            // the catalog screen.
            viewBinding.txtMedicamentDetailCategory.text = TextSpanHelper.customize(
                getString(
                    R.string.format_medicament_in_category,
                    medicamentCategory,
                ),
                medicamentCategory,
                true,
                true,
                TextSpanHelper.SPAN_FOREGROUND_PRIMARY,
            )

            viewBinding.txtMedicamentDetailPrice.apply {
                setTextColor(
                    context.getAttributeColor(if (isAvailable) R.attr._color_txt else R.attr._color_txt_hint_secondary)
                )
            }

            viewBinding.atccvMedicamentDetail.apply {
                isVisible = isAvailable
            }

            // Coil shows the placeholder while loading and also when the image fails to load, so
            // the logo view is never left blank.
            viewBinding.ivMedicamentDetailLogo.apply {
                load(medicamentModel.image) {
                    placeholder(R.drawable.img_medicaments_placeholder)
                    error(R.drawable.img_medicaments_placeholder)
                }
            }

            viewBinding.txtMedicamentDetailIsAvailableInPharmacies.apply {
                // The plural form is chosen from availablePharmacies, and the same count is passed
                // as a string argument for the format.
                text = resources?.getQuantityStringZeroCompat(
                    R.plurals.plurals_medicament_count_available_in_pharmacies,
                    medicamentModel.availablePharmacies,
                    medicamentModel.availablePharmacies.toString()
                )
                setTextColor(
                    getAttributeColor(if (isAvailable) R.attr._color_txt_primary else R.attr._color_txt_accent)
                )
            }

            // endregion
        }

        // A one-shot observer: it removes itself on the first value and only decides whether the
        // counter animates its first view. It matches the cart entry against the medicament id
        // known at that moment; if no medicament is loaded yet, or the entry is missing, the
        // quantity counts as 0 and the animation is enabled.
        viewModel.medicamentCartLiveData.observeForever(object : Observer<MedicamentCartModel?> {

            override fun onChanged(t: MedicamentCartModel?) {
                viewModel.medicamentCartLiveData.removeObserver(this)

                val medicament = t
                    ?.drugs
                    ?.firstOrNull { medicament ->
                        medicament.id == viewModel.medicamentLiveData.value?.id
                    }

                viewBinding.atccvMedicamentDetail.setAnimateFirstView(
                    (medicament?.quantity ?: 0) == 0,
                )
            }
        })

        // Keeps the counter, the remove section and the cart button in step with every cart update
        // while the activity is alive. Detaching the listeners means assigning the value
        // programmatically cannot reach onCounterViewValueChanged or the interceptor, and so
        // cannot send the same quantity back to the cart.
        viewModel.medicamentCartLiveData.observe(this) { medicamentCart ->

            // Listeners are detached while the counter is set from the cart and attached again afterwards
            viewBinding.atccvMedicamentDetail.apply {
                onValueChangeListener = null
                valueInterceptor = null
                loadingButton.setOnLoadingButtonClickListener(null)
            }

            val medicament = medicamentCart?.drugs?.firstOrNull { medicament ->
                medicament.id == viewModel.medicamentLiveData.value?.id
            }
            // A medicament that is not in the cart shows 0.
            viewBinding.atccvMedicamentDetail.value = medicament?.quantity ?: 0
            // The remove section is shown only when this medicament has an entry in the cart.
            viewBinding.vgMedicamentDetailRemoveFromCart.isVisible = medicament != null
            // The cart button is checked when the cart holds any drug at all, not only this
            // medicament.
            viewBinding.btnMedicamentDetailCart.isChecked = medicamentCart?.drugs.isNullOrEmpty().not()

            viewBinding.atccvMedicamentDetail.apply {
                onValueChangeListener = this@MedicamentDetailActivity
                valueInterceptor = this@MedicamentDetailActivity
                loadingButton.setOnLoadingButtonClickListener(this@MedicamentDetailActivity)
            }
        }

        // Started after both observers are registered, so the header and cart bindings are in
        // place when the notification callback runs.
        handleFcmNotification()
    }

    /**
     * The callback keeps the notification only when it is the medicament-detail page type; the
     * safe cast yields null for any other type. It then tries to log the open event and returns
     * true. The observer added afterwards removes itself on the first emission.
     */
    private fun handleFcmNotification() {
        lifecycleScope.launchWhenCreated {
            val fcmNotificationModel = viewModel.obtainFcmNotificationLiveData {
                preConsumeFcmInfo = it as? FcmNotificationPharmacyMedicamentDetailPageModel
                logAnalyticEvent()
                true
            }
            fcmNotificationModel.observeForever(object : Observer<FcmNotificationModel?> {
                override fun onChanged(t: FcmNotificationModel?) {
                    fcmNotificationModel.removeObserver(this)
                }
            })
        }
    }

    /**
     * Both deep-link handlers only pass a callback that returns true; the handling itself happens
     * in the view model.
     */
    private fun handleFirebaseDeepLink() {
        lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink {
                true
            }
        }
    }

    private fun handleWebUrlDeepLink() {
        lifecycleScope.launchWhenCreated {
            viewModel.handleDeepLink {
                true
            }
        }
    }

    /**
     * Observes the medicament once and removes the observer on the first value. LiveData delivers
     * its current value to a new observer, so this fires at once if the medicament is already
     * loaded, or else when it arrives. Logging happens only while isFirstTime is true.
     */
    private fun logAnalyticEvent() {
        viewModel.medicamentLiveData.observeForever(object : Observer<MedicamentModel> {
            override fun onChanged(t: MedicamentModel) {
                viewModel.medicamentLiveData.removeObserver(this)
                val model = t
                if (isFirstTime) {
                    isFirstTime = false
                    analyticsHelper.logEvent(AnalyticEvent(EventName.PHARMACY_MEDICAMENT_DETAILS_OPEN) {
                        toValue(EventProperty.DRUG_ID, model.id)
                        toValue(EventProperty.DRUG_NAME, model.name)

                        // The UTM properties are written for each present source in order:
                        // Firebase link, then web URL link, then notification.
                        if (preConsumeFirebaseDeepLinkInfo != null) {
                            toValue(EventProperty.UTM_SOURCE, preConsumeFirebaseDeepLinkInfo!!.utmSource)
                            toValue(EventProperty.UTM_MEDIUM, preConsumeFirebaseDeepLinkInfo!!.utmMedium)
                            toValue(EventProperty.UTM_CAMPAIGN, preConsumeFirebaseDeepLinkInfo!!.utmCampaign)
                        }

                        if (preConsumeWebUrlDeepLinkInfo != null) {
                            toValue(EventProperty.UTM_SOURCE, preConsumeWebUrlDeepLinkInfo!!.utmSource)
                            toValue(EventProperty.UTM_MEDIUM, preConsumeWebUrlDeepLinkInfo!!.utmMedium)
                            toValue(EventProperty.UTM_CAMPAIGN, preConsumeWebUrlDeepLinkInfo!!.utmCampaign)
                        }

                        if (preConsumeFcmInfo != null) {
                            toValue(EventProperty.UTM_SOURCE, preConsumeFcmInfo!!.utmSource)
                            toValue(EventProperty.UTM_MEDIUM, preConsumeFcmInfo!!.utmMedium)
                            toValue(EventProperty.UTM_CAMPAIGN, preConsumeFcmInfo!!.utmCampaign)
                        }
                    })
                    // Cleared after logging so the same campaign data cannot be attached to
                    // another event.
                    preConsumeFirebaseDeepLinkInfo = null
                    preConsumeWebUrlDeepLinkInfo = null
                    preConsumeFcmInfo = null
                }
            }
        })
    }

    // endregion

    // region medicament cart

    override fun onInterceptCounterViewValue(view: View, value: Int, previousValue: Int?): Boolean {
        // Only the medicament counter is intercepted. For it, the Boolean `value == 0` is both the
        // result and, through apply, the condition for showing the removal dialog. For example,
        // going from 1 to 0 opens the dialog and returns true, while 2 returns false. Any other
        // view returns false.
        return when (view.id) {
            R.id.atccv_medicament_detail -> {
                (value == 0).apply {
                    if (this) {
                        showRemoveMedicamentDialog()
                    }
                }
            }
            else -> false
        }
    }

    /**
     * Sends the new quantity together with the medicament id and the city id. Nothing is sent
     * while no medicament is loaded.
     */
    override fun onCounterViewValueChanged(view: View, value: Int) {
        when (view.id) {
            R.id.atccv_medicament_detail -> {
                viewModel.medicamentLiveData.value?.let {
                    viewModel.updateMedicamentCountToCart(it.id, value, viewModel.cityModel.id)
                }
            }
        }
    }

    /**
     * The doctor button hands the caller a doctor-catalog result and finishes; the remove button
     * asks for confirmation first. The counter's own loading button adds the medicament to the
     * cart. Its loading indicator is switched on in onStart and switched off again in both
     * onSuccess and onError, so it never stays spinning after the request ends.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.lb_medicament_detail_appoint_to_doctor -> {
                setResult(
                    Activity.RESULT_OK,
                    medicamentNavigable.prepareMedicamentNavigationDoctorCatalog(viewModel.cityModel)
                )
                analyticsHelper.logEvent(AnalyticEvent(EventName.PHARMACY_MEDICAMENT_DETAILS_DOCTOR_CATALOG_OPEN))
                finish()
            }
            R.id.lb_medicament_detail_remove_from_cart -> {
                showRemoveMedicamentDialog()
            }
            // This branch compares against the id read from the counter's button at runtime,
            // because a when branch condition may be any expression.
            viewBinding.atccvMedicamentDetail.loadingButton.id -> {
                viewModel.medicamentLiveData.value?.let { medicamentModel ->
                    viewModel
                        .addMedicamentFromCart(
                        medicamentId = medicamentModel.id,
                        cityId = viewModel.cityModel.id,
                        onStart = {
                            viewBinding.atccvMedicamentDetail.loadingButton.setLoading(true)
                        },
                        onSuccess = {
                            viewBinding.atccvMedicamentDetail.loadingButton.setLoading(false)
                            analyticsHelper.logEvent(AnalyticEvent(EventName.PHARMACY_MEDICAMENT_DETAILS_ADD_TO_CART) {
                                toValue(EventProperty.DRUG_ID, medicamentModel.id)
                                toValue(EventProperty.DRUG_NAME, medicamentModel.name)
                            })
                        },
                        onError = {
                            viewBinding.atccvMedicamentDetail.loadingButton.setLoading(false)
                        },
                        )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_medicament_detail_cart -> {
                // Opens the cart for the current city and logs that the cart was opened.
                medicamentNavigable.openMedicamentCart(this, viewModel.cityModel, 11005)
                analyticsHelper.logEvent(AnalyticEvent(EventName.PHARMACY_MEDICAMENT_DETAILS_CART_OPEN))
            }
            R.id.txt_medicament_detail_category -> {
                // The category is null if no medicament is loaded yet, and it is passed on to the
                // catalog result as is.
                val medicamentCategoryModel = viewModel.medicamentLiveData.value?.category
                setResult(
                    Activity.RESULT_OK,
                    medicamentNavigable.prepareMedicamentNavigationMedicamentCatalog(
                        viewModel.cityModel,
                        medicamentCategoryModel
                    )
                )
                finish()
            }
        }
    }

    // endregion

    // region state

    override fun onLoadingStateChanged(state: LoadingState<PharmacyLaunchRequest>) {
        // Once the removal request is no longer active, whether it succeeded or failed, the
        // removal dialog's loading is stopped and the dialog is dismissed. This pairs with the
        // right button that started loading without dismissing.
        super.onLoadingStateChanged(state)

        if (state.request == MedicamentCartRemoveMedicamentLaunchRequest && state !is ActiveLoadingState) {
            supportFragmentManager
                .stopDialogLoading(removeMedicamentDialog)
                ?.dismiss()
        }
    }

    // endregion

    // region dialog

    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean? = when {
        // Returning true makes the button start loading instead of closing the dialog. For the
        // removal dialog's delete button this keeps the sheet open until onLoadingStateChanged
        // dismisses it. Every other case is left to the base class.
        dialogType == MedicamentSortDialogType -> true
        dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog && buttonType == RightDialogButton -> true
        else -> super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
            dialog,
            dialogType,
            buttonType,
            data
        )
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // The base handling runs first. After it, delete starts the removal and cancel stops any
        // pending removal job.
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)

        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            when (buttonType) {
                RightDialogButton -> {
                    // Removal happens only when a medicament is loaded. The success callback logs
                    // the deletion with the medicament captured here, not with the later LiveData
                    // value.
                    viewModel.medicamentLiveData.value?.let { medicamentModel ->
                        viewModel.removeMedicamentFromCart(
                            medicamentId = medicamentModel.id,
                            cityId = viewModel.cityModel.id,
                            onSuccess = { medicamentCartModel ->
                                analyticsHelper.logEvent(AnalyticEvent(EventName.PHARMACY_MEDICAMENT_DETAILS_DELETE_FROM_CART) {
                                    toValue(EventProperty.DRUG_ID, medicamentModel.id)
                                    toValue(EventProperty.DRUG_NAME, medicamentModel.name)
                                })
                            },
                        )
                    }
                }
                LeftDialogButton -> viewModel.cancelRemoveMedicamentFromCartRequestJob()
                else -> Unit
            }
        }
    }

    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        data: Any?
    ) {
        // Closing the removal dialog in any way also cancels a pending removal job.
        super.onBottomSheetDialogFragmentDismiss(dialog, dialogType, data)

        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            viewModel.cancelRemoveMedicamentFromCartRequestJob()
        }
    }

    // endregion

    // region navigation

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from screens this activity launched are passed on to its own caller. A
        // recognised catalog type, or a search category when no type is parsed, sets the same kind
        // of result and finishes. When parsing yields nothing, the activity stays open.
        medicamentNavigable.parseMedicamentNavigationType(resultCode, data).let { medicamentNavigationType ->
            when (medicamentNavigationType) {
                MedicamentNavigationType.DoctorCatalog -> {
                    medicamentNavigable.parseMedicamentNavigationDoctorCatalog(data)?.let { cityModel ->
                        setResult(
                            Activity.RESULT_OK,
                            medicamentNavigable.prepareMedicamentNavigationDoctorCatalog(cityModel)
                        )
                        finish()
                    }
                }
                MedicamentNavigationType.MedicamentCatalog -> {
                    medicamentNavigable.parseMedicamentNavigationMedicamentCatalog(data)?.let { pair ->
                        val (cityModel, medicamentCategoryModel) = pair

                        // The medicament catalog result is passed on only when a city is present;
                        // a null city leaves this screen open.
                        cityModel?.let { nonNullCityModel ->
                            setResult(
                                Activity.RESULT_OK,
                                medicamentNavigable.prepareMedicamentNavigationMedicamentCatalog(
                                    nonNullCityModel,
                                    medicamentCategoryModel
                                )
                            )
                            finish()
                        }
                    }
                }
                null -> {
                    medicamentNavigable.parseMedicamentSearchCategory(resultCode, data)?.let { medicamentSearchCategory ->
                        setResult(
                            Activity.RESULT_OK,
                            medicamentNavigable.prepareMedicamentSearchCategory(medicamentSearchCategory)
                        )
                        finish()
                    }
                }
                else -> Unit
            }
        }
    }

    // endregion

    // region helper

    private fun showRemoveMedicamentDialog() {
        // Cancels any pending quantity update before asking about removal. This matters when the
        // dialog is opened by the counter reaching 0, since that quantity update should not race
        // with the removal.
        viewModel.cancelUpdateMedicamentInCarRequestJob()
        RegularBottomSheetDialogFragment
            .newInstance<Any> {
                titleTextResId = R.string.medicament_remove_medicament
                leftButtonTextResId = R.string.app_cancel
                rightButtonTextResId = R.string.app_delete
                isCloseButtonVisible = true
            }
            .show(supportFragmentManager, removeMedicamentDialog)
    }

    // endregion
}
