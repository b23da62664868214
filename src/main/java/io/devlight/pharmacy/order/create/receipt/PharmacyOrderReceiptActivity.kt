/*
 * Shows the receipt screen for a pharmacy order that has just been placed, filled from the view
 * model's live data. configureView wires the click handlers, clears the cart, sets up two
 * collapsible lists and refreshes the order list behind appointmentTabNavigable. configureObserver
 * subscribes to the receipt, pharmacy and cart streams and to the in-app review result. The
 * receipt observers log analytics once and render the screen through invalidateView. View tags
 * carry state from the observers to onClick: the pharmacy address sits on the route icon and the
 * banner URL on the banner. The main button starts an in-app review; when it finishes, the screen
 * either offers a new password or returns to the main screen.
 */
package io.devlight.pharmacy.order.create.receipt

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getHeightWithMargins
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.feature.review.InAppReview
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.Navigable
import io.devlight.pharmacy.order.create.R
import io.devlight.pharmacy.order.create.adapter.MedicamentListAdapter
import io.devlight.pharmacy.order.create.adapter.NotAvailableMedicamentListAdapter
import io.devlight.pharmacy.order.create.databinding.ActivityPharmacyReceiptBinding
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import kotlin.math.roundToInt

/**
 * Implements both click listener interfaces, so each handler picks its action by view id. A view
 * is routed here only if configureView registered it.
 */
internal class PharmacyOrderReceiptActivity :
    BaseActivity<DefaultLaunchRequest, ActivityPharmacyReceiptBinding, PharmacyOrderReceiptViewModel>(),
    View.OnClickListener,
    LoadingButton.OnLoadingButtonClickListener {

    /**
     * Inflated on first access; the lazy delegate keeps a single binding instance for the
     * activity.
     */
    override val viewBinding: ActivityPharmacyReceiptBinding by lazy {
        ActivityPharmacyReceiptBinding.inflate(layoutInflater)
    }

    /**
     * Resolves the view model through ViewModelProvider, using the factory supplied by Kodein, so
     * the same instance is returned for this activity across configuration changes.
     */
    override val viewModel: PharmacyOrderReceiptViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())[PharmacyOrderReceiptViewModel::class.java]
    }

    /**
     * Kodein's instance() delegate resolves the dependency lazily, on first access.
     */
    private val inAppReview: InAppReview by instance()

    private val medicamentNavigable: MedicamentNavigable by instance()
    private val mainNavigable: MainNavigable by instance()
    private val appointmentTabNavigable: AppointmentTabNavigable by instance()

    private val medicamentListAdapter = MedicamentListAdapter()
    private val notAvailableMedicamentListAdapter = NotAvailableMedicamentListAdapter()

    /**
     * Guards the one-time analytics event. It starts as true, and the instanceState delegate keeps
     * its value so a recreated activity does not log the event again.
     */
    private var isFirstTime: Boolean by instanceState(defaultValue = true)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Clicks on the banner and the route icon go to onClick, which acts only on the tags the
        // observers have set on them.
        setClickListenerTo(
            viewBinding.vgPharmacyOrderBanner,
            viewBinding.ivPharmacyReceiptDeliveryRoute,
        )
        // Both loading buttons report to onLoadingButtonClick.
        setOnLoadingButtonClickListenerTo(
            this,
            viewBinding.lbPharmacyReceiptOnMain,
            viewBinding.lbPharmacyChoosePharmacy,
        )

        // The view model is asked to clear the cart on every call to configureView, before any
        // receipt is rendered.
        viewModel.clearCart()
        viewBinding.rwOrderMedicamentList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.rwOrderMedicamentList.adapter = medicamentListAdapter

        viewBinding.rvMedicamentCart.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.rvMedicamentCart.adapter = notAvailableMedicamentListAdapter

        // Collapses or expands the ordered list. beginDelayedTransition must run before the
        // visibility change so AutoTransition animates it; the arrow points down when the list is
        // collapsed and up when it is expanded.
        viewBinding.arrowListContainer.setOnClickListener {
            val transition = AutoTransition()
            if (viewBinding.rwOrderMedicamentList.isVisible) {
                TransitionManager.beginDelayedTransition(viewBinding.rwOrderMedicamentList, transition)
                viewBinding.arrowListButton.setImageResource(R.drawable.ic_down_icon)
                viewBinding.rwOrderMedicamentList.visibility = View.GONE
            } else {
                TransitionManager.beginDelayedTransition(viewBinding.rwOrderMedicamentList, transition)
                viewBinding.rwOrderMedicamentList.visibility = View.VISIBLE
                viewBinding.arrowListButton.setImageResource(R.drawable.ic_up_icon)
            }
        }

        // Does the same for the unavailable items, and hides or shows the choose-pharmacy group
        // together with that list.
        viewBinding.arrowListMedicamentsContainer.setOnClickListener {
            val transition = AutoTransition()
            if (viewBinding.rvMedicamentCart.isVisible) {
                TransitionManager.beginDelayedTransition(viewBinding.rvMedicamentCart, transition)
                viewBinding.arrowListMedicamentsButton.setImageResource(R.drawable.ic_down_icon)
                viewBinding.rvMedicamentCart.visibility = View.GONE
                viewBinding.vgPharmacyChoosePharmacyBottom.visibility = View.GONE
            } else {
                TransitionManager.beginDelayedTransition(viewBinding.rvMedicamentCart, transition)
                viewBinding.rvMedicamentCart.visibility = View.VISIBLE
                viewBinding.vgPharmacyChoosePharmacyBottom.visibility = View.VISIBLE
                viewBinding.arrowListMedicamentsButton.setImageResource(R.drawable.ic_up_icon)
            }
        }

        appointmentTabNavigable.refreshPharmacyOrderList()
    }

    override fun configureObserver() {
        super.configureObserver()

        // Logs the analytics event once, for the first non-null receipt.
        val receiptLiveData = viewModel.pharmacyOrderReceiptModelLiveData
        // Uses an object expression instead of a lambda so that this refers to the observer and
        // removeObserver can detach it. A null value returns before the removal, so the observer
        // keeps waiting.
        receiptLiveData.observe(this, object : Observer<PharmacyOrderReceiptModel?> {
            override fun onChanged(value: PharmacyOrderReceiptModel?) {
                val receiptModel = value ?: return
                receiptLiveData.removeObserver(this)
                // Removing the observer covers only this activity instance; the saved flag also
                // prevents a second event after recreation.
                if (isFirstTime) {
                    isFirstTime = false

                    analyticsHelper.logEvent(
                        AnalyticEvent(
                            eventName = when (receiptModel.deliveryInfoModel.deliveryType) {
                                DeliveryType.SELF_DELIVERY -> AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_THANK_YOU_PAGE_CASH_ON_DELIVERY
                                DeliveryType.COURIER, DeliveryType.DEPARTMENT -> AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_THANK_YOU_PAGE_PAYMENT
                            },
                        ) {
                            // Joins the ids with commas: ids 12 and 34 give "12,34", and an empty
                            // list gives an empty string.
                            toValue(
                                property = AnalyticsHelper.EventProperty.DRUG_IDS,
                                value = receiptModel.medicamentList.joinToString(separator = ",") { it.id.toString() },
                            )
                            toValue(
                                property = AnalyticsHelper.EventProperty.DRUG_NAMES,
                                value = receiptModel.medicamentList.joinToString(separator = ",") { drug -> drug.name },
                            )
                            // Divides by 100.0, treating sumToPay as hundredths: 12550 is logged
                            // as 125.5.
                            toValue(
                                property = AnalyticsHelper.EventProperty.REVENUE,
                                value = receiptModel.sumToPay / 100.0,
                            )
                            toValue(
                                property = AnalyticsHelper.EventProperty.CONTENT_TYPE,
                                value = "pharmacy",
                            )
                            toValue(
                                property = AnalyticsHelper.EventProperty.ID,
                                value = receiptModel.orderId,
                            )
                        },
                    )
                }
            }
        })

        // Unlike the self-removing observer above, this one stays attached and redraws the screen
        // for every non-null receipt.
        viewModel.pharmacyOrderReceiptModelLiveData.observeNotNull(this::invalidateView)
        // The delivery type picks the drawable used as both placeholder and error image for the
        // logo: a courier image, a clinic variant for self-delivery, and the plain clinic image
        // otherwise.
        viewModel.pharmacyOrderPharmaModelLiveData.observeNotNull { pharmacy ->
            val icon = when (pharmacy.deliveryInfo.deliveryType) {
                DeliveryType.COURIER -> R.drawable.img_courier_placeholder
                DeliveryType.SELF_DELIVERY -> R.drawable.img_clinic_placeholder_variant
                else -> R.drawable.img_clinic_placeholder
            }
            viewBinding.pharmacyLogoIv.load(pharmacy.deliveryInfo.logo) {
                crossfade(true)
                placeholder(icon)
                error(icon)
            }
            viewBinding.txtPharmacyName.text = pharmacy.deliveryInfo.name
            viewBinding.txtPharmacyAddress.text = pharmacy.deliveryInfo.description
            // The address is stored only for non-courier delivery. invalidateView hides the route
            // icon for courier orders, and onClick reads this tag back as an AddressModel.
            if (pharmacy.deliveryInfo.deliveryType != DeliveryType.COURIER) {
                viewBinding.ivPharmacyReceiptDeliveryRoute.tag = pharmacy.address
            }
        }
        // A true result opens the main screen on the pharmacy cart tab; a false result is ignored.
        viewModel.cart.observeNotNull { successful ->
            if (successful) {
                navigable.openMain(this, Navigable.MainTab.MAIN_PHARMACY_CART)
            }
        }
        /** Handle completion of the in-app review flow. */
        inAppReview.inAppReviewCompletedLiveData.observe(this) {
            // Once the review flow completes, the screen either offers a password through a bottom
            // sheet, whose button clicks arrive in onBottomSheetDialogFragmentClick, or opens the
            // main pharmacy tab.
            if (viewModel.shouldProposeSetNewPassword) {
                val dialog: RegularBottomSheetDialogFragment<Any?> =
                    RegularBottomSheetDialogFragment.newInstance<Any?> {
                        setTitleTextResId(R.string.appointment_create_dialog_add_password_title)
                        setDescriptionTextResId(R.string.appointment_create_dialog_add_password_description)
                        setLeftButtonTextResId(R.string.app_cancel)
                        setRightButtonTextResId(R.string.app_continue)
                        setCancelable(value = true)
                        setCloseButtonVisible(value = true)
                    }

                dialog.show(
                    supportFragmentManager,
                )
            } else {
                navigable.openMain(
                    context = this,
                    tab = Navigable.MainTab.MAIN_PHARMACY,
                )
            }
        }
    }

    /**
     * Each branch exits silently when its tag is missing or unusable. The route needs an
     * AddressModel with both lat and lon; the banner needs a non-empty String URL.
     */
    override fun onClick(v: View?) {
        val view = v ?: return
        when (view.id) {
            R.id.iv_pharmacy_receipt_delivery_route -> {
                val address = view.tag as? AddressModel ?: return@onClick
                val latitude = address.lat ?: return@onClick
                val longitude = address.lon ?: return@onClick

                NavigatorUtil.startNavigation(this, latitude, longitude)
            }
            R.id.vg_pharmacy_order_banner -> {
                val bannerUrl = view.tag as? String ?: return@onClick

                if (bannerUrl.isEmpty()) return@onClick

                navigable.openWebView(
                    context = this,
                    url = bannerUrl,
                )
            }
            else -> {
                return@onClick
            }
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.lb_pharmacy_receipt_on_main -> {
                // Launched in lifecycleScope, so the coroutine is tied to the activity's
                // lifecycle. Navigation afterwards happens in the inAppReviewCompletedLiveData
                // observer, not here.
                lifecycleScope.launch {
                    inAppReview.rateApp(this@PharmacyOrderReceiptActivity)
                }
            }
            // The outcome comes back through viewModel.cart, whose observer opens the cart tab on
            // success.
            R.id.lb_pharmacy_choose_pharmacy -> viewModel.addCart()
            else -> Unit
        }
    }

    /**
     * Only the right (continue) button acts: it opens authentication locked to the user's phone
     * for creating a new password. finishAffinity then finishes this activity and the activities
     * below it in the task that share its affinity. Other buttons do nothing beyond the base
     * handling.
     */
    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (buttonType) {
            is RightDialogButton -> {
                navigable.openAuth(
                    context = this,
                    lockOnCreateNewPasswordLogin = viewModel.userModel.phone,
                )
                finishAffinity()
            }
            else -> return
        }
    }

    override fun onBackPressed() {
        // Opens the main screen on the appointment tab before super.onBackPressed finishes this
        // activity.
        navigable.openMain(
            context = this,
            tab = Navigable.MainTab.APPOINTMENT,
        )

        super.onBackPressed()
    }

    /**
     * Called for every receipt update, so it must set every field from the model alone. The
     * unavailable-items section is shown only when that list is neither null nor empty. When it is
     * shown, it is re-expanded with an up arrow, even if the user had collapsed it.
     */
    private fun invalidateView(pharmacyOrderReceiptModel: PharmacyOrderReceiptModel) {
        viewBinding.arrowListMedicamentsContainer.isVisible =
            !pharmacyOrderReceiptModel.notAvailableMedicamentList.isNullOrEmpty()
        if (viewBinding.arrowListMedicamentsContainer.isVisible) {
            viewBinding.rvMedicamentCart.isVisible =
                !pharmacyOrderReceiptModel.notAvailableMedicamentList.isNullOrEmpty()
            viewBinding.vgPharmacyChoosePharmacyBottom.isVisible =
                !pharmacyOrderReceiptModel.notAvailableMedicamentList.isNullOrEmpty()
            viewBinding.arrowListMedicamentsButton.setImageResource(R.drawable.ic_up_icon)
        }

        val deliveryType = pharmacyOrderReceiptModel.deliveryInfoModel.deliveryType

        notAvailableMedicamentListAdapter.submitList(pharmacyOrderReceiptModel.notAvailableMedicamentList)
        medicamentListAdapter.submitList(pharmacyOrderReceiptModel.medicamentList)

        // Inserts the order id, as a string, into the thank-you text.
        viewBinding.txtAppointmentInfoId.text = getString(
            R.string.appointment_thanks_for_appointment_id,
            pharmacyOrderReceiptModel.orderId.toString(),
        )
        viewBinding.txtPharmacyOrderAddress.text = when (deliveryType) {
            DeliveryType.COURIER -> {
                viewBinding.txtPharmacyOrderAddressDescription.text =
                    pharmacyOrderReceiptModel.deliveryInfoModel.description
                pharmacyOrderReceiptModel.deliveryInfoModel.name
            }
            DeliveryType.SELF_DELIVERY -> getString(R.string.pharmacy_order_pharmacy)
            DeliveryType.DEPARTMENT -> getString(R.string.pharmacy_order_department)
        }

        // For courier orders the route icon is hidden, and the address group appears only when an
        // addressModel exists, with text in the form "courier label, address". For the other types
        // the group and the route icon are always shown.
        when (deliveryType) {
            DeliveryType.COURIER -> {
                viewBinding.ivPharmacyReceiptDeliveryRoute.isGone = true
                viewBinding.vgPharmacyOrderAddress.isVisible = pharmacyOrderReceiptModel.addressModel != null
                viewBinding.txtPharmacyOrderAddress.text = getString(R.string.delivery_by_courier) + ", " +
                    pharmacyOrderReceiptModel.addressModel?.address
                viewBinding.txtPharmacyOrderAddressDescription.text = viewModel.getFormattedAddressDescription(
                    pharmacyOrderReceiptModel.addressModel,
                )
            }
            else -> {
                viewBinding.vgPharmacyOrderAddress.isVisible = true
                viewBinding.ivPharmacyReceiptDeliveryRoute.isVisible = true
                viewBinding.txtPharmacyOrderAddress.text = getString(R.string.delivery_self_delivery)
            }
        }

        // Date, time and the courier address description are formatted by the view model, not
        // here.
        viewBinding.txtPharmacyOrderDateTime.text = viewModel.getFormattedDateTime(
            pharmacyOrderReceiptModel.deliveryDateModel,
        )

        viewBinding.vgPharmacyOrderRecipientName.text = viewModel.userModel.fullName
        viewBinding.txtPharmacyOrderRecipientPhone.text = viewModel.userModel.phone

        // Counts list entries, not unit quantities: three distinct medicaments select the plural
        // for 3, whatever their quantities.
        viewBinding.txtPharmacyReceiptGoodsAmount.text = resources.getQuantityStringZeroCompat(
            R.plurals.plurals_goods_count,
            pharmacyOrderReceiptModel.medicamentList.size,
            pharmacyOrderReceiptModel.medicamentList.size.toString(),
        )
        viewBinding.txtPharmacyReceiptGoodsSum.text = getPriceFormatted(this, price = pharmacyOrderReceiptModel.totalSum, isPriceFrom = false, freeOfChargePrice = null)

        val deliverySumText = pharmacyOrderReceiptModel.deliveryInfoModel.getPriceFormatted(context = this)
        // The delivery-cost row stays hidden when the formatted price is empty, and for
        // self-delivery.
        viewBinding.vgPharmacyOrderDeliverySum.isVisible =
            deliverySumText.isNotEmpty() && deliveryType != DeliveryType.SELF_DELIVERY
        viewBinding.txtPharmacyReceiptDeliverySum.text = deliverySumText

        viewBinding.txtPharmacyOrderPromoCodeSum.text = getPriceFormatted(this, price = pharmacyOrderReceiptModel.discountSum, isPriceFrom = false, freeOfChargePrice = null)

        viewBinding.txtAppointmentInfoTotalPrice.text = getPriceFormatted(this, price = pharmacyOrderReceiptModel.sumToPay, isPriceFrom = false, freeOfChargePrice = null)

        viewBinding.txtPharmacyOrderReceiptBonusAmount.text = pharmacyOrderReceiptModel.bonus.toString()

        // The banner is visible only when a banner model exists. Its web URL goes into the tag
        // that onClick opens.
        viewBinding.vgPharmacyOrderBanner.isVisible = pharmacyOrderReceiptModel.discountBannerModel != null
        pharmacyOrderReceiptModel.discountBannerModel?.let { bannerModel ->
            viewBinding.ivPharmacyOrderBanner.load(bannerModel.image) {
                crossfade(true)
            }

            viewBinding.vgPharmacyOrderBanner.tag = bannerModel.webUrl
        }

        // isPaidAsReceive selects the cash label; otherwise the card label is shown.
        viewBinding.txtPharmacyOrderPaymentMethod.text = if (pharmacyOrderReceiptModel.isPaidAsReceive) {
            getString(R.string.payment_method_cash)
        } else {
            getString(R.string.payment_method_card)
        }
    }

    private fun configureToolbarAndBottomViewElevation() {
        val colorSurface = getAttributeColor(R.attr._color_surface)
        val normalToolbarElevation = resources.getDimension(R.dimen.offset_24)
        val toolbarColorTransitionElevation = resources.getDimension(R.dimen.offset_24)

        viewBinding.nsvPharmacyOrderReceipt.elevateViewsOnScrollChanged(
            arrayOf<View>(viewBinding.vgPharmacyOrderReceiptToolbar),
            arrayOf<View>(viewBinding.vgPharmacyOrderReceiptBtnBottom),
            0f..resources.getDimension(R.dimen.elevation_8),
            0f..resources.getDimension(R.dimen.elevation_16),
            0f..normalToolbarElevation,
            0f..toolbarColorTransitionElevation,
        ) { scrollY, _ ->
            val firstChild = viewBinding.nsvPharmacyOrderReceipt.getChildAt(0)
            val contentHeight = firstChild!!.getHeightWithMargins()

            val diffChildParentScrollView =
                contentHeight -
                    viewBinding.nsvPharmacyOrderReceipt.getHeightWithMargins()

            val transitionFactor =
                (scrollY / diffChildParentScrollView.toFloat().coerceAtMost(normalToolbarElevation)).coerceIn(0f, 1f)
            viewBinding.vgPharmacyOrderReceiptToolbar.setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    colorSurface,
                    (255f * transitionFactor).roundToInt(),
                ),
            )
        }
    }
}
