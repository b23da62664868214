/*
 * Shows one pharmacy order: a delivery logo and type, the order id, a status label with a tinted
 * icon, a tabbed pager, a cart button and two action buttons that can show loading. The view model
 * holds the state (current page, order, cart, button texts, enabled flag), and the activity
 * renders it through LiveData observers. Clicks pass navigation callbacks to the view model, which
 * chooses which one to run. Loading states tagged with the left or right button request show or
 * hide that button's spinner. The order reloads when an appointment refresh is signalled, and
 * again when the network comes back after a loss.
 */
package io.devlight.order.pharmacy.detail

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import coil.imageLoader
import coil.request.ImageRequest
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setCurrentItemSafely
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.PharmacyOrderDetailLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailLeftActionButtonLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailRightActionButtonLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.pharmacy.feedback.PharmacyFeedbackModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.PharmacyNavigable
import io.devlight.order.pharmacy.detail.adapter.page.PharmacyOrderDetailPagerAdapter
import io.devlight.order.pharmacy.detail.databinding.ActivityPharmacyOrderDetailBinding
import io.devlight.pharmacy.order.extention.statusColor
import io.devlight.pharmacy.order.extention.statusName
import org.kodein.di.direct
import org.kodein.di.instance

class PharmacyOrderDetailActivity :
    BaseActivity<PharmacyOrderDetailLaunchRequest, ActivityPharmacyOrderDetailBinding, PharmacyOrderDetailViewModel>(),
    View.OnClickListener, LoadingButton.OnLoadingButtonClickListener {

    /**
     * Created on first access, so the layout inflater is not used while the activity is being
     * constructed.
     */
    override val viewBinding: ActivityPharmacyOrderDetailBinding by lazy {
        ActivityPharmacyOrderDetailBinding.inflate(layoutInflater)
    }

    /**
     * Resolved through the factory supplied by Kodein; ViewModelProvider keeps the same instance
     * for this activity across configuration changes.
     */
    override val viewModel: PharmacyOrderDetailViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(PharmacyOrderDetailViewModel::class.java)
    }

    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private val medicamentNavigable: MedicamentNavigable by instance()
    private val pharmacyNavigable: PharmacyNavigable by instance()

    private var pagerAdapter: PharmacyOrderDetailPagerAdapter? = null
    /**
     * Set once a connectivity loss has been seen and not yet followed by a reconnect, so the order
     * refreshes only on a lost-then-regained change.
     */
    private var isNetworkLostRegistered = false
    /**
     * Deep-link values copied from the view model while the view is configured.
     */
    private var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null
    private var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The page is written only when it differs from the stored value, so the observer's
            // call to setCurrentItemSafely cannot start another write. Example: stored 1, user
            // swipes to 2, so 2 is stored; if the pager then reports 2 again, takeUnless yields
            // null and nothing is written.
            val newPosition = position.takeUnless { it == viewModel.currentPageLiveData.value }
            newPosition?.let { viewModel.currentPageLiveData.value = it }
        }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // The cart button's clicks are handled in onClick.
        setClickListenerTo(viewBinding.btnPharmacyOrderDetailCart)

        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()

        // The action buttons report to onLoadingButtonClick instead of onClick.
        setOnLoadingButtonClickListenerTo(
            viewBinding.btnPharmacyOrderDetailActionLeft,
            viewBinding.btnPharmacyOrderDetailActionRight
        )

        configureViewPager()

        // Tied to this lifecycle; each signal reloads the order from the view model.
        appointmentNavigable.registerDoctorAppointmentRefresh(this.lifecycle) {
            viewModel.refreshPharmacyOrder()
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        // Captured by the observer below, so the second argument to setCurrentItemSafely is false
        // only for the first emission and true for every later one.
        var isFirstTime = true
        viewModel.currentPageLiveData.observe(this) { position: Int ->
            viewBinding.vpPharmacyOrderDetail.setCurrentItemSafely(position, !isFirstTime)
            isFirstTime = false
        }

        viewModel.pharmacyOrderLiveData.observe(this) { invalidatePharmacyOrder() }
        // Checked when the cart has drugs; a null cart or a null or empty drug list leaves it
        // unchecked.
        viewModel.medicamentCartLiveData.observe(this) { model: MedicamentCartModel? ->
            viewBinding.btnPharmacyOrderDetailCart.setChecked(!model?.drugs.isNullOrEmpty())
        }
        viewModel.hasActionButtonsLiveData.observe(this) { hasActionButtons: Boolean ->
            viewBinding.vgPharmacyOrderDetailActionButtons.visibility =
                if (hasActionButtons) View.VISIBLE else View.GONE
        }

        // A null text resource hides the left button; otherwise the button is shown and labelled
        // with that resource.
        viewModel.leftActionButtonTextResIdLiveData.observe(this) { textResureceId: Int? ->
            viewBinding.btnPharmacyOrderDetailActionLeft.visibility =
                if (textResureceId != null) View.VISIBLE else View.GONE
            if (textResureceId != null) {
                viewBinding.btnPharmacyOrderDetailActionLeft.setText(textResureceId, false)
            }
        }

        // Same rule as the left button, applied to the right one.
        viewModel.rightActionButtonTextResIdLiveData.observe(this) { textResureceId: Int? ->
            viewBinding.btnPharmacyOrderDetailActionRight.visibility =
                if (textResureceId != null) View.VISIBLE else View.GONE
            if (textResureceId != null) {
                viewBinding.btnPharmacyOrderDetailActionRight.setText(textResureceId, false)
            }
        }

        // Both action buttons share one enabled flag, so they are always enabled or disabled
        // together.
        viewModel.isActionButtonsActiveLiveData.observe(this) { isActive: Boolean ->
            viewBinding.btnPharmacyOrderDetailActionLeft.isEnabled = isActive
            viewBinding.btnPharmacyOrderDetailActionRight.isEnabled = isActive
        }
    }

    /**
     * Rebuilds the header from the current order, and returns at once while no order has been
     * loaded yet.
     */
    private fun invalidatePharmacyOrder() {
        val pharmacyOrder = viewModel.pharmacyOrderLiveData.value ?: return
        val deliveryInfo = pharmacyOrder.deliveryInfo

        viewBinding.imgPharmacyOrderDetailDeliveryType.let { imageView ->
            val request = ImageRequest.Builder(imageView.context)
                .data(deliveryInfo.logo)
                .target(imageView)
                .apply {
                    // Courier delivery uses the courier placeholder; every other delivery type
                    // uses the laboratory placeholder, both while loading and when loading fails.
                    when (deliveryInfo.deliveryType) {
                        DeliveryType.COURIER -> {
                            placeholder(R.drawable.img_courier_placeholder)
                            error(R.drawable.img_courier_placeholder)
                        }
                        else -> {
                            placeholder(R.drawable.img_laboratory_small_placeholder)
                            error(R.drawable.img_laboratory_small_placeholder)
                        }
                    }
                }
                .build()

            // Coil loads the image asynchronously and sets it on the target view when it finishes.
            imageView.context.imageLoader.enqueue(request)
        }

        viewBinding.txtPharmacyOrderDetailDeliveryType.text = deliveryInfo.typeName
        // The numeric id is turned into a string before it is placed into the format_app_id
        // format.
        viewBinding.txtPharmacyOrderDetailId.text = getString(R.string.format_app_id, pharmacyOrder.id.toString())

        // The status label gets the status name, and its compound drawable is tinted with a single
        // colour for every state.
        viewBinding.txtPharmacyOrderDetailStatus.setText(pharmacyOrder.status.statusName)
        TextViewCompat.setCompoundDrawableTintList(
            viewBinding.txtPharmacyOrderDetailStatus,
            ColorStateList.valueOf(pharmacyOrder.status.statusColor)
        )
    }

    private fun configureViewPager() {
        pagerAdapter = PharmacyOrderDetailPagerAdapter(
            this,
            supportFragmentManager,
            lifecycle,
            viewBinding.vpPharmacyOrderDetail,
            viewBinding.tlPharmacyOrderDetail
        )
        // This callback is removed again in onDestroy.
        viewBinding.vpPharmacyOrderDetail.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.btn_pharmacy_order_detail_cart -> {
                // 11006 is the request code the cart screen is opened with
                medicamentNavigable.openMedicamentCart(this, viewModel.cityModel, 11006)
            }
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            // The view model decides whether feedback is created or edited. Both paths open the
            // matching feedback screen and log the same feedback-open event.
            R.id.btn_pharmacy_order_detail_action_left -> {
                viewModel.handleLeftActionButtonClick(
                    onFeedbackCreate = {
                        pharmacyNavigable.openPharmacyFeedbackCreate(this@PharmacyOrderDetailActivity, it)
                        analyticsHelper.logEvent(AnalyticEvent(EventName.APPOINTMENT_PHARMACY_MEDICAMENT_FEEDBACK_OPEN))
                    },
                    onFeedbackEdit = { order: PharmacyOrderModel, feedback: PharmacyFeedbackModel ->
                        pharmacyNavigable.openPharmacyFeedbackEdit(this, order, feedback)
                        analyticsHelper.logEvent(AnalyticEvent(EventName.APPOINTMENT_PHARMACY_MEDICAMENT_FEEDBACK_OPEN))
                    }
                )
            }

            R.id.btn_pharmacy_order_detail_action_right -> {
                // The view model picks cancel or repeat. Repeat opens the cart for the given city
                // and logs the order's drug ids and names joined by commas; for example, ids 5 and
                // 7 become "5,7".
                viewModel.handleRightActionButtonClick(
                    onPharmacyOrderCancel = {
                        appointmentNavigable.openPharmacyOrderCancel(this@PharmacyOrderDetailActivity, it)
                    },
                    onPharmacyOrderRepeat = { order: PharmacyOrderModel, city: CityModel ->
                        medicamentNavigable.openMedicamentCart(this, city)
                        analyticsHelper.logEvent(
                            AnalyticEvent(eventName = EventName.APPOINTMENT_PHARMACY_MEDICAMENT_ORDER_ADD_TO_CART) {
                                toValue(
                                    EventProperty.DRUG_IDS,
                                    order.medicamentList.joinToString(",") { it.id.toString() })
                                toValue(
                                    EventProperty.DRUG_NAMES,
                                    order.medicamentList.joinToString(",") { it.name })
                            }
                        )
                    }
                )
            }
        }
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        // A loss sets the flag. Further loss reports change nothing. A reconnect after a loss
        // clears the flag and reloads the order, and a reconnect with no prior loss does nothing.
        // Example: offline sets the flag, offline again keeps it, online clears it and refreshes.
        when {
            !isNetworkLostRegistered && !isNetworkAvailable -> isNetworkLostRegistered = true
            isNetworkLostRegistered && isNetworkAvailable -> {
                isNetworkLostRegistered = false
                viewModel.refreshPharmacyOrder()
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyOrderDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only the two action-button requests toggle a spinner, each on its own button; loading
        // for any other request leaves both buttons alone.
        when (state.request) {
            is PharmacyOrderDetailLeftActionButtonLaunchRequest -> {
                viewBinding.btnPharmacyOrderDetailActionLeft.setLoading(state is ActiveLoadingState)
            }
            is PharmacyOrderDetailRightActionButtonLaunchRequest -> {
                viewBinding.btnPharmacyOrderDetailActionRight.setLoading(state is ActiveLoadingState)
            }
            else -> Unit
        }
    }

    override fun onDestroy() {
        // The callback is removed before super.onDestroy so the pager no longer holds this
        // activity's listener.
        viewBinding.vpPharmacyOrderDetail.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
    }
}
