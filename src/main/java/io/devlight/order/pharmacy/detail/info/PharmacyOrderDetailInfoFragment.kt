/*
 * Renders the info tab of a pharmacy order detail screen from the view model's order live data.
 * Every emission redraws all views in invalidatePharmacyOrderInfo. Pull-to-refresh asks the view
 * model to reload, and the loading-state callback stops the refresh spinner once that reload is no
 * longer active. A single onClick routes the address button to map navigation, and routes the
 * goods button to the medicaments page by writing the page index into currentPageLiveData.
 */
package io.devlight.order.pharmacy.detail.info

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.PharmacyOrderDetailLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailRefreshLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.order.pharmacy.OrderPharmacyStatus
import io.devlight.order.pharmacy.detail.PharmacyOrderDetailViewModel
import io.devlight.order.pharmacy.detail.R
import io.devlight.order.pharmacy.detail.adapter.page.PharmacyOrderDetailPagerAdapter
import io.devlight.order.pharmacy.detail.databinding.FragmentPharmacyOrderDetailInfoBinding
import io.devlight.pharmacy.order.extention.dateFormatted

class PharmacyOrderDetailInfoFragment :
    SingleRequestBaseFragment<PharmacyOrderDetailLaunchRequest, FragmentPharmacyOrderDetailInfoBinding, PharmacyOrderDetailViewModel>(),
    View.OnClickListener {

    override val viewModel: PharmacyOrderDetailViewModel by viewModel()

    /**
     * Lazy because resources are only reachable once the fragment is attached; used as the right
     * padding of the delivery block when the navigate icon is hidden.
     */
    private val offset16 by lazy {
        resources.getDimensionPixelOffset(R.dimen.offset_16)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        // Forces the binding to be created before the base configuration runs
        viewBinding
        super.configureView(savedInstanceState)

        // The refresh listener is attached only after the base configuration has run on the
        // already created binding.
        configureSrl()
    }

    private fun configureSrl() {
        viewBinding.srlPharmacyOrderDetailInfo.setOnRefreshListener {
            viewModel.refreshPharmacyOrder()
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        // The emitted value is ignored; the redraw reads pharmacyOrderLiveData.value itself, so
        // the result is the same whatever triggered it.
        viewModel.pharmacyOrderLiveData.observe(viewLifecycleOwner,
            Observer { invalidatePharmacyOrderInfo() })
    }

    private fun invalidatePharmacyOrderInfo() {
        val viewBinding = viewBinding

        // With no order loaded yet the method returns and the views keep their previous content.
        val data = viewModel.pharmacyOrderLiveData.value ?: return
        run {
            val address = data.address
            val deliveryInfo = data.deliveryInfo

            // Date
            viewBinding.txtPharmacyOrderDetailInfoDate.setTextOrGone(data.dateFormatted)

            // Patient info
            when {
                // A pre-order shows the appointment doctor and clinic; any other status shows the
                // recipient's name and phone, and the block is hidden when that person is null.
                data.status == OrderPharmacyStatus.PRE_ORDER -> {
                    viewBinding.vgPharmacyOrderDetailInfoPatient.isVisible =
                        data.appointmentDoctor != null
                    viewBinding.txtPharmacyOrderDetailInfoPatientName.text =
                        data.appointmentDoctor?.fullName
                    viewBinding.txtPharmacyOrderDetailInfoPatientInfo.setTextOrGone(data.clinic?.name)
                }

                else -> {
                    viewBinding.vgPharmacyOrderDetailInfoPatient.isVisible =
                        data.recipient != null
                    viewBinding.txtPharmacyOrderDetailInfoPatientName.text =
                        data.recipient?.fullName
                    viewBinding.txtPharmacyOrderDetailInfoPatientInfo.setTextOrGone(data.recipient?.phoneFormatted)
                }
            }

            // Address
            viewBinding.btnPharmacyOrderDetailInfoAddress.tag = address
            // Default layout: the delivery method name over the plain address; a courier order
            // with an address overrides both, with the street address as the title and the
            // building, floor and apartment details below.
            viewBinding.txtPharmacyOrderDetailInfoDeliveryName.text = deliveryInfo.name
            viewBinding.txtPharmacyOrderDetailInfoAddressName.setTextOrGone(address?.address)
            if (deliveryInfo.deliveryType === DeliveryType.COURIER && address != null) {
                viewBinding.txtPharmacyOrderDetailInfoDeliveryName.text = address.address
                viewBinding.txtPharmacyOrderDetailInfoAddressName.setTextOrGone(
                    address.getFormattedFullAddress(
                        getString(R.string.format_address_detail_building),
                        getString(R.string.format_address_detail_floor),
                        getString(R.string.format_address_detail_apartment), false
                    )
                )
            }

            // isTrue turns a null address or a null flag into false, so missing coordinates hide
            // the navigate icon.
            if (address?.hasLatLng.isTrue()) {
                viewBinding.imgPharmacyOrderDetailInfoAddressNavigate.visibility = View.VISIBLE
                viewBinding.btnPharmacyOrderDetailInfoAddress.setOnClickListener(this)
                // Zero right padding lets the navigate icon sit at the edge; without the icon,
                // offset16 keeps the text off the edge.
                viewBinding.vgPharmacyOrderDetailInfoDeliveryInfo.setPadding(
                    viewBinding.vgPharmacyOrderDetailInfoDeliveryInfo.paddingLeft,
                    viewBinding.vgPharmacyOrderDetailInfoDeliveryInfo.paddingTop,
                    0,
                    viewBinding.vgPharmacyOrderDetailInfoDeliveryInfo.paddingBottom
                )
            } else {
                viewBinding.imgPharmacyOrderDetailInfoAddressNavigate.visibility = View.GONE
                // Clearing the listener matters because views are redrawn on every emission, and
                // an old listener would otherwise survive a change to an address without
                // coordinates.
                viewBinding.btnPharmacyOrderDetailInfoAddress.setOnClickListener(null)
                viewBinding.vgPharmacyOrderDetailInfoDeliveryInfo.setPadding(
                    viewBinding.vgPharmacyOrderDetailInfoDeliveryInfo.paddingLeft,
                    viewBinding.vgPharmacyOrderDetailInfoDeliveryInfo.paddingTop,
                    offset16,
                    viewBinding.vgPharmacyOrderDetailInfoDeliveryInfo.paddingBottom
                )
            }

            // Medicament
            viewBinding.btnPharmacyOrderDetailInfoGoToMedicament.setOnClickListener(this)
            // The count is passed both as the plural quantity and as the format argument, so three
            // items select the plural form and display "3".
            val medicamentCount = data.medicamentList.size
            viewBinding.btnPharmacyOrderDetailInfoGoToMedicament.text =
                resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_goods_count,
                    medicamentCount, medicamentCount.toString()
                )

            // Price
            viewBinding.txtPharmacyOrderDetailInfoPayTitle.setText(
                when {
                    // A RECEIVED order is labelled as paid even when isPaid is false.
                    data.status === OrderPharmacyStatus.RECEIVED -> R.string.appointment_sum_paid
                    data.isPaid -> R.string.appointment_sum_paid
                    else -> R.string.appointment_sum_to_pay
                }
            )

            viewBinding.vgPharmacyOrderDetailInfoPrice.isVisible = true
            viewBinding.txtPharmacyOrderDetailInfoSumToPay.text = getPriceFormatted(requireContext(), price = data.sumToPay, isPriceFrom = false)

            val initialSum = data.totalSum
            val discount = data.discountSum

            // Rows with a zero amount are hidden, e.g. discountSum 0 hides the promo code row,
            // while its text is still set below.
            viewBinding.vgPharmacyOrderDetailInfoCost.isVisible = initialSum > 0
            viewBinding.vgPharmacyOrderDetailInfoPromocode.isVisible = discount > 0

            viewBinding.txtPharmacyOrderDetailInfoCost.text = getPriceFormatted(requireContext(), price = initialSum, isPriceFrom = false)
            // The discount is shown with a leading minus, e.g. 50 becomes "-" plus the formatted
            // 50.
            viewBinding.txtPharmacyOrderDetailInfoPromocode.text = "-" + getPriceFormatted(requireContext(), price = discount, isPriceFrom = false)
        }
    }

    /**
     * Click
     */

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        v?.id.let { viewId ->
            when (viewId) {
                R.id.btn_pharmacy_order_detail_info_address -> {
                    startNavigationToAddress()
                }

                R.id.btn_pharmacy_order_detail_info_go_to_medicament -> {
                    onGoToOrderItemsClicked()
                }
            }
        }
    }

    private fun onGoToOrderItemsClicked() {
        // The enum ordinal serves as the pager page index.
        viewModel.currentPageLiveData.value = PharmacyOrderDetailPagerAdapter.Page.MEDICAMENTS.ordinal
    }


    private fun startNavigationToAddress() {
        viewModel.pharmacyOrderLiveData.value?.address?.let {
            // A missing lat or lon returns from the whole function, because let is inline, so
            // navigation starts only with both coordinates.
            NavigatorUtil.startNavigation(requireActivity(), it.lat ?: return, it.lon ?: return)
        }
    }

    override val viewBinding: FragmentPharmacyOrderDetailInfoBinding by viewBindingInflate()

    /**
     * Request errors get no handling in this fragment.
     */
    override fun onError(info: RequestError<PharmacyOrderDetailLaunchRequest>) {

    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyOrderDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only the refresh request stops the spinner, on success or failure alike, once its state
        // is no longer active; the initial load leaves the spinner untouched.
        if (state.request == PharmacyOrderDetailRefreshLaunchRequest && state !is ActiveLoadingState) {
            viewBinding.srlPharmacyOrderDetailInfo.finishRefresh()
        }
    }
}
