/*
 * Combines the search-button flags that the doctor, laboratory and pharmacy list interfaces expose
 * with the selected pager position into a single visibility LiveData. Each of the four sources
 * re-runs the same selection, so both a flag change and a page switch update the result. No page
 * can show the button until setPage has been called. Dynamic link handling is passed entirely to
 * the injected delegate.
 */
package io.devlight.appointment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.appointment.adapter.page.AppointmentPagerAdapter
import io.devlight.appointment.doctor.DoctorAppointmentListViewModelInterface
import io.devlight.appointment.laboratory.list.LaboratoryAppointmentListViewModelInterface
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.resource.request.AppointmentListLaunchRequest
import io.devlight.order.pharmacy.list.PharmacyOrderListViewModelInterface

/**
 * Serves as the one view model behind all three list interfaces, each typed with the same launch
 * request.
 */
class AppointmentViewModel(
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentListLaunchRequest>(connectivityLiveData),
    LaboratoryAppointmentListViewModelInterface<AppointmentListLaunchRequest>,
    PharmacyOrderListViewModelInterface<AppointmentListLaunchRequest>,
    DoctorAppointmentListViewModelInterface<AppointmentListLaunchRequest>,
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate {

    /**
     * This and the next two flags are written from outside through the list interfaces and stay
     * null until first set.
     */
    override val showSearchButtonForDoctorAppointmentsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    override val showSearchButtonForLaboratoryAppointmentsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    override val showSearchButtonForPharmacyOrderLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds one of the AppointmentPagerAdapter.Page constants, and only setPage writes it.
     */
    private val pagePositionLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Recomputes on every source emission. For example, setPage(2) with the laboratory flag true
     * emits true, and a later setPage(0) emits false.
     */
    val showSearchButtonLiveData: LiveData<Boolean> = mediatorLiveData {
        addSource(pagePositionLiveData) { invalidateShowSearchButton(this@mediatorLiveData) }
        addSource(showSearchButtonForDoctorAppointmentsLiveData) { invalidateShowSearchButton(this@mediatorLiveData) }
        addSource(showSearchButtonForLaboratoryAppointmentsLiveData) { invalidateShowSearchButton(this@mediatorLiveData) }
        addSource(showSearchButtonForPharmacyOrderLiveData) { invalidateShowSearchButton(this@mediatorLiveData) }
    }

    // Picks the search button visibility of the currently selected page.
    private fun invalidateShowSearchButton(data: MediatorLiveData<Boolean>) {
        // Before the first setPage the position is null. That position and the consultation page
        // both fall to else, which gives false. A page whose own flag was never set also yields
        // false.
        val value = when (pagePositionLiveData.value) {
            AppointmentPagerAdapter.Page.DIAGNOSTIC -> showSearchButtonForDoctorAppointmentsLiveData.value
            AppointmentPagerAdapter.Page.ANALYSIS -> showSearchButtonForLaboratoryAppointmentsLiveData.value
            AppointmentPagerAdapter.Page.PHARMACY -> showSearchButtonForPharmacyOrderLiveData.value
            else -> false
        } ?: false

        // Skips redundant sets so observers are not notified again when moving between two pages
        // that both show or both hide the button.
        if (value != data.value) {
            data.value = value
        }
    }

    /**
     * Takes a pager position, and any value outside 0..3 hides the button.
     */
    fun setPage(page: Int) {
        pagePositionLiveData.value = page
    }
}
