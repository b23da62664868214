/*
 * Shows a paged list of the user's appointments, filtered by an optional specialty, doctor and
 * clinic held together in one saved triple. restoreState observes that triple, and each emission
 * runs refreshContent, which replaces the list with page 1. loadMore appends the next page only if
 * paging and filters are unchanged when the page arrives. Several derived LiveData values feed the
 * screen: the filter chips, the visibility of the search button, and the empty-view text and
 * image. Screen results update the filters and the feedback message, and a regained network
 * triggers a reload.
 */
package io.devlight.appointment.doctor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentResponseModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.AppointmentListLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentListDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentListRefreshLaunchRequest
import io.devlight.core.platform.toolbox.ParcelableTriple
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.UserRepository
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.appointment.response.doctor.DoctorAppointmentResponseModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoctorAppointmentListViewModel(
    private val context: Context,
    private val userRepository: UserRepository,
    private val doctorRepository: DoctorRepository,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    private val appointmentRepository: DoctorAppointmentRepository,
    private val appointmentResponseModelMapper: DoctorAppointmentResponseModelMapper,
    private val appointmentNavigable: AppointmentTabNavigable,
    private val doctorNavigable: DoctorNavigable,
    connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<AppointmentListLaunchRequest>(connectivityLiveData) {

    /**
     * Refresh and load-more have keys of their own, so a load-more does not cancel a refresh.
     */
    private val replaceableDoctorAppointmentListJobTag = "replaceableDoctorAppointmentListJobTag"
    private val replaceableDoctorAppointmentLoadMoreJobTag = "replaceableDoctorAppointmentLoadMoreJobTag"

    /**
     * Page size sent to the repository. A page with 5 or more items sets hasNextPage, so a last
     * page of exactly 5 still allows one more loadMore, which may return nothing.
     */
    val perPage = 5
    /**
     * Number of the last page merged into the list. loadMore requests currentPage + 1, and
     * refreshContent resets it to 1.
     */
    private var currentPage = 1
    var hasNextPage = false
        private set
    /**
     * Starts true when there is no network at construction, so the first "available" callback
     * counts as a reconnect and reloads.
     */
    private var isNetworkLostRegistered = !isNetworkAvailable()

    /**
     * Holds (specialty, doctor, clinic). A null entry means that filter is off, and all three null
     * means no filtering.
     */
    private val specialtyDoctorClinicLiveData: MutableLiveData<ParcelableTriple<DoctorSpecialtyModel?, AppointmentDoctorModel?, ClinicModel?>> by instanceStateLiveData(
        ParcelableTriple(null, null, null)
    )
    /**
     * Equal triples do not re-emit, so setting the same filters again does not rebuild the chip
     * list.
     */
    private val distinctSpecialtyDoctorClinicLiveData =
        Transformations.distinctUntilChanged(specialtyDoctorClinicLiveData)
    /**
     * Keeps the non-null filters in the order specialty, doctor, clinic. For example, (spec, null,
     * clinic) gives [spec, clinic], and no filters give an empty list.
     */
    val filterListLiveData: LiveData<List<Any>> =
        distinctSpecialtyDoctorClinicLiveData.map { filters ->
            listOfNotNull<Any>(filters.first, filters.second, filters.third)
        }

    val isUserAvailableLiveData = userRepository.observeIsUserAvailable().asLiveData()

    /**
     * Last response shown on screen. refreshContent replaces it and loadMore extends its
     * appointments.
     */
    private val appointmentSearchResultListLiveData: LiveData<DoctorAppointmentResponseModel> =
        MutableLiveData<DoctorAppointmentResponseModel>()
    val appointmentListLiveData: LiveData<List<DoctorAppointmentModel>> = appointmentSearchResultListLiveData.map {
        it.appointments
    }
    /**
     * The result is true only for an available user who has at least one filter or at least one
     * appointment. Writing only on a change keeps observers from getting repeated equal values.
     */
    private fun invalidateShowSearchButton(data: MediatorLiveData<Boolean>) {
        val newValue = (isUserAvailableLiveData.value.isTrue() && (filterListLiveData.value?.isNotEmpty().isTrue() || appointmentListLiveData.value?.isNotEmpty().isTrue()))
        if (newValue != data.value) {
            data.value = newValue
        }
    }
    val showSearchButtonLiveData: LiveData<Boolean> = mediatorLiveData {
        addSource(appointmentListLiveData) {
            invalidateShowSearchButton(this)
        }
        addSource(filterListLiveData) {
            invalidateShowSearchButton(this)
        }
        addSource(isUserAvailableLiveData) {
            invalidateShowSearchButton(this)
        }
        // The initial call gives the button a value before any of the three sources emits.
        invalidateShowSearchButton(this)
    }

    /**
     * Chooses the empty-view message and drawable again whenever connectivity, user availability,
     * filters, appointments or a non-null error change.
     */
    val emptyViewTextAndDrawableLiveData =
        object : MediatorLiveData<Pair<String, Int>>() {

            private val connectivity = connectivityLiveData

            init {
                addSource(connectivity) {
                    invalidateErrorText()
                }
                addSource(isUserAvailableLiveData) {
                    invalidateErrorText()
                }
                addSource(filterListLiveData) {
                    invalidateErrorText()
                }
                addSource(appointmentListLiveData) {
                    invalidateErrorText()
                }
                // only non-null errors are forwarded
                addSource(MediatorLiveData<RequestError<AppointmentListLaunchRequest>>().apply {
                    addSource(errorLiveData) { if (it != null) value = it }
                }) {
                    invalidateErrorText()
                }
            }

            // Branches are checked in priority order: offline, then a non-cancellation error, then
            // no filters with a known empty list, then any filters, then the fallback. For
            // example, a clinic filter with an empty list gives the "search empty" text.
            private fun invalidateErrorText() {

                val descriptionText: String
                val image: Int

                when {
                    connectivity.value.isFalse() -> {
                        descriptionText =
                            context.getString(io.devlight.localization.R.string.app_error_no_connection)
                        image = io.devlight.core.platform.R.drawable.img_empty_view_no_internet_connection
                    }

                    // Comparing with false skips this branch both when there is no error and when
                    // the error is a cancellation.
                    errorLiveData.value?.isCancellationError() == false -> {
                        descriptionText =
                            errorLiveData.value?.message?.takeIf { it.isNotEmpty() }
                                ?: context.getString(io.devlight.localization.R.string.app_error_request_error)
                        image = io.devlight.core.platform.R.drawable.img_empty_view_server_error
                    }

                    // An appointment list that has not loaded yet (null) fails this check and
                    // falls through to the later branches.
                    filterListLiveData.value.isNullOrEmpty() && appointmentListLiveData.value?.isEmpty()
                        .isTrue() -> {
                        descriptionText = context.getString(io.devlight.localization.R.string.appointment_list_empty)
                        image = io.devlight.core.platform.R.drawable.img_empty_view_appointment
                    }

                    filterListLiveData.value?.isNotEmpty().isTrue() -> {
                        descriptionText =
                            if (appointmentListLiveData.value.isNullOrEmpty()) context.getString(
                                io.devlight.localization.R.string.appointment_list_search_empty
                            )
                            else context.getString(io.devlight.localization.R.string.appointment_list_empty)
                        image = io.devlight.core.platform.R.drawable.img_empty_view_appointment
                    }

                    else -> {
                        descriptionText = context.getString(io.devlight.localization.R.string.appointment_list_empty)
                        image = io.devlight.core.platform.R.drawable.img_empty_view_appointment
                    }
                }

                val value = Pair(descriptionText, image)
                // Setting the value only when it differs avoids re-rendering an identical empty
                // view.
                if (this.value != value) {
                    this.value = value
                }
            }
        }

    /**
     * Result of the feedback screen, parsed on every activity result. It starts as null.
     */
    val createdFeedbackMessageLiveData: LiveData<Pair<Boolean, String?>> = MutableLiveData<Pair<Boolean, String?>>(null)

    /**
     * Always loads page 1 with the filters read when the block runs, then replaces the whole list
     * and resets paging.
     */
    fun refreshContent() {
        launchRequest(
            launchRequest = DoctorAppointmentListRefreshLaunchRequest,
            replaceableJobTag = replaceableDoctorAppointmentListJobTag
        ) {
            // Without a login or both tokens, the block ends with nothing posted, so the current
            // list and paging stay as they are.
            if (!userRepository.isLoggedIn()) return@launchRequest
            if (!userRepository.hasTokenAndRefreshToken()) return@launchRequest

            val pendingPage = 1
            val specialtyId = specialtyDoctorClinicLiveData.value?.first?.id
            val doctorId = specialtyDoctorClinicLiveData.value?.second?.id
            val clinicId = specialtyDoctorClinicLiveData.value?.third?.id

            val newValue = appointmentRepository.getAppointments(
                specialtyId = specialtyId,
                clinicId = clinicId,
                doctorId = doctorId,
                page = pendingPage,
                perPage = perPage
            )
                .let(appointmentResponseModelMapper::mapFrom)

            // For example, 5 items give true and 3 items give false.
            hasNextPage = newValue.appointments.size >= perPage
            currentPage = pendingPage

            // postValue hands the new response to the main thread for observers.
            appointmentSearchResultListLiveData postValue newValue
        }
    }

    /**
     * The page number and filters are captured before launching, so the result can be checked
     * against the state at the time it arrives.
     */
    fun loadMore() {
        val pendingPage = currentPage + 1
        val filters = specialtyDoctorClinicLiveData.value

        launchRequest(
            launchRequest = DoctorAppointmentListLoadMoreLaunchRequest,
            replaceableJobTag = replaceableDoctorAppointmentLoadMoreJobTag
        ) {
            if (!userRepository.isLoggedIn()) return@launchRequest
            if (!userRepository.hasTokenAndRefreshToken()) return@launchRequest

            val specialtyId = filters?.first?.id
            val doctorId = filters?.second?.id
            val clinicId = filters?.third?.id

            val newValue = appointmentRepository.getAppointments(
                specialtyId = specialtyId,
                clinicId = clinicId,
                doctorId = doctorId,
                page = pendingPage,
                perPage = perPage
            )
                .let(appointmentResponseModelMapper::mapFrom)

            // The list, hasNextPage and currentPage are updated together on the main thread. A
            // page loaded for older filters or paging state is dropped.
            withContext(Dispatchers.Main) {
                // Example: a call launched at currentPage 2 expects 3. If a refresh resets
                // currentPage to 1 in the meantime, 1 != 2 and the page is discarded. A change of
                // filters discards it too.
                if (currentPage != pendingPage - 1 || specialtyDoctorClinicLiveData.value != filters) return@withContext
                val prevValue = appointmentSearchResultListLiveData.value?.appointments ?: listOf()
                // A Kotlin mutable set keeps insertion order and drops items that are equal to
                // ones already present. An appointment returned on both pages therefore appears
                // once, at its first position.
                val concatedValue = prevValue.toMutableSet().apply {
                    addAll(newValue.appointments)
                }.toList()

                val newSearchResult =
                    appointmentSearchResultListLiveData.value?.copy(
                        appointments = concatedValue
                    ) ?: DoctorAppointmentResponseModel()
                appointmentSearchResultListLiveData value newSearchResult
                hasNextPage = newValue.appointments.size >= perPage
                currentPage = pendingPage
            }
        }
    }

    /**
     * Loads a doctor's details for a date. onSuccess receives the mapped model on the main thread.
     */
    fun getDoctorDetails(
        doctorId: Long,
        date: Date,
        onStart: () -> Unit = {},
        onSuccess: (DoctorDetailModel) -> Unit
    ) {
        launchRequest(
            launchRequest = DoctorAppointmentListDoctorDetailLaunchRequest,
            replaceableJobVetoable = { _, isCanceled ->
                when {
                    isCanceled -> {
                        showToastSimple { setTextResId(io.devlight.localization.R.string.app_error_description_wait_request) }
                        true
                    }

                    else -> {
                        onStart()
                        false
                    }
                }
            }
        ) {
            val newValue =
                doctorRepository.getDoctor(doctorId, date = date)
                    .let(doctorDetailModelMapper::mapFrom)
            withContext(Dispatchers.Main) {
                onSuccess(newValue)
            }
            // The mapped model is also returned as the block's result.
            newValue
        }
    }

    /**
     * Clears one filter by its type and keeps the others. Examples: removing the doctor turns (s,
     * d, c) into (s, null, c), and removing a specialty turns it into (null, d, c). Any other type
     * writes back the same triple.
     */
    fun removeDoctorFilterItem(filter: Any) {
        val prev = specialtyDoctorClinicLiveData.value ?: ParcelableTriple(null, null, null)
        var (specialty, doctor, clinic) = prev
        var newSpecialty: DoctorSpecialtyModel? = null
        if (filter !is DoctorSpecialtyModel) {
            if (filter is AppointmentDoctorModel) {
                doctor = null
            } else if (filter is ClinicModel) {
                clinic = null
            }
            newSpecialty = specialty
        }
        specialtyDoctorClinicLiveData.value = ParcelableTriple(newSpecialty, doctor, clinic)
    }

    /**
     * Both parsers run for every result. The filters are replaced only if the search result has at
     * least one non-null entry, so an unrelated result leaves them unchanged. The feedback message
     * is overwritten each time, even with null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val (specialty, doctor, clinic) = appointmentNavigable.parseDoctorAppointmentSearchResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data
        )
        if (specialty != null || doctor != null || clinic != null) {
            specialtyDoctorClinicLiveData.value = ParcelableTriple(specialty, doctor, clinic)
        }
        createdFeedbackMessageLiveData value doctorNavigable.parseDoctorFeedbackCreate(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data
        )
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Each emission of the filter triple, including the current value when the observer
        // starts, calls refreshContent, so this observer drives both the first load and reloads
        // after filter changes.
        specialtyDoctorClinicLiveData.observeDisposingIfNotActive {
            refreshContent()
        }
    }

    // region observers
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        // Only the change from lost to available triggers a reload. Repeated "available" callbacks
        // do not reload again.
        if (!isNetworkAvailable && !isNetworkLostRegistered) {
            isNetworkLostRegistered = true
        } else if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false
            refreshContent()
        }
    }
    // endregion

}
