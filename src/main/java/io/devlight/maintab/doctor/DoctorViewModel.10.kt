package io.devlight.maintab.doctor

import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorFilterModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorModelMapper
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListAndMapDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListLoadMoreLaunchRequest
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Drives the doctor list and doctor details for the date held in the filter, and resumes a stored
 * pending appointment request.
 */
class DoctorViewModel(
    private val appointmentRepository: DoctorAppointmentRepository,
    private val doctorRepository: DoctorRepository,
    private val doctorModelMapper: DoctorModelMapper,
    private val doctorFilterModelMapper: DoctorFilterModelMapper,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    private val replaceableDoctorListJobTag: String,
    private val perPageDefault: Int
) : BaseViewModel<DoctorLaunchRequest>(),
    FcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate,
    DateSwitcherDelegate {

    private val totalDoctorSearchResultCountLiveData = MutableLiveData<Int>()

    fun loadMoreDoctors() {
        val currentPage = this.doctorFilterModelLiveData.value?.page ?: 1
        val perPage = this.doctorFilterModelLiveData.value?.perPage ?: perPageDefault
        val utcLocalCurrentDate = this.doctorFilterModelLiveData.value?.dateUtc
            ?: Date().fromLocalToUtc()
        // Captured before launching, so slot hours are matched to the day current at call time
        // even if the filter date changes mid-request.
        val utcDayDate = utcLocalCurrentDate.getUtcDayDate()

        // The page is advanced before the request because the mapper below reads it from the
        // filter; the catch block restores it so a retry asks for the same page.
        doctorFilterModelLiveData.value?.page = currentPage + 1
        // Passing the replaceable tag cancels a doctor-list job already running under that tag, so
        // only the newest list request delivers results.
        launchRequest(
            launchRequest = DoctorListLoadMoreLaunchRequest,
            cancelJobTag = replaceableDoctorListJobTag
        ) {
            try {
                val loadedDoctors = doctorRepository.getDoctors(
                    doctorFilterModelMapper.mapTo(doctorFilterModelLiveData.value!!)
                )
                // The pair carries the total result count first and the page of doctors second.
                totalDoctorSearchResultCountLiveData.postValue(loadedDoctors.first)
                val doctorModelList = doctorModelMapper.mapFrom(loadedDoctors.second)
                // Personal appointment hours are applied only when an appointment timestamp falls
                // on the requested day; with no list or no match, slots are left as loaded.
                val currentAppointmentDayDates = getInnerAppointmentDayDateListLiveData().value
                    ?.filter { utcDayDate.isSameDay(Date(it)) } ?: emptyList()
                if (currentAppointmentDayDates.isNotEmpty()) {
                    val timeSlotList = doctorModelList.flatMap {
                        it.clinics.flatMap {
                            it.services.flatMap { it.timeSlots }
                        }
                    }
                    configurePersonalAppointmentDateHours(timeSlotList, utcDayDate)
                }
                withContext(Dispatchers.Main) {
                    showLoadedDoctors(this@DoctorViewModel, doctorModelList, perPage)
                }
                doctorModelList
            } catch (e: Exception) {
                // handle exception while loading DoctorModel
                doctorFilterModelLiveData.value?.page = currentPage
                throw e
            }
        }
    }

    fun getDoctorDetails(
        doctorId: Long,
        onStart: () -> Unit = {},
        onSuccess: (doctorDetailModel: DoctorDetailModel) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        launchRequest(
            launchRequest = DoctorListAndMapDoctorDetailLaunchRequest,
            onStart = doctorDetailsStartLaunch(onStart)
        ) {
            // Falls back to the current local time converted to UTC when no date has been chosen,
            // then reduced to its UTC day.
            val date = (dateUtcLiveData.value ?: Date().fromLocalToUtc()).getUtcDayDate()
            try {
                val doctorDetailModel = doctorDetailModelMapper.mapFrom(
                    doctorRepository.getDoctor(
                        id = doctorId,
                        dayDate = date
                    )
                )
                val currentAppointmentDayDates = getInnerAppointmentDayDateListLiveData().value
                    ?.filter { date.isSameDay(Date(it)) } ?: emptyList()
                if (currentAppointmentDayDates.isNotEmpty()) {
                    val timeSlotList = doctorDetailModel.clinics.flatMap {
                        it.services.flatMap { it.timeSlots }
                    }
                    configurePersonalAppointmentDateHours(timeSlotList, date)
                }
                // Callbacks touch UI state, so they are switched to the main thread.
                withContext(Dispatchers.Main) {
                    onSuccess(doctorDetailModel)
                }
                doctorDetailModel
            } catch (e: Exception) {
                // handle exception while loading DoctorDetailModel
                withContext(Dispatchers.Main) {
                    onFailure()
                }
                // Rethrown after onFailure so launchRequest still sees the error.
                throw e
            }
        }
    }

    fun handlePendingDoctorAppointmentCreateData(
        onSuccess: (Date, DoctorDetailModel, DoctorClinicModel, DoctorClinicServiceModel, TimeSlotModel) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        val pendingDoctorAppointmentCreateRequestModel = appointmentRepository.getPendingDoctorAppointmentCreateData()
        pendingDoctorAppointmentCreateRequestModel?.also {
            getDoctorDetails(
                doctorId = it.doctorId,
                onSuccess = pendingDoctorDetailsSuccess(it, this@DoctorViewModel, onSuccess),
                onFailure = pendingDoctorDetailsFailure(onFailure, this@DoctorViewModel)
            )
        } ?: run {
            onFailure()
            appointmentRepository.removePendingDoctorAppointmentCreateData()
        }
    }
}
