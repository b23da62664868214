/*
 * View model for a paged list of the user's laboratory appointments, with an optional filter by
 * one laboratory and detail lookups for the list items. refreshContent always loads page 1 and
 * replaces the list. loadMore appends the next page and drops results that no longer match the
 * current filter or paging state. A filter chosen through onActivityResult, or cleared by
 * removeFilterItem, reaches refreshContent through the observer that restoreState registers. After
 * a recorded network loss, the next reconnect also triggers refreshContent. Detail lookups call
 * onStart right away and hand their result to onSuccess on Main.
 */
package io.devlight.appointment.laboratory.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.appointment.R
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.appointment.response.laboratory.LaboratoryAppointmentModelMapper
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.laboratory.LaboratoryModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryMyFeedbackModelMapper
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListAppointmentConfirmationLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListFeedbackDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListLaboratoryDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListRefreshLaunchRequest
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.LaboratoryFeedbackRepository
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.model.UserModel
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.feedback.LaboratoryMyFeedbackModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.LaboratoryNavigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * FCM notification handling is delegated wholesale to the injected delegate. Connectivity changes
 * reach this class through onNetworkConnectivityStatusChanged.
 */
class LaboratoryAppointmentListViewModel(
    internal val context: Context,
    private val userRepository: UserRepository,
    private val cityRepository: CityRepository,
    private val doctorRepository: DoctorRepository,
    private val laboratoryRepository: LaboratoryRepository,
    private val feedbackRepository: LaboratoryFeedbackRepository,
    private val laboratoryAppointmentRepository: LaboratoryAppointmentRepository,
    internal val userModelMapper: UserModelMapper,
    private val cityModelMapper: CityModelMapper,
    private val laboratoryModelMapper: LaboratoryModelMapper,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    private val laboratoryMyFeedbackModelMapper: LaboratoryMyFeedbackModelMapper,
    private val laboratoryAppointmentModelMapper: LaboratoryAppointmentModelMapper,
    private val appointmentNavigable: AppointmentTabNavigable,
    private val laboratoryNavigable: LaboratoryNavigable,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryAppointmentListLaunchRequest>(connectivityLiveData),
        FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate {

    /**
     * Emits null while no user is stored, and a mapped model otherwise.
     */
    private val userLiveData: LiveData<UserModel?> = userRepository.observeUserChange()
        .map { it?.let(userModelMapper::mapFrom) }
        .asLiveData()

    /**
     * distinctUntilChanged lets observers see only login and logout transitions, not every user
     * update.
     */
    val isUserAvailableLiveData: LiveData<Boolean> = userLiveData.map { it != null }
        .distinctUntilChanged()

    /**
     * Exposed as read-only but created mutable. refreshContent writes it with postValue, and
     * loadMore writes it with value on Main.
     */
    val appointmentListLiveData: LiveData<List<LaboratoryAppointmentModel>> =
        MutableLiveData<List<LaboratoryAppointmentModel>>()

    /**
     * Holds the laboratory appointment used as a filter. Null means no filter, so appointments
     * from all laboratories are requested.
     */
    private val filteredLaboratoryLiveData by instanceStateLiveData<LaboratoryAppointmentModel?>(null)

    /**
     * Always contains zero or one element: the current filter, if any.
     */
    val filterListLiveData: LiveData<List<Any>> = filteredLaboratoryLiveData.map { listOfNotNull<Any>(it) }

    /**
     * Recomputed whenever any of the three sources changes, and once at creation so there is an
     * initial value.
     */
    val showSearchButtonLiveData: LiveData<Boolean> = mediatorLiveData<Boolean> {
        addSource(appointmentListLiveData) { invalidateShowSearchButton(this) }
        addSource(filterListLiveData) { invalidateShowSearchButton(this) }
        addSource(isUserAvailableLiveData) { invalidateShowSearchButton(this) }
        invalidateShowSearchButton(this)
    }

    /**
     * Shows the plain "empty" text and image while online, and the no-internet pair while offline.
     * It is re-evaluated on each connectivity change.
     */
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                addSource(connectivityLiveData) { invalidateEmptyView() }
                invalidateEmptyView()
            }

            private fun invalidateEmptyView() {
                value = if (isNetworkAvailable()) {
                    context.getString(R.string.laboratory_appointment_list_empty) to R.drawable.ic_empty_appointments
                } else {
                    context.getString(R.string.no_internet_connection) to R.drawable.ic_no_internet
                }
            }
        }

    val createdFeedbackMessageLiveData: LiveData<Pair<Boolean, String?>?> =
        MutableLiveData<Pair<Boolean, String?>?>(null)

    /**
     * Example: a user is present, there is no filter and the list is [a], so the result is true.
     * If the user logs out, the result is false whatever the lists hold. The value is written only
     * when it changes, so observers are not notified needlessly.
     */
    private fun invalidateShowSearchButton(data: MediatorLiveData<Boolean>) {
        val shouldEnable = isUserAvailableLiveData.value.isTrue()
                && (filterListLiveData.value?.isNotEmpty().isTrue()
                || appointmentListLiveData.value?.isNotEmpty().isTrue())

        if (shouldEnable != data.value) data.value = shouldEnable
    }

    /**
     * The filter observer is registered after super restores state, so a restored or newly chosen
     * filter triggers a fresh first-page load.
     */
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        observeDisposingIfNotActive(filteredLaboratoryLiveData) { refreshContent() }
    }

    /**
     * Starts as true when offline at creation, so the first reconnect refreshes the list.
     */
    private var isNetworkLostRegistered = isNetworkAvailable().not()

    internal var currentPage = 1

    var hasNextPage = false
        internal set

    /**
     * Page size. A page with this many items is taken to mean another page may exist.
     */
    val perPage = 5

    private val searchJobTag = "searchJobTag"

    private val loadMoreJobTag = "loadMoreJobTag"

    fun refreshContent() {
        val page = 1

        // Uses its own jobTag, so a load-more started meanwhile does not cancel the refresh.
        launchRequest(launchRequest = LaboratoryAppointmentListRefreshLaunchRequest,
            replaceableJobTag = searchJobTag) {

            // A logged-out user, or one missing tokens, leaves the current list and paging state
            // untouched.
            if (!userRepository.isLoggedIn()) return@launchRequest
            if (!userRepository.hasTokenAndRefreshToken()) return@launchRequest

            // The filter is read inside the request, so the value current at execution time is
            // used.
            val laboratoryId = filteredLaboratoryLiveData.value?.laboratory?.id

            val appointments =
                laboratoryAppointmentModelMapper.mapFrom(laboratoryAppointmentRepository
                    .getAppointments(
                        page = page,
                        perPage = perPage,
                        laboratoryId = laboratoryId
                    ))

            // Example: with perPage 5, a page of 5 items sets hasNextPage to true and a page of 3
            // sets it to false. A last page of exactly 5 items therefore costs one more loadMore
            // that returns nothing.
            hasNextPage = appointments.size >= perPage
            currentPage = page

            postValue(appointmentListLiveData, appointments)
        }
    }

    fun loadMore() {
        // The page and filter are captured at call time. The check on Main compares against them
        // to detect changes made while the request ran.
        val page = currentPage + 1
        val laboratoryId = filteredLaboratoryLiveData.value?.laboratory?.id

        launchRequest(launchRequest = LaboratoryAppointmentListLoadMoreLaunchRequest,
            replaceableJobTag = loadMoreJobTag) {

            if (!userRepository.isLoggedIn()) return@launchRequest
            if (!userRepository.hasTokenAndRefreshToken()) return@launchRequest

            val appointments = laboratoryAppointmentModelMapper.mapFrom(
                    laboratoryAppointmentRepository
                            .getAppointments(
                                page = page,
                                perPage = perPage,
                                laboratoryId = laboratoryId
                            ))

            // Paging state and the list are updated together on Main, unlike refreshContent, which
            // posts from the request context. A page loaded for an older filter or paging state
            // is dropped.
            withContext(Dispatchers.Main) {
                // Example: the call captures currentPage 1 and asks for page 2. If another
                // load-more finishes first and sets currentPage to 2, this result is dropped. It
                // is also dropped if the filter changed. A refresh resets currentPage to 1, so a
                // page-2 result still passes after one.
                if (currentPage != page - 1 ||
                    filteredLaboratoryLiveData.value?.laboratory?.id != laboratoryId) return@withContext

                // toMutableSet keeps insertion order while dropping items equal to ones already
                // listed. New items end up after the existing ones, with no duplicates.
                val updatedList = (appointmentListLiveData.value ?: emptyList())
                        .toMutableSet()
                        .apply { addAll(appointments) }
                        .toList()
                hasNextPage = appointments.size >= perPage
                currentPage = page
                value(appointmentListLiveData, updatedList)
            }
        }
    }

    /**
     * onStart runs synchronously before the request is launched. Once confirmation returns,
     * onSuccess runs on Main and is followed by a full refresh, so the list shows the new state.
     */
    fun confirmAppointment(
        laboratoryId: Long,
        appointmentId: Long,
        onStart: () -> Unit = {},
        onSuccess: () -> Unit = {}
    ) {
        onStart()
        // No replaceable tag is given here, so concurrent confirmations are not replaced by one
        // another.
        launchRequest(launchRequest = LaboratoryAppointmentListAppointmentConfirmationLaunchRequest) {
            laboratoryAppointmentRepository
                .confirmAppointment(laboratoryId, appointmentId).apply {
                    withContext(Dispatchers.Main) {
                        onSuccess()
                        refreshContent()
                    }
                }
        }
    }

    fun getDoctorDetails(
        doctorId: Long,
        date: Date,
        onStart: () -> Unit = {},
        onSuccess: (DoctorDetailModel) -> Unit
    ) {
        onStart()
        launchRequest(launchRequest = LaboratoryAppointmentListDoctorDetailLaunchRequest) {
            // The doctor is looked up for the given date, and the mapped model is passed to
            // onSuccess on Main.
            doctorDetailModelMapper.mapFrom(doctorRepository.getDoctor(doctorId, date)).apply {
                withContext(Dispatchers.Main) {
                    onSuccess(this@apply)
                }
            }
        }
    }

    fun getLaboratoryDetails(
        cityId: Long,
        laboratoryId: Long,
        onStart: () -> Unit = {},
        onSuccess: (city: CityModel, laboratory: LaboratoryModel) -> Unit
    ) {
        onStart()
        launchRequest(launchRequest = LaboratoryAppointmentListLaboratoryDetailLaunchRequest) {
            // A null city from the repository throws inside the request, so the laboratory is
            // never loaded and onSuccess is not called.
            val city = cityModelMapper.mapFrom(
                cityRepository.get(
                    id = cityId,
                    type = CityType.LABORATORY.key
                )!!
            )

            // Loaded only after the city succeeds. A null laboratory likewise throws before
            // onSuccess.
            laboratoryModelMapper.mapFrom(
                laboratoryRepository.loadLaboratory(
                    cityId = cityId,
                    laboratoryId = laboratoryId
                )!!
            ).apply {
                withContext(Dispatchers.Main) {
                    onSuccess(city, this@apply)
                }
            }
        }
    }

    fun getFeedbackDetails(
        laboratoryId: Long,
        feedbackId: Long,
        onStart: () -> Unit = {},
        onSuccess: (LaboratoryMyFeedbackModel) -> Unit
    ) {
        onStart()
        launchRequest(launchRequest = LaboratoryAppointmentListFeedbackDetailLaunchRequest) {

            // A missing feedback throws here, and onSuccess is skipped.
            val feedback = laboratoryMyFeedbackModelMapper.mapFrom(
                feedbackRepository
                    .getMyFeedback(laboratoryId = laboratoryId,
                        feedbackId = feedbackId)!!
            )

            withContext(Dispatchers.Main) {
                onSuccess(feedback)
            }
        }
    }

    /**
     * Setting the filter to null lets the restoreState observer reload appointments from all
     * laboratories.
     */
    fun removeFilterItem() {
        filteredLaboratoryLiveData.value = null
    }

    /**
     * Two results are handled: a search result, and a created-feedback result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a non-null search result replaces the filter, so an unrelated or cancelled result
        // keeps the current one.
        appointmentNavigable.parseLaboratoryAppointmentSearchResult(requestCode, resultCode, data)
                ?.apply { filteredLaboratoryLiveData.value = this }

        // Written even when the parse returns null, which resets any earlier feedback message.
        laboratoryNavigable.parseLaboratoryFeedbackCreate(requestCode, resultCode, data)
                .apply { value(createdFeedbackMessageLiveData, this) }
    }

    /**
     * Repeated events in the same state are ignored, so a refresh runs only once per
     * loss-and-reconnect cycle.
     */
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)

        when {
            // A loss is recorded only once, until the network returns.
            !isNetworkAvailable && !isNetworkLostRegistered -> isNetworkLostRegistered = true

            isNetworkAvailable && isNetworkLostRegistered -> {
                isNetworkLostRegistered = false
                refreshContent()
            }
        }
    }
}
